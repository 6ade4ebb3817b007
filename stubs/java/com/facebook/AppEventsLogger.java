package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK 3 AppEventsLogger: app events are not sent anywhere here. */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
    }
}
