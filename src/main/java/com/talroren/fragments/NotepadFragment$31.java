/*
 * Probe that waits 1.5 seconds, finds the highest-numbered front-facing camera and tries to open
 * it. The result goes in the fragment's rememberFlip: 1 if the camera opened, -1 if opening threw.
 */
package com.talroren.fragments;

import android.hardware.Camera;

class NotepadFragment$31 implements Runnable {

    NotepadFragment$31(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // If this wait is interrupted, no camera is probed and rememberFlip is left unchanged.
            Thread.sleep(1500);
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cId = 0;
            // index of the last front-facing camera, -1 if there is none
            int frontId = -1;

            while (cId < Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(cId, info);
                // 1 is Camera.CameraInfo.CAMERA_FACING_FRONT. The loop keeps the last match, so
                // with camera 0 facing back and camera 1 facing front, frontId ends as 1.
                if (info.facing == 1) {
                    frontId = cId;
                }

                cId = cId + 1;
            }

            // With no front camera, rememberFlip keeps its previous value.
            if (frontId != -1) {
                try {
                    Camera camera = Camera.open(frontId);
                    this.fragment.rememberFlip = 1;
                    // The camera is held only long enough to prove it opens.
                    camera.release();
                } catch (Exception e) {
                    this.fragment.rememberFlip = -1;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    // FIELD
    final NotepadFragment fragment;
}
