/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.telretro.telretro.Module.ClassSettings;

public class UserPrivacySettings {
}
