/*
 * Declares an empty Business class whose instances hold no state and add nothing to Object.
 */
package com.telretro.telretro.Module.ClassCore.ClassBusiness;

public class Business {
}
