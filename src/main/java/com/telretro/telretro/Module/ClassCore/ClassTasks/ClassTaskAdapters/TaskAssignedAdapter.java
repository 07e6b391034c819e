/*
 * Declares an empty public class with no fields or methods.
 */
package com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters;

public class TaskAssignedAdapter {
}
