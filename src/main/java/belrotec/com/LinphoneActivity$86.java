/*
 * Shows a centered custom toast with the given text and duration when run.
 */
package belrotec.com;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

        class LinphoneActivity$86 implements Runnable {
            final LinphoneActivity activity;
            final String text;
            final int duration;

            LinphoneActivity$86(LinphoneActivity activity, String text, int duration) {
                this.activity = activity;
                this.text = text;
                this.duration = duration;
            }

            @Override
            public void run() {
                LayoutInflater inflater = activity.getLayoutInflater();
                // The root view is looked up by the toastRoot id from the whiteboard library's
                // resources.
                View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(com.talroren.whiteboard_view_library.R.id.toastRoot));
                TextView textView = (TextView) layout.findViewById(R.id.textView);
                textView.setText(text);
                // The application context is used for the Toast, while inflation uses the
                // activity's inflater.
                Toast toast = new Toast(activity.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                // duration is passed through unchanged, so it is expected to be a Toast length
                // value.
                toast.setDuration(duration);
                toast.setView(layout);
                toast.show();
            }
        }
