/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees;

public class EntityInvoice {
}
