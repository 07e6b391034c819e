// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.ui.PlacePicker): the
// picker is a screen of Google Play services, which this build does not have. IntentBuilder.build gives the
// picker intent when some activity on the device handles it, and otherwise throws
// GooglePlayServicesNotAvailableException. A picker answers with the picked Place as the extra EXTRA_PLACE.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;

public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE = "com.google.android.gms.location.places.ui.EXTRA_PLACE";

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
            }
            return intent;
        }
    }

    public static Place getPlace(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        Place place = (Place) data.getSerializableExtra(EXTRA_PLACE);
        if (place != null) {
            Places.GeoDataApi.remember(place);
        }
        return place;
    }
}
