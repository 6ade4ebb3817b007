// Stands in for the Linphone SDK's video window (the native SIP engine, a device that can't run here).
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Binds a rendering and a preview surface to the listener as their surfaces come and go; no frames are drawn. */
public class AndroidVideoWindowImpl {
    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);
        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);
        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);
        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    private final SurfaceView rendering, preview;
    private VideoWindowListener listener;
    private final SurfaceHolder.Callback renderingCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (listener != null) {
                listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, rendering);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if (listener != null) {
                listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
            }
        }
    };
    private final SurfaceHolder.Callback previewCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            if (listener != null) {
                listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, preview);
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if (listener != null) {
                listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
            }
        }
    };

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
        this.rendering = renderingSurface;
        this.preview = previewSurface;
        this.listener = listener;
        if (rendering != null) {
            rendering.getHolder().addCallback(renderingCallback);
        }
        if (preview != null) {
            preview.getHolder().addCallback(previewCallback);
        }
    }

    public void setListener(VideoWindowListener l) {
        listener = l;
    }

    public void release() {
        if (rendering != null) {
            rendering.getHolder().removeCallback(renderingCallback);
        }
        if (preview != null) {
            preview.getHolder().removeCallback(previewCallback);
        }
    }
}
