/*
 * Derives the app's sizes from the parent's static density, screenWidth and screenHeight, and the
 * layout class from the inherited isTablet. The primitive fields are copied once, when this class
 * is initialized, so later changes to the parent's fields do not reach them. Every typeface is a
 * platform default (regular or bold) until someone assigns it.
 */
package belrotec.com.utils;

import android.graphics.Typeface;

/**
 * The app's screen metrics and fonts, on top of the library's {@link com.talroren.utils.ScreenUtils}.
 */
public class ScreenUtils extends com.talroren.utils.ScreenUtils {

    public static float scale = density;
    /**
     * This is the longer side of the screen. For example, 1080 by 1920 gives 1920.
     */
    public static float screenSize = Math.max(screenWidth, screenHeight);
    /**
     * This stays 0 unless assigned elsewhere, as does headerHeight.
     */
    public static float actionBarHeight;
    public static float dialogWidth = 0.8f * Math.min(screenWidth, screenHeight);
    public static float dialogHeight = 0.8f * Math.max(screenWidth, screenHeight);
    public static float Screen_Width = screenWidth;
    public static float Screen_Height = screenHeight;

    public static int headerHeight;
    /**
     * On a 1920 px long side this gives 0.08 × 1920 = 153.6, truncated to 153.
     */
    public static int rowHeight = (int) (0.08f * screenSize);
    public static int lineHeight = (int) (0.04f * screenSize);
    public static int itemHeight = (int) (0.06f * screenSize);
    /**
     * Eight dp in pixels, for example 24 at density 3.
     */
    public static int spacing = (int) (8 * density);

    /**
     * This checks the long side in dp. A 1920 px side at density 3 gives 640, so false; a 2560 px
     * side at density 2 gives 1280, so true.
     */
    public static boolean isLargeScreen = screenSize / density >= 900;

    public static Typeface typeface = Typeface.DEFAULT;
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface lightTypeface = Typeface.DEFAULT;
    public static Typeface semiboldTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface titleTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface appTypeface = Typeface.DEFAULT;
    public static Typeface primaryTypeface = Typeface.DEFAULT;
    public static Typeface secondaryTypeface = Typeface.DEFAULT;
    public static Typeface contentTypeface = Typeface.DEFAULT;
    public static Typeface closeTypeface = Typeface.DEFAULT;
    public static Typeface headerTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface senderTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface messageTypeface = Typeface.DEFAULT;
    public static Typeface notificationTypeface = Typeface.DEFAULT;
    public static Typeface yekanTypeface = Typeface.DEFAULT;
    public static Typeface yekanMediumTypeface = Typeface.DEFAULT;
    public static Typeface LINE_SERVICE_FONT = Typeface.DEFAULT;

    public static boolean isLargeScreen() {
        return isLargeScreen;
    }

    public static boolean isPhone() {
        // isTablet is not declared here, so it comes from the parent class.
        return !isTablet;
    }

    /**
     * Compact only when the device is neither a tablet nor a large screen.
     */
    public static boolean isCompactLayout() {
        return !isTablet && !isLargeScreen;
    }

    public static boolean isNormalOrLargeScreen() {
        return !isCompactLayout();
    }
}
