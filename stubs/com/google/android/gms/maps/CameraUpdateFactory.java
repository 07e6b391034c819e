// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdateFactory): makes CameraUpdates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    // zoom levels a map accepts
    static final float MIN_ZOOM = 2f;
    /**
     * Fixed here; a real map's maximum varies by location.
     */
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }
}
