package belrotec.com;

import android.graphics.BitmapFactory;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main thread of the tests that run the app: its looper, and the graphics set up on it. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Robolectric's graphics look up their JNI classes at the first file decode: here, not in a background loader. */
    public static void firstDecode() {
        BitmapFactory.decodeFile("pom.xml");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper while the servers answer, until done holds. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            if (done.getAsBoolean())
                return;
        }
        fail("timed out waiting for " + what);
    }
}
