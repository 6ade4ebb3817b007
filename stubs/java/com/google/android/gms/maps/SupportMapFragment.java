package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Google Play services' SupportMapFragment: a plain surface and its GoogleMap. */
public class SupportMapFragment extends Fragment {
    static final int SURFACE = 0xffe5e3df;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        surface.setBackgroundColor(SURFACE);
        return surface;
    }

    /**
     * Never null here, even before the view exists; the library's getMap can return null before
     * the map is ready.
     */
    public final GoogleMap getMap() {
        if (map == null) map = new GoogleMap(this);
        return map;
    }
}
