package com.telretro.telretro.Module.ClassCore.ClassAcademic;

import java.io.Serializable;

/**
 * A certificate of a course. Nothing reads its contents yet.
 */
public class Certificate implements Serializable {

    public Certificate() {
    }
}
