/*
 * Declares an empty public class; its instances hold no state and offer no methods of their own.
 */
package com.telretro.telretro.Module.ClassCore.ClassSkill;

public class Skill {
}
