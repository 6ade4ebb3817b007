// Stands in for the Linphone SDK's mediastreamer Version (the native SIP engine, a device that can't run here).
package org.linphone.mediastream;

import android.os.Build;

public class Version {
    public static final int API05_ECLAIR_20 = 5;
    public static final int API09_GINGERBREAD_23 = 9;
    public static final int API11_HONEYCOMB_30 = 11;
    public static final int API14_ICE_CREAM_SANDWICH_40 = 14;
    public static final int API16_JELLY_BEAN_41 = 16;

    public static boolean sdkAboveOrEqual(int value) {
        return Build.VERSION.SDK_INT >= value;
    }
}
