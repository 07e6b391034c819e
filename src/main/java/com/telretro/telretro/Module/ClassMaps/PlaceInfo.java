/*
 * Holds one place's details as plain fields with get and set pairs. toString prints all of them on
 * one line, which suits logging.
 */
package com.telretro.telretro.Module.ClassMaps;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * The details of a place picked on the map, copied from a Places result for the marker and its
 * info window.
 */
public class PlaceInfo {

    private String name;
    private String address;
    private String phoneNumber;
    private String id;
    /**
     * Starts null; the string concatenation in toString prints a null value as "null" rather than
     * throwing.
     */
    private Uri websiteUri;
    private LatLng latlng;
    /**
     * Starts at 0.0 on a new PlaceInfo, and toString prints it as "0.0", so an unset rating looks
     * like a zero rating.
     */
    private float rating;

    public PlaceInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Uri getWebsiteUri() {
        return websiteUri;
    }

    public void setWebsiteUri(Uri websiteUri) {
        this.websiteUri = websiteUri;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        // websiteUri and latlng use their own toString, and the string fields are wrapped in
        // single quotes; an unset address prints as address='null'.
        return "PlaceInfo{name='" + name + "', address='" + address + "', phoneNumber='" + phoneNumber
                + "', id='" + id + "', websiteUri=" + websiteUri + ", latlng=" + latlng + ", rating=" + rating + "}";
    }
}
