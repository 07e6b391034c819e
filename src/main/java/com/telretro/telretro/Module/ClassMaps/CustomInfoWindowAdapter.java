/*
 * Fills one inflated info-window view with the tapped marker's title and snippet. It returns that
 * same view to the map both for the whole window and for its contents.
 */
package com.telretro.telretro.Module.ClassMaps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.telretro.telretro.R;

/**
 * Shows a marker's title and its snippet (the place's address, phone number, website and rating)
 * in the map's info window.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Inflated once and reused for every marker, so each call overwrites the text shown for the
     * previous one.
     */
    private final View mWindow;

    public CustomInfoWindowAdapter(Context context) {
        // Inflated with a null parent, so the layout root's layout parameters are not applied.
        mWindow = LayoutInflater.from(context).inflate(R.layout.list_custom_info_window, null);
    }

    private void renderWindowText(Marker marker, View view) {
        TextView title = (TextView) view.findViewById(R.id.textInfoWindowTitle);
        title.setText(marker.getTitle());
        TextView snippet = (TextView) view.findViewById(R.id.textInfoWindowSnippet);
        snippet.setText(marker.getSnippet());
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a non-null view here makes the map use it as the whole window, so the map does
        // not ask getInfoContents.
        renderWindowText(marker, mWindow);
        return mWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        renderWindowText(marker, mWindow);
        return mWindow;
    }
}
