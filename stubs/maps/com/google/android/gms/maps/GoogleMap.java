// Stand-in for Google Maps' GoogleMap (see SupportMapFragment): it draws nothing, and keeps the
// markers added and the camera's target and zoom where they can be read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    /**
     * Moves the camera at once, unlike Google Maps, which animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
}
