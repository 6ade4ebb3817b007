/*
 * Fetches a GCM registration id off the main thread and hands it to a caller's callback.
 * registerDevice runs an AsyncTask on the shared thread pool, which creates the shared
 * GoogleCloudMessaging instance if needed, registers with senderId and stores the id in a static
 * field; onPostExecute then passes that field to the callback.
 */
package belrotec.com.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talroren.extras.ICallback;

import java.io.IOException;

import belrotec.com.LinphoneActivity;

public class GcmRegistrationId {

    /**
     * Created on the first registration from the LinphoneActivity's application context, then
     * reused by later calls.
     */
    static GoogleCloudMessaging gcmInstance;
    static String senderId = "YOUR_GCM_SENDER_ID";
    /**
     * After an IOException this keeps the value from an earlier call, or null if no call has
     * succeeded.
     */
    static String registrationId;

    public static void registerDevice(final ICallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcmInstance == null)
                        gcmInstance = GoogleCloudMessaging.getInstance(LinphoneActivity.getInstance().getApplicationContext());
                    registrationId = gcmInstance.register(senderId);


                    msg = "Device registered, registration ID=" + registrationId;
                    Log.i("GCM", msg);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String result) {
                notifyCallback(result);
            }

            protected void notifyCallback(String msg) {
                // The callback gets the registration id field, not the message built above.
                callback.doIt(registrationId);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null,
                (Void) null, null);
    }

}
