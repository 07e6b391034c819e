package com.telretro.telretro.Module.ClassPlanetAdmin;

/**
 * The home screen's permissions for the app flavor (ActionHomeActivity.permissions), created once
 * by MainActivity. Nothing reads its contents yet.
 */
public class FlavorPermissions {

    public FlavorPermissions() {
    }
}
