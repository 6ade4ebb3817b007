/*
 * Tests CropPhotoDialogMenu on a plain activity. setUp wires a complete listener that collects the
 * cropped bitmap and dismisses the menu, and a cancel listener that counts its calls. Each test
 * sets a ratio and a bitmap in its own order and may move the frame. It then either crops once
 * through cropOnce or cancels, and checks the result size and the frame edges in bitmap pixels.
 */
package com.talroren.custom_dialog;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCancelledListener;
import com.talroren.Interfaces.OnCropImageCompleteListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cropper hands back the framed part of the caller's bitmap in the caller's aspect ratio, and a
 * cancel reaches the cancel listener instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropPhotoDialogMenuTest {

    private Activity activity;
    private CropPhotoDialogMenu menu;
    /**
     * Bitmaps handed to the complete listener; cropOnce expects exactly one.
     */
    private final List<Bitmap> results = new ArrayList<>();
    private int cancels;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        menu = new CropPhotoDialogMenu(activity);
        menu.setOnCropImageCompleteListener(new OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(Bitmap image) {
                results.add(image);
                // The listener closes the menu itself, which is why the crop test then finds it
                // hidden.
                menu.dismiss();
            }
        });
        menu.setOnCropImageCancelledListener(new OnCropImageCancelledListener() {
            @Override
            public void onCropImageCancelled() {
                cancels++;
            }
        });
        menu.setButtonTitle("Photo", "Crop", "Cancel");
    }

    private Bitmap cropOnce() {
        menu.show(activity.getWindow().getDecorView());
        // The crop click reaches the listener before performClick returns, so the result is there
        // on the next line.
        menu.cropButton.performClick();
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void coverCropIsTheLargestCentredFrameOfTheRatio() {
        // The cover caller sets the bitmap before the ratio.
        menu.setBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        // Ratio 1200:450 on a 1000 by 1000 bitmap gives the full width 1000 and a height of 1000 ×
        // 450 / 1200 = 375, centred so the top is (1000 − 375) / 2 = 312.5.
        menu.setAspectRatio(1200, 450);
        Bitmap result = cropOnce();
        assertEquals(1000, result.getWidth());
        assertEquals(375, result.getHeight());
        assertEquals(312.5f, menu.frame.top, 0.01f);
        assertEquals(0, cancels);
        assertFalse(menu.menuWindow.isShowing());
    }

    @Test
    public void movedAndShrunkFrameKeepsTheRatioAndStaysInside() {
        // Here the ratio comes first. On 800 by 600, the largest 9:20 frame takes the full height
        // 600 and is 600 × 9 / 20 = 270 wide; scaling by 0.5 gives 135 by 300.
        menu.setAspectRatio(9, 20);
        menu.setBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        // The large rightward and upward move is clamped, leaving the frame's right edge at 800
        // and its top at 0.
        menu.moveFrame(5000, -5000, 0.5f);
        Bitmap result = cropOnce();
        assertEquals(135, result.getWidth());
        assertEquals(300, result.getHeight());
        assertEquals(800f, menu.frame.right, 0.01f);
        assertEquals(0f, menu.frame.top, 0.01f);
    }

    @Test
    public void cancelReportsOnceAndHandsNoImage() {
        menu.setAspectRatio(1, 1);
        menu.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        menu.show(activity.getWindow().getDecorView());
        assertTrue(menu.menuWindow.isShowing());
        // Cancel calls the cancel listener once, hands over no image and closes the menu without
        // the test dismissing it.
        menu.cancelButton.performClick();
        assertEquals(1, cancels);
        assertTrue(results.isEmpty());
        assertFalse(menu.menuWindow.isShowing());
    }
}
