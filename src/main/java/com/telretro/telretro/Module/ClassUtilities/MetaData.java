package com.telretro.telretro.Module.ClassUtilities;

import java.io.Serializable;

/**
 * Extra data of a task assignment. Nothing reads its contents yet.
 */
public class MetaData implements Serializable {

    public MetaData() {
    }
}
