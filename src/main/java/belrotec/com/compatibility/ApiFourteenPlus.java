package belrotec.com.compatibility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.View;

/**
 * From API 14 both CheckBoxPreference and SwitchPreference extend TwoStatePreference. Any other
 * preference type throws ClassCastException.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ApiFourteenPlus {
    /* On configure la Checkbox grâce a la TwoStatePreference  */
    public static void setPreferenceChecked(Preference pref, boolean enabled) {
        ((TwoStatePreference) pref).setChecked(enabled);
    }

    /* Ici on masque la barre de navigation */
    public static void enableImmersiveMode(Activity activity) {
        // This replaces all system UI flags with HIDE_NAVIGATION alone. The system shows the bar
        // again on the next touch.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /* Ici on réaffiche la barre de navigation */
    public static void disableImmersiveMode(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so every system UI flag is cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
