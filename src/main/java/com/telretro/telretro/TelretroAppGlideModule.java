package com.telretro.telretro;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. com.bumptech.glide.GeneratedAppGlideModuleImpl hands it to Glide and
 * makes Glide build GlideRequests as its request managers, so GlideApp.with(...) returns them.
 */
@GlideModule
public final class TelretroAppGlideModule extends AppGlideModule {
}
