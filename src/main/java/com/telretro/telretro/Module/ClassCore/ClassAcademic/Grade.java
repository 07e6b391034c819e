package com.telretro.telretro.Module.ClassCore.ClassAcademic;

import java.io.Serializable;

/**
 * A grade of a course. Nothing reads its contents yet.
 */
public class Grade implements Serializable {

    public Grade() {
    }
}
