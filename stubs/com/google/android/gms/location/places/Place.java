// Stand-in for the legacy Google Places API (com.google.android.gms.location.places.Place): one place's
// details. Places come from the place picker's result (see ui.PlacePicker) and are then known to GeoDataApi.
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;

public class Place implements Serializable {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final float rating;
    private final String phoneNumber;
    private final String websiteUri;
    private final LatLngBounds viewport;

    /**
     * rating is 1 to 5, or a negative value when the place has none; phoneNumber, websiteUri and viewport may
     * be null (the viewport is then the point itself).
     */
    public Place(String id, String name, String address, LatLng latLng, float rating, String phoneNumber,
                 Uri websiteUri, LatLngBounds viewport) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.rating = rating;
        this.phoneNumber = phoneNumber;
        this.websiteUri = websiteUri == null ? null : websiteUri.toString();
        this.viewport = viewport != null ? viewport : new LatLngBounds(latLng, latLng);
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getRating() {
        return rating;
    }

    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getWebsiteUri() {
        return websiteUri == null ? null : Uri.parse(websiteUri);
    }

    public LatLngBounds getViewport() {
        return viewport;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
