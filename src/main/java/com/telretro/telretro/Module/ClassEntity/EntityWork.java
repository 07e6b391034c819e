package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * A piece of an entity's work (EntityProfile.allWork). Nothing reads its contents yet.
 */
public class EntityWork implements Serializable {

    public EntityWork() {
    }
}
