/*
 * Declares Email, an empty class with no fields or methods.
 */
package com.telretro.telretro.Module.ClassUtilities;

public class Email {
}
