package com.telretro.telretro.Module.ClassCore.ClassFile;

import java.io.Serializable;

/**
 * An access permission of a file or folder. Nothing reads its contents yet.
 */
public class FileAccessPermission implements Serializable {

    public FileAccessPermission() {
    }
}
