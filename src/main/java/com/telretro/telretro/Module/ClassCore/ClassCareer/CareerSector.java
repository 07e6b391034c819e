/*
 * Declares an empty CareerSector class; instances carry no data and have no behaviour of their
 * own.
 */
package com.telretro.telretro.Module.ClassCore.ClassCareer;

public class CareerSector {
}
