// Stand-in for Google Play services Location (com.google.android.gms.location.LocationServices): hands out
// FusedLocationProviderClients backed by the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
