package com.telretro.telretro.Module.ClassCore.ClassCommons;

import java.io.Serializable;

/**
 * The fields have no accessors, so only code in this package can set them.
 */
public class Importance implements Serializable {

    /*** The importance level of anything created or added into the system used to rate everything**/
    String id;

    int importancePercentile;

    String importanceLevel;
}
