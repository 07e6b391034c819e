/*
 * Shows a map with one marker. onCreate sets the layout and asks the map fragment for its map
 * asynchronously. Once the map is ready, onMapReady keeps it, adds one titled marker at a fixed
 * coordinate and centres the camera there.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityMap;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telretro.telretro.R;

public class EntityMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_maps);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng sampleSchool = new LatLng(29.58, 78.13);
        mMap.addMarker(new MarkerOptions().position(sampleSchool).title("Sample School"));
        // newLatLng only recentres the camera and keeps the current zoom, and moveCamera jumps
        // there without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sampleSchool));
    }
}
