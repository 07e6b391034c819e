/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.telretro.telretro.Module.ClassSearch;

public class SearchFilters
{

}
