package com.telretro.telretro;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point for loading images with GlideRequests, the app's typed request manager. Glide
 * builds its request managers as GlideRequests (see TelretroAppGlideModule), so the casts hold.
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * Requests follow the lifecycle of the activity the context belongs to, or of the whole app.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Requests follow the fragment's lifecycle.
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
