/*
 * Declares an empty Testimonial class; it has no fields and inherits only Object's behaviour.
 */
package com.telretro.telretro.Module.ClassCore.ClassCommons;

public class Testimonial {
}
