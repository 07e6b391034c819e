package com.telretro.telretro.Module.ClassMaps;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Suggestions for the place search box, biased toward the given bounds. The filter may be null
 * for none.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> {

    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, Object filter) {
        super(context, android.R.layout.simple_list_item_1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
    }
}
