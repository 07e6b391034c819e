/*
 * Declares another empty public class, holding no fields, constructors or methods.
 */
package com.telretro.telretro.Module.ClassUser;

public class UserAuthOfficialID {
}
