/*
 * Wraps the Translate library in one shared instance that also starts a TextToSpeech engine.
 * translate hands its arguments to a TranslateTask, which calls the translator on a background
 * thread and keeps the translated text and listener in its own fields. On the UI thread the task
 * then passes the text to the listener, but only when the call succeeded.
 */
package bing.translate;

import android.content.Context;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

public class BingTranslate implements TextToSpeech.OnInitListener {
    private static BingTranslate instance = null;
    private TextToSpeech tts;
    private boolean ready;

    public static interface OnActionListener {
        public void onResult(String translatedText);
    }

    /**
     * Only the first call creates the instance and sets the keys. Later calls return it unchanged
     * and ignore their context and keys.
     */
    public static BingTranslate getInstance(Context context, String clientId, String clientSecret) {
        if (instance == null) {
            instance = new BingTranslate(context);
            instance.setApiKeys(clientId, clientSecret);
        }
        return instance;
    }

    BingTranslate(Context context) {
        // Passing this as the listener means onInit runs once the engine has started, so ready
        // stays false until then.
        tts = new TextToSpeech(context, this);
    }

    public void setApiKeys(String clientId, String clientSecret) {
        Translate.setClientId(clientId);
        Translate.setClientSecret(clientSecret);
    }

    public void translate(String text, Language fromLang, Language toLang, OnActionListener listener) {
        // The argument order must match the casts in translateText: text, source language, target
        // language, then listener. A new task is made per call because an AsyncTask can run only
        // once.
        new TranslateTask().execute(text, fromLang, toLang, listener);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
        } else {
            ready = false;
        }
    }

    class TranslateTask extends AsyncTask {
        OnActionListener listener;
        String result;

        private TranslateTask() {}

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread; the Boolean returned here is what onPostExecute receives.
            return translateText(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((Boolean)o);
        }

        /** Expects text, source language (null to auto-detect), target language and listener. */
        protected Boolean translateText(Object... params) {
            final String text = (String) params[0];
            final Language fromLang = (Language) params[1];
            final Language toLang = (Language) params[2];
            // Kept in a field so deliverResult, which runs later on the UI thread, can reach it.
            listener = (OnActionListener) params[3];

            boolean ok = false;
            try {
                // A null source language selects the two-argument call, which leaves detecting the
                // language to the service.
                if (fromLang == null) {
                    result = Translate.execute(text, toLang);
                    ok = true;
                } else {
                    result = Translate.execute(text, fromLang, toLang);
                    ok = true;
                }
            } catch (Exception ignored) {
            }
            // Any exception from either call leaves ok false and result unset.
            return ok;
        }

        protected void deliverResult(Boolean result) {
            super.onPostExecute(result);
            // On failure the listener is not called at all.
            if (result) {
                listener.onResult(this.result);
            }
        }
    }
}
