package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for Google Play services' GoogleMap. No tiles: the fragment shows a plain surface.
 * The camera moves at once and the listeners are told on the main looper, as after an animation.
 * "My location" is the LocationManager's last known fix (GPS, else network).
 */
public class GoogleMap {
    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final Location getMyLocation() {
        Context context = fragment.getActivity();
        if (!myLocationEnabled || context == null) return null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix != null ? fix : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Adds nothing and returns no Marker, unlike the library, which puts a marker on the map and
     * returns it.
     */
    public final void addMarker(MarkerOptions options) {
    }

    /**
     * Adds nothing and returns no Polyline, unlike the library, which draws the line and returns
     * it.
     */
    public final void addPolyline(PolylineOptions options) {
    }

    /**
     * An empty body here, since nothing is ever added; in the library this removes all markers,
     * polylines and other overlays.
     */
    public final void clear() {
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The callback's onCancel is never called here, because the camera jumps at once; in the
     * library it is called when another camera move interrupts the animation.
     */
    public final void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        camera = update.applyTo(camera);
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            public void run() {
                if (cameraListener != null) cameraListener.onCameraChange(moved);
                if (callback != null) callback.onFinish();
            }
        });
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        View view = fragment.getView();
        int w = view == null || view.getWidth() == 0 ? 256 : view.getWidth();
        int h = view == null || view.getHeight() == 0 ? 256 : view.getHeight();
        return new Projection(camera, w, h);
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** A set listener hears the current fix once, if there is one. */
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
        handler.post(new Runnable() {
            public void run() {
                Location fix = getMyLocation();
                if (myLocationListener != null && fix != null) myLocationListener.onMyLocationChange(fix);
            }
        });
    }

    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                if (callback != null) callback.onMapLoaded();
            }
        });
    }

    /** Draws the map's surface into a bitmap of its size. */
    public final void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                View view = fragment.getView();
                int w = view == null || view.getWidth() == 0 ? 256 : view.getWidth();
                int h = view == null || view.getHeight() == 0 ? 256 : view.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                if (view != null) view.draw(new Canvas(bitmap));
                else bitmap.eraseColor(SupportMapFragment.SURFACE);
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
