package com.telretro.telretro;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests stores: any RequestOptions are merged into a new GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    public GlideOptions() {
    }

    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
