/*
 * Empty class declaring no fields or methods and holding no state.
 */
package com.telretro.telretro.Module.ClassPlanetAdmin;

public class AdminPermissions {
}
