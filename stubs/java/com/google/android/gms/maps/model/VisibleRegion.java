package com.google.android.gms.maps.model;

/** Stand-in for Google Play services maps' VisibleRegion (only the bounds are kept). */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
