package com.talroren.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

/**
 * Screen metrics and fonts of the device. They start from the system display metrics;
 * LinphoneLauncherActivity sets the measured values and the fonts at start.
 */
public class ScreenUtils {

    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static float screenWidth = metrics.widthPixels;
    public static float screenHeight = metrics.heightPixels;
    public static float statusBarHeight;
    public static float navigationBarHeight;
    public static float density = metrics.density;
    public static float scaleFactor = 1f;
    public static Typeface regularTypeface = Typeface.DEFAULT;
    public static boolean isTablet;

    public static boolean isTablet() {
        return isTablet;
    }
}
