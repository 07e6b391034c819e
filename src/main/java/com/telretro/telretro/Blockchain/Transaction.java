/*
 * Declares an empty class with no fields, methods or state.
 */
package com.telretro.telretro.Blockchain;

public class Transaction {}
