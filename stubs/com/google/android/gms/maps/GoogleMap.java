// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): no map tiles are drawn. The map keeps its
// markers, camera position and settings, and describes them as text in the view of the SupportMapFragment
// that made it.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the camera and markers reach the text view, through describe() after each change; the UI
 * settings, the my-location flag and the info-window adapter are stored but change nothing shown,
 * unlike a real map, which applies them.
 */
public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private Runnable onChange;

    GoogleMap(Context context) {
        this.context = context;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
        changed();
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // the location layer needs a location permission, as on a device
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        changed();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void clear() {
        markers.clear();
        changed();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        text.append("Map at ").append(cameraPosition.target.latitude).append(", ")
                .append(cameraPosition.target.longitude).append(" (zoom ").append(cameraPosition.zoom).append(")");
        for (Marker marker : markers) {
            text.append("\n\u2022 ").append(marker.getTitle() != null ? marker.getTitle() : "marker")
                    .append(" at ").append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude);
        }
        return text.toString();
    }
}
