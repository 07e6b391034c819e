// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.PlaceBuffer): the places
// a lookup found, with the lookup's status; unreadable once released.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's PlaceBuffer, which is a DataBuffer, this stub is not Iterable; after
 * release, get throws and getCount gives 0.
 */
public class PlaceBuffer implements Result, Releasable {
    private final Status status;
    private List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places == null ? 0 : places.size();
    }

    public Place get(int position) {
        if (places == null) {
            throw new IllegalStateException("the buffer was released");
        }
        return places.get(position);
    }

    @Override
    public void release() {
        places = null;
    }
}
