package com.telretro.telretro.Module.ClassCore.ClassCommons;

import java.io.Serializable;

/**
 * A tag of an event. Nothing reads its contents yet.
 */
public class Tag implements Serializable {

    public Tag() {
    }
}
