/*
 * Click handler on the problem popup's tertiary button that resends the registration email. It
 * builds a JSON body with the email and the MD5 hash of the password. It then runs a
 * LinphoneActivity.RequestToServerAsync, where $51$1 posts the body in the background and $51$2
 * handles the returned text.
 */
package belrotec.com.setup;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.LinphoneActivity;
import belrotec.com.utils.Utils;

class SetupActivity$51 implements View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.GotItProblemViewHolder holder;
    final String email;
    final String password;

    SetupActivity$51(SetupActivity activity, SetupActivity.GotItProblemViewHolder holder, String email, String password) {
        this.activity = activity;
        this.holder = holder;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        // The loading state guards against repeated taps while a request is running; $51$2 clears
        // it once the result arrives.
        if (holder.tertiaryButton.isLoading())
            return;

        holder.tertiaryButton.setLoadingState(null);

        JSONObject obj = new JSONObject();
        try {
            obj.put("email", email);
            obj.put("password", Utils.md5(password));

            final String json = obj.toString();

            LinphoneActivity.RequestToServerAsync async = new LinphoneActivity.RequestToServerAsync("RESEND_EMAIL");
            async.setBackgroundCallback(new SetupActivity$51$1(this, json));
            async.setResultCallback(new SetupActivity$51$2(this));
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
