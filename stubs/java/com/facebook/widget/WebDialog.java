package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3 WebDialog. No web page can load here: the dialog shows the
 * feed story as text, and closing it reports a cancel to the listener, as the SDK does.
 */
public class WebDialog extends Dialog {
    private OnCompleteListener listener;

    WebDialog(Context context, String text) {
        super(context);
        TextView view = new TextView(context);
        view.setText(text);
        setContentView(view);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal reports a plain FacebookException with null values, so no story is
                // ever posted; the SDK reports a cancel as FacebookOperationCanceledException, a
                // subclass.
                if (listener != null) listener.onComplete(null, new FacebookException("User canceled the dialog"));
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Bundle params = new Bundle();
        private OnCompleteListener listener;

        /**
         * The session is ignored here.
         */
        public FeedDialogBuilder(Context context, Session session) {
            this.context = context;
        }

        public FeedDialogBuilder setName(String name) { params.putString("name", name); return this; }
        public FeedDialogBuilder setLink(String link) { params.putString("link", link); return this; }
        public FeedDialogBuilder setPicture(String picture) { params.putString("picture", picture); return this; }
        public FeedDialogBuilder setDescription(String description) { params.putString("description", description); return this; }
        public FeedDialogBuilder setFrom(String id) { params.putString("from", id); return this; }
        public FeedDialogBuilder setTo(String id) { params.putString("to", id); return this; }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            WebDialog dialog = new WebDialog(context, params.getString("name") + "\n" + params.getString("link")
                    + "\n" + params.getString("description"));
            dialog.listener = listener;
            return dialog;
        }
    }
}
