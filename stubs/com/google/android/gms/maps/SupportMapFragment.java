// Stand-in for Google Maps (com.google.android.gms.maps.SupportMapFragment): a Fragment whose view is a plain
// text view describing its GoogleMap (camera and markers); getMapAsync hands the map over later on the main
// thread.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private TextView mapView;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new TextView(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        mapView.setTextColor(Color.DKGRAY);
        int pad = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        mapView.setPadding(pad, pad, pad, pad);
        if (map != null) {
            showMap();
        }
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    // the fragment left its activity before the map was ready
                    return;
                }
                if (map == null) {
                    map = new GoogleMap(getContext().getApplicationContext());
                    showMap();
                }
                callback.onMapReady(map);
            }
        });
    }

    private void showMap() {
        map.setOnChange(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.setText(map.describe());
                }
            }
        });
    }
}
