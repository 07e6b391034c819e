/*
 * Declares an empty class holding no data; unlike its siblings, it is not Serializable.
 */
package com.telretro.telretro.Module.ClassEntity;

public class LocationDetails
{
}
