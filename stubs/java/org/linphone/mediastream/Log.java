// Stands in for the Linphone SDK's mediastreamer logger (the native SIP engine, a device that can't run here).
package org.linphone.mediastream;

/** Logs its arguments joined into one line to android.util.Log; a Throwable among them is logged with its stack. */
public final class Log {
    private static String tag = "Linphone";
    private static boolean debug = true;

    public Log(String tag, boolean enable) {
        Log.tag = tag;
        Log.debug = enable;
    }

    public static void d(Object... objects) {
        if (debug) {
            android.util.Log.d(tag, text(objects), error(objects));
        }
    }

    public static void i(Object... objects) {
        android.util.Log.i(tag, text(objects), error(objects));
    }

    public static void w(Object... objects) {
        android.util.Log.w(tag, text(objects), error(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(tag, text(objects), error(objects));
    }

    private static String text(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (!(o instanceof Throwable)) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    private static Throwable error(Object... objects) {
        for (Object o : objects) {
            if (o instanceof Throwable) {
                return (Throwable) o;
            }
        }
        return null;
    }
}
