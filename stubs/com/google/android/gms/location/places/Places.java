// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.Places): the entry point
// to GeoDataApi.
package com.google.android.gms.location.places;

public final class Places {
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
