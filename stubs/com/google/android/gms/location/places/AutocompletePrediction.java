// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.AutocompletePrediction):
// one suggestion of a place search, named by its place id.
package com.google.android.gms.location.places;

public interface AutocompletePrediction {
    String getPlaceId();
}
