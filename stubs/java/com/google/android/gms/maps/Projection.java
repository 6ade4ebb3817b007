package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Play services maps' Projection: the Web Mercator region (256 px tiles) that
 * a camera shows on a surface of the given size. Bearing and tilt are ignored.
 */
public final class Projection {
    private final VisibleRegion region;

    Projection(CameraPosition camera, int width, int height) {
        double worldPx = 256 * Math.pow(2, camera.zoom);
        double lngHalf = 180.0 * width / worldPx;
        double y = mercatorY(camera.target.latitude) * worldPx;
        LatLng sw = new LatLng(latitude((y - height / 2.0) / worldPx), camera.target.longitude - lngHalf);
        LatLng ne = new LatLng(latitude((y + height / 2.0) / worldPx), camera.target.longitude + lngHalf);
        region = new VisibleRegion(new LatLngBounds(sw, ne));
    }

    /** Latitude in degrees to Mercator y in world widths (0 at the equator). */
    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(mercatorY * 2 * Math.PI)));
    }

    public VisibleRegion getVisibleRegion() {
        return region;
    }
}
