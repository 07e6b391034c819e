// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.GeoDataApi): looks places
// up by id among the places this process knows (those handed back by the place picker).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoDataApi {
    private final Map<String, Place> known = new HashMap<>();

    GeoDataApi() {
    }

    /** Called by the place picker for the place it hands back. */
    public synchronized void remember(Place place) {
        known.put(place.getId(), place);
    }

    /** The result's status fails when an id is unknown; the buffer then holds the places that were found. */
    public synchronized PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String id : placeIds) {
            Place place = known.get(id);
            if (place != null) {
                found.add(place);
            } else {
                missing.add(id);
            }
        }
        Status status = missing.isEmpty()
                ? new Status(CommonStatusCodes.SUCCESS)
                : new Status(CommonStatusCodes.ERROR, "unknown place id(s): " + missing);
        return new PendingResult<>(new PlaceBuffer(status, found));
    }
}
