/*
 * Shows a centered, transparent, untitled dialog for an incoming call and lets the user answer or
 * decline it. showIncomingCall stores the call and resolves the caller into one or more contacts,
 * then fills the avatar and the single-line marquee list. For a group call it reads the members
 * from CallingConstants. The answer and decline buttons go through onClick to answerCall or
 * declineCall, which act on the stored call through the Linphone core before the dialog is hidden.
 * The visible flag drives a self-reposting "ringing dots" animation on the handler. The answering
 * flag stops show from restarting that animation once a call has been accepted.
 */
package belrotec.com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;

import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.extra.MarqueeAdapter;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MediaUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class IncomingPopup implements View.OnClickListener {
    Context context = null;
    Dialog dialog = null;
    LinphoneCall call = null;
    /**
     * Set by show and cleared by markHidden. The ringing runnable reads it to decide whether to
     * repost itself.
     */
    boolean visible = false;
    /**
     * Set to true by answerCall and back to false only by declineCall.
     */
    private boolean answering = false;
    int dotCount = 0;
    String dots = "";
    MarqueeAdapter marqueeAdapter;

    /**
     * Created with Handler's no-argument constructor, so it needs a thread with a Looper and runs
     * posted work on that looper.
     */
    final MyHandler handler;

    // Views are bound by IncomingPopup$$ViewInjector
    ListView marqueeList;

    ImageView avatarImage;

    TextView stateText;

    ImageView answerButton;

    ImageView declineButton;

    TextView ringingText;

    /**
     * The order matters here. The window feature must be requested before setContentView. The
     * content must be set before ButterKnife.inject can find the views. Injection must finish
     * before the adapter and click listeners are attached, because the view fields are null until
     * then.
     */
    public IncomingPopup(Context ctx) {
        context = ctx;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_incoming);
        // Times the injection step and logs the elapsed milliseconds.
        long t = System.currentTimeMillis();
        ButterKnife.inject(this, dialog);
        Logger.d("belrotec.com.IncomingPopup", "INJECT: " + (System.currentTimeMillis() - t));
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Phones size the dialog to its content. Other devices get the fixed ScreenUtils
        // dimensions, truncated to whole pixels.
        if (ScreenUtils.isPhone()) //Phones
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        else //Tablets
            dialog.getWindow().setLayout((int)ScreenUtils.dialogWidth, (int)ScreenUtils.dialogHeight);
        // The dialog can only be closed through the answer and decline buttons or hide.
        dialog.setCanceledOnTouchOutside(false);

        marqueeAdapter = new MarqueeAdapter(context);
        marqueeList.setAdapter(marqueeAdapter);

        answerButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

        handler = new MyHandler(LinphoneActivity.getInstance());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed so it cannot dismiss the ringing dialog. Every other key goes
                // to LinphoneUtils and returns false, so the default handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    LinphoneUtils.handleKeyCode(keyCode);
                    return false;
                }
            }
        });
    }

    /**
     * The call action runs first; hide then dismisses the dialog and resets the avatar and name
     * for the next call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnAnswer:
                answerCall();
                hide();
                break;
            case R.id.imgBtnDecline:
                declineCall();
                hide();
                break;
        }
    }

    /**
     * Each run advances the dot counter and reposts itself after 777 ms while visible is true. The
     * counter goes 1, 2, 3, 0, 1, so the text shows ".", "..", "...", "" and repeats. After
     * visible is cleared, one more run still updates the text and then stops.
     */
    private void startRingingAnimation() {
        handler.post(new Runnable() { public void run() {
            dotCount++;
            if (dotCount > 3)
                dotCount = 0;
            dots = "";
            for (int i = 0; i < dotCount; i++)
                dots += ".";
            ringingText.setText(dots);
            ringingText.invalidate();
            if (visible)
                handler.postDelayed(this, 777);
        }});
    }

    public boolean isVisible() {
        return visible;
    }

    private void markHidden() {
        visible = false;
    }

    public void show() {
        // Any audio playing through MediaUtils is stopped before the dialog appears.
        MediaUtils.AudioPlayer.stopAll();
        dialog.show();
        // visible must be true before the animation starts, or its first run would not repost.
        visible = true;
        if (!answering)
            startRingingAnimation();
    }

    public void hide() {
        // visible is cleared first so the ringing loop stops at its next run.
        markHidden();
        dialog.dismiss();
        showDefaultAvatar();
    }

    /**
     * Posted to the handler so the views change on the handler's thread. It puts the placeholder
     * name and the circular default avatar back.
     */
    public void showDefaultAvatar() {
        handler.post(new Runnable() { public void run() {
            setMarqueeText("Name");
            Bitmap bmp = BitmapUtils.makeCircular(com.talroren.utils.Utils
                    .decodeResourceSampled(LinphoneActivity.getInstance().getResources(),
                            R.drawable.ic_ion_avatar_contact, 2));
            avatarImage.setImageBitmap(bmp);
            avatarImage.invalidate();
        }});
    }

    private void setMarqueeText(String text) {
        if (marqueeAdapter != null)
            marqueeAdapter.replaceItem(text);
    }

    /**
     * A caller whose URI equals the gateway URI is treated as a group, and its members come from
     * CallingConstants.groupPicture. Any other caller is looked up by its URI. With one contact,
     * the avatar and name are shown at once and then replaced when the web service returns an
     * updated contact. With several contacts, a fallback image shows until the combined bitmap
     * loads, and the group name is used as the title. With no match, no name is set; the number is
     * added as a contact first, and only then does callback run.
     */
    public void showIncomingCall(LinphoneCall c, final ICallback callback) {
        call = c;
        String uri = call.getCallLog().getFrom().asStringUriOnly();
        String marqueeText = "";
        final List<ExtendedContact> list = new ArrayList<ExtendedContact>();
        if (uri.equals(Constants.gatewaySipUri)) {
            // For example, a groupPicture of "*999*101_a*102" becomes "101_a*102" after the marker
            // is removed. That splits into ["101_a", "102"].
            String[] parts = CallingConstants.groupPicture.replace("*999*", "").split("\\*");
            for (int i = 0; i < parts.length; i++) {
                String id = parts[i];
                // Continuing the example, "101_a" becomes "101" here, while later entries are used
                // whole.
                if (i == 0) // The first entry carries a suffix after '_'
                    id = parts[i].split("\\_")[0];
                // The current user is built from the in-memory user fields instead of being looked
                // up.
                if( id.equals(LinphoneActivity.getInstance().currentUser.getSipId()) ) { // Add the current user
                    ExtendedContact cnt = new ExtendedContact(LinphoneActivity.getInstance().currentUser.getUserId(),
                                                              LinphoneActivity.getInstance().currentUser.getDisplayName(),
                                                              LinphoneActivity.getInstance().currentUser.getFirstName(),
                                                              LinphoneActivity.getInstance().currentUser.getLastName(),
                                                              LinphoneActivity.getInstance().currentUser.getAvatar());
                    list.add(cnt);
                } else {
                    ExtendedContact c2 = App.findContact(id);
                    // An id with no known contact becomes a placeholder "new member" entry
                    // carrying the id as a number, so it still appears in the group.
                    if (c2 == null) { //If we have not found the contact, create it
                        String memberName = Utils.getStringResource(R.string.new_member);
                        c2 = new ExtendedContact("", memberName, "New", "Member", "");
                        c2.getNumerosOrAddresses().add(id);
                    }
                    list.add(c2);
                }
            }
        } else {
            ExtendedContact cnt = App.findContact(uri);
            if (cnt != null)
                list.add(cnt);
        }
        if (list.size() > 0) {
            if (list.size() == 1) {
                ExtendedContact cnt = list.get(0);
                AvatarImageLoaderUtils.getInstance2().loadContactAvatar(cnt, avatarImage, AvatarImageLoaderUtils.AVATAR_TYPE.LARGE);
                marqueeText = CallingConstants.joinDisplayNames(list);
                // The contact must have at least one number, since get(0) on an empty list throws.
                final String number = list.get(0).getNumerosOrAddresses().get(0);
                WebServiceUtils.updateBelrotecContact(number, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        // A null result leaves the name and avatar shown above unchanged. A
                        // non-null one replaces the list's only entry and also records it as the
                        // call target for this number.
                        ExtendedContact contact = (ExtendedContact) args[0];
                        if (contact != null) {
                            list.clear();
                            list.add(contact);
                            setMarqueeText(contact.getName());
                            AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, avatarImage, AvatarImageLoaderUtils.AVATAR_TYPE.LARGE);
                            CallingConstants.setCallTarget(number, list);
                        }
                        return null;
                    }
                });
            } else {
                // The fallback is set first so the avatar is never empty while the combined member
                // bitmap is built.
                avatarImage.setImageBitmap(AvatarImageLoaderUtils.getFallbackAvatar());
                AvatarImageLoaderUtils.getInstance2().loadContactsBitmaps(list, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        final Bitmap bitmap = (Bitmap)args[0];
                        avatarImage.setImageBitmap(bitmap);
                        return null;
                    }
                });
                marqueeText = CallingConstants.groupName;
            }
            setMarqueeText(marqueeText);
            // Here callback runs synchronously, right after the marquee is filled.
            if (callback != null)
                callback.doIt();
        } else {
            // Only the number part of the URI is used to create the new contact.
            String number = LinphoneUtils.getNumberFromUri(uri);
            LinphoneActivity.getInstance().addBelrotecContact(number, new ICallback() {
                @Override
                public Object doIt(Object... args) {
                    if (callback != null)
                        callback.doIt();
                    return null;
                }
            });
        }
    }

    /**
     * A null contact leaves the current avatar and name as they are.
     */
    public void showContact(ExtendedContact contact) {
        if (contact != null) {
            AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, avatarImage, AvatarImageLoaderUtils.AVATAR_TYPE.LARGE);
            setMarqueeText(contact.getName());
        }
    }

    /**
     * It uses the call stored by showIncomingCall.
     */
    private void declineCall() {
        markHidden();
        answering = false;
        LinphoneManager.getLinphoneCore().terminateCall(call);
    }

    /**
     * Video is requested only when the remote side offered it and the local preference allows it.
     * Low-bandwidth mode is added whenever the connection is not judged high-bandwidth.
     */
    private void answerCall() {
        markHidden();
        answering = true;
        LinphoneCallParams params = LinphoneManager.getLinphoneCore().createDefaultCallParameters();
        if (call != null && call.getRemoteParams() != null &&
                call.getRemoteParams().getVideoEnabled() &&
                LinphonePreferences.instance().isVideoEnabled()) {
            params.setVideoEnabled(true);
        } else {
            params.setVideoEnabled(false);
        }

        if (!LinphoneUtils.isHighBandwidthConnection(context)) {
            params.enableLowBandwidth(true);
            Log.d("", "Low bandwidth enabled in call params");
        }

        // On failure only a toast is shown. On success, for a call accepted without video, the
        // outgoing popup is marked as not outgoing and shows the accepted call.
        if (!LinphoneManager.getInstance().acceptCallWithParams(call, params)) {
            Toast.makeText(context, R.string.couldnt_accept_call, Toast.LENGTH_LONG).show();
        } else if (LinphoneActivity.isRunning()) {
            // This repeats the video test on the remote parameters. Only an audio acceptance is
            // handed to the outgoing popup, which receives a callback that does nothing.
            LinphoneCallParams remoteParams = call.getRemoteParams();
            if (remoteParams == null || !remoteParams.getVideoEnabled()
                    || !LinphonePreferences.instance().isVideoEnabled()) {
                if (LinphoneActivity.getInstance().outgoingPopup != null) {
                    LinphoneActivity.getInstance().outgoingPopup.outgoing = false;
                    LinphoneActivity.getInstance().outgoingPopup.showCall(call, new ICallback() {
                        @Override
                        public Object doIt(Object... args) {
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * The activity is held weakly so pending messages on this handler do not keep it reachable.
     * Runnables passed to post run directly and do not go through handleMessage.
     */
    static class MyHandler extends Handler {
        private final WeakReference<LinphoneActivity> activityRef;

        public MyHandler(LinphoneActivity linphoneActivity) {
            activityRef = new WeakReference<LinphoneActivity>(linphoneActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LinphoneActivity act = activityRef.get();
            if (act == null)
                return;
        }
    }
}
