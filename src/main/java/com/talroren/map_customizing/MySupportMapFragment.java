package com.talroren.map_customizing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the map layer: its view sits in a TouchableWrapper, so the layer learns when
 * the user starts and ends moving the map.
 */
public class MySupportMapFragment extends SupportMapFragment {

    private TouchableWrapper wrapper;
    private TouchableWrapper.OnTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wrapper = new TouchableWrapper(inflater.getContext());
        wrapper.setTouchListener(touchListener);
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return wrapper;
    }

    public void setTouchListener(TouchableWrapper.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        if (wrapper != null) {
            wrapper.setTouchListener(touchListener);
        }
    }
}
