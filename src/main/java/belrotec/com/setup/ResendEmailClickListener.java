/*
 * Click handler that asks the server to resend the registration email. It builds a JSON body from
 * the stored email and an MD5 of the password, then runs a RequestToServerAsync on the thread
 * pool. ResendEmailRequestCallback performs the POST in the background, and
 * ResendEmailResponseCallback shows the outcome and ends the button's loading state.
 */
package belrotec.com.setup;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;

import belrotec.com.LinphoneActivity;
import belrotec.com.utils.Utils;

class ResendEmailClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.GotItViewHolder holder;
    final String email, password;

    ResendEmailClickListener(SetupActivity setupactivity, SetupActivity.GotItViewHolder gotitviewholder, String s, String s1) {
        activity = setupactivity;
        holder = gotitviewholder;
        email = s;
        password = s1;
    }

    @Override
    public void onClick(View view) {
        // A click while the secondary button is already loading is ignored, which keeps this
        // button to one request at a time.
        if (!holder.secondaryButton.isLoading())
        {
            // Passing null enters the loading state; the response callback later passes false to
            // leave it.
            holder.secondaryButton.setLoadingState(null);
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("email", email);
                // The body carries the MD5 result, not the plain password.
                String hashedPassword = Utils.md5(password);
                jsonobject.put("password", hashedPassword);
                String body = jsonobject.toString();
                // The request callback receives the finished body string, so the task itself needs
                // no execute parameters.
                LinphoneActivity.RequestToServerAsync requesttoserverasync = new LinphoneActivity.RequestToServerAsync("RESEND_EMAIL");
                requesttoserverasync.setBackgroundCallback(new ResendEmailRequestCallback(this, body));
                requesttoserverasync.setResultCallback(new ResendEmailResponseCallback(this));
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting behind them on the default serial executor.
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String params[] = new String[0];
                requesttoserverasync.executeOnExecutor(executor, params);
                return;
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                return;

            }
        }

    }
}
