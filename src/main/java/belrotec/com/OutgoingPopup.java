/*
 * Runs the call screen for one SIP call and the shared whiteboard session opened during it. The
 * constructor builds a title-less dialog and wires its buttons; showCall turns the other party's
 * address into contacts for the avatar and marquee, setConnected swaps the ringing dots for a
 * running timer, and endCall tears the call down. For the whiteboard, initNotepad runs
 * NotepadInitAsync, which installs a new WhiteboardSocket in LinphoneDrawer.socket, builds or
 * refreshes the notepad fragment and attaches reply listeners, and requestNotepad asks to open a
 * board. Static fields here and in LinphoneDrawer, MeetingConstant and CallingConstants carry
 * shared state, and UI work goes through one handler.
 */
package belrotec.com;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talroren.Interfaces.OnEndCallListener;
import com.talroren.Interfaces.OnExitNotepadListener;
import com.talroren.Interfaces.notepad_handshake.OnDropSocketResponseListener;
import com.talroren.Interfaces.notepad_handshake.OnFirstConnectResponseListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseCreateInviteListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseEndMeetingListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseJoinRoomListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseOpenWhiteboardListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseOpenWhiteboardRequestListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseSendResolutionListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseSendResolutionRequestListener;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.socket_api.WhiteboardSocket;
import com.talroren.utils.MeetingConstant;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.extra.LinphoneDrawer;
import belrotec.com.extra.MarqueeAdapter;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.store.StoreDialogPopupForTablet;
import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MediaUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

/**
 * Serves as the click listener for its own dialog's buttons; one instance owns one dialog, while
 * the call and notepad fragment it manages are static and so seen by every instance.
 */
public class OutgoingPopup implements View.OnClickListener {
    /**
     * These widgets, down to lsv_marquee, are assigned by ButterKnife.inject in the constructor,
     * so they are null before it returns and after the injector's reset.
     */
    ImageView imgBtnMute;
    ImageView imgBtnNotePad;
    ImageView imgBtnSpeaker;
    ImageView imgBtnGame;
    ImageView imgBtnEnd;

    Chronometer timer;
    ImageView imgAvatar;


    TextView txvState;
    TextView txvRinging;
    /**
     * Container of the ringing state; visible while ringing and hidden by setConnected(true) when
     * the timer takes its place.
     */
    View l_state;
    ListView lsv_marquee;
    /**
     * Activity context used for the dialog itself and for the confirmation popups built in the
     * notepad listeners.
     */
    Context context = null;


    MarqueeAdapter marqueeAdapter;


    /**
     * Set by bindDialog; after construction it is the same dialog as the dialog field.
     */
    Dialog contentDialog;

    /**
     * Runs posted UI changes from socket callbacks, the delayed retries and the dot animation
     * ticks; MyHandler takes the looper of the thread that runs the constructor.
     */
    final MyHandler handler;
    Dialog dialog = null;

    /**
     * Looked up from the activity by NotepadInitAsync on a fresh start, so it is null until the
     * first init finishes; showNotepad, closeNotepad and the resolution listeners use it without a
     * check.
     */
    public FrameLayout notepadFrame = null;
    public FrameLayout videoFrame = null;

    /**
     * Static, so it outlives a single popup; created by openNotepad(false) and set back to null by
     * closeNotepad when the call ends or no call remains.
     */
    public static NotepadFragment notepadFragment = null;
    /**
     * True after setConnected(true); lets showPopup show the dialog and decides whether the
     * notepad exit and end-call paths clear the board and end the call.
     */
    boolean connected = false;

    /**
     * The 10-second accept-video countdown; static, and canceled by updateCallVideo, by the video
     * answer buttons and by closeNotepad when the call ends.
     */
    static CountDownTimer countdownTimer;
    /**
     * Milliseconds after which the preparing-whiteboard loading dialog hides itself if no
     * resolution reply has hidden it first.
     */
    static int dialogTimeout = 10000;
    /**
     * True while buttons are locked during ringing; keeps the dots animation rescheduling itself
     * and allows showPopup to show the dialog.
     */
    boolean animatingDots = false;
    /**
     * Guards showPopup against running twice in a row; cleared by dismissPopup.
     */
    private boolean popupShown = false;
    private boolean micMuted = false;
    private boolean speakerOn = false;
    /**
     * The call this popup shows; static, so isCallWith and the notepad code see the same call from
     * any instance. Set by showCall and cleared by reset.
     */
    public static LinphoneCall call = null;
    /**
     * Chooses which side of the call log is the other party: the To address when true, the From
     * address when false.
     */
    public boolean outgoing = true;
    /**
     * Set by the drop listener; it makes the next first-connect reply rejoin the stored meeting
     * and makes NotepadInitAsync keep the existing frames and fragment.
     */
    public boolean socketDropped = false;


    /**
     * Stepped by startDotsAnimation through 1, 2, 3, 0 and back; it is the number of dots
     * txvRinging shows.
     */
    int dotCount = 0;
    String dotsText = "";

    /**
     * True while the loading dialog is up; stops a second loading dialog from opening and lets
     * either the timeout or the resolution reply hide it exactly once.
     */
    boolean loadingShown = false;
    LoadingDialogPopup loadingDialog;

    /**
     * Open-whiteboard retry budget: requestNotepad only starts when it is 0 or below and sets it
     * to 2; each non-empty open-whiteboard reply spends one retry, and replies or delayed resets
     * put it back to 0.
     */
    int requestRetries = 0;
    /**
     * Set when the server answers createInvite; blocks requestNotepad and the incoming-request
     * loading dialog until closeNotepad or a socket drop clears it.
     */
    boolean whiteboardRequested = false;
    /**
     * Marks that this side sent endMeeting, so the matching end-meeting reply only clears the flag
     * instead of closing the notepad again; showNotepad resets it.
     */
    boolean endingMeeting;


    /**
     * The order is required: the no-title feature must be requested before setContentView, inject
     * needs the content view to find the widgets, and the marquee adapter and bindDialog need the
     * injected widgets.
     */
    public OutgoingPopup(Context context) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own shapes are
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_outgoing_ex);
        handler = new MyHandler(LinphoneActivity.getInstance());
        ButterKnife.inject(this, dialog);


        dialog.getWindow().setGravity(Gravity.CENTER);
        // Tablets get a wrap-content floating window; phones fill the screen using the sizes
        // cached in ScreenUtils.
        if (ScreenUtils.isTablet())
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            dialog.getWindow().setLayout((int) ScreenUtils.screenWidth, (int) ScreenUtils.screenHeight);
        // Touches outside the dialog do not close it; the key listener below does the same for the
        // back key.
        dialog.setCanceledOnTouchOutside(false);

        marqueeAdapter = new MarqueeAdapter(this.context);
        lsv_marquee.setAdapter(marqueeAdapter);

        bindDialog(dialog);

        // Consumes the back key so it cannot dismiss the call screen; every other key returns
        // false and gets default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Hands the name to the marquee adapter's replaceItem; a no-op while the adapter is unset.
     */
    private void updateMarquee(String str) {
        if (marqueeAdapter != null)
            marqueeAdapter.replaceItem(str);
    }

    /**
     * Reduces the other party's address (To for outgoing calls, From otherwise) to its username
     * and compares it exactly with sipUri, which must not be null. Returns false when no call is
     * set, for example after reset.
     */
    public boolean isCallWith(String sipUri) {
        if (call == null)
            return false;

        String address = outgoing ? call.getCallLog().getTo()
                .asStringUriOnly() : call.getCallLog().getFrom().asStringUriOnly();

        String currentNumber = LinphoneUtils.getUsernameFromUri(address);
        return sipUri.equals(currentNumber);
    }


    /**
     * Does nothing for a null or empty list; otherwise posts to the handler, so the avatar and
     * marquee change on the handler's thread whoever calls it.
     */
    public void showContacts(final List<ExtendedContact> contacts) {
        if (contacts != null && contacts.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String callDisplayName = "";

                    // One contact gets its own large avatar and a name from joinDisplayNames;
                    // several get the fallback avatar at once, replaced when the combined bitmap
                    // arrives in the callback, and the shared group display name.
                    if (contacts.size() == 1) {
                        ExtendedContact c = contacts.get(0);

                        // set avatar for single contact
                        AvatarImageLoaderUtils.getInstance2().loadContactAvatar(c, imgAvatar, AvatarImageLoaderUtils.AVATAR_TYPE.LARGE);

                        callDisplayName = CallingConstants.joinDisplayNames(contacts);
                    } else {
                        imgAvatar.setImageBitmap(AvatarImageLoaderUtils.getFallbackAvatar());
                        AvatarImageLoaderUtils.getInstance2().loadContactsBitmaps(contacts, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                Bitmap b = (Bitmap) params[0];
                                imgAvatar.setImageBitmap(b);
                                return null;
                            }
                        });
                        callDisplayName = CallingConstants.groupDisplayName;
                    }
                    updateMarquee(callDisplayName);
                }
            });
        }
    }





    /**
     * Stores newCall as the static call, puts the screen in the ringing state and resolves the
     * other party into contacts. A group address gives one contact per member, a known single
     * address gives that contact, and an unknown single address is first added through the
     * activity; callback runs once contacts are settled or the add has completed. A null call is
     * stored and the method returns without touching the UI.
     */
    public void showCall(final LinphoneCall newCall, final ICallback callback) {
        call = newCall;

        if (call == null) {
            return;
        }

        // Back to the ringing look: timer hidden and state shown until setConnected(true) swaps
        // them.
        timer.setVisibility(View.GONE);
        l_state.setVisibility(View.VISIBLE);
        if (timer != null && timer.isActivated()) {
            timer.stop();
        }

        final String address = outgoing ? call.getCallLog().getTo().asStringUriOnly() : call.getCallLog().getFrom().asStringUriOnly();
        final List<ExtendedContact> contacts = new ArrayList<ExtendedContact>();

        final String numberOrAddress;
        // A call counts as a group call when the address contains the *999* marker or equals
        // Constants.GROUP_CALL_URI.
        final boolean isGroupCall = address.contains("*999*") || address.equals(Constants.GROUP_CALL_URI);
        if (isGroupCall) {
            //is group call
            String members = CallingConstants.groupMembers;
            // Example: members "*999*1001_a*1002*1003" becomes "1001_a*1002*1003" and splits into
            // 1001_a, 1002 and 1003; the first token is then cut at its underscore to 1001.
            members = members.replace("*999*", "");
            String[] splits = members.split("\\*");
            for (int i = 0; i < splits.length; i++) {
                String m = splits[i];
                // Only the first token carries a suffix after an underscore, and only that token
                // is trimmed.
                if (i == 0) {
                    m = splits[i].split("\\_")[0];
                }
                // The logged-in user is built from the current profile instead of being looked up
                // in contacts, then the loop moves to the next member.
                if (m.equals(LinphoneActivity.getInstance().currentUser.getSipNumber())) {
                    String mSIP = LinphoneActivity.getInstance().currentUser.getUserName();
                    String mDisplayName = LinphoneActivity.getInstance().currentUser.getDisplayName();
                    String mFirstName = LinphoneActivity.getInstance().currentUser.getFirstName();
                    String mLastName = LinphoneActivity.getInstance().currentUser.getLastName();
                    String mLang = LinphoneActivity.getInstance().currentUser.getLanguage();

                    contacts.add(new ExtendedContact(mSIP, mDisplayName, mFirstName, mLastName, mLang));
                    continue;
                }
                ExtendedContact contact = App.findContact(m);
                // Unknown members become placeholder contacts whose only address is the member
                // number, so the list still has one entry per member.
                if (contact == null) {
                    String first = Utils.getStringResource(R.string.new_user);
                    String last = "New";
                    String name = "Member";
                    String id = "";
                    contact = new ExtendedContact(id, first, last, name, "");

                    contact.getNumerosOrAddresses().add(m);
                }
                contacts.add(contact);
            }
            numberOrAddress = "";
        } else {
            // Single call with an unknown address leaves contacts empty, which sends control to
            // the add-contact branch below.
            ExtendedContact contact = App.findContact(address);
            if (contact == null) {
                numberOrAddress = "";
            } else {
                contacts.add(contact);
                // The matched contact's first stored number becomes the key for the call target
                // and the web-service refresh.
                numberOrAddress = contact.getNumerosOrAddresses().get(0);
            }
        }

        // With contacts known they are shown at once; for single calls the target is recorded and
        // the contact refreshed from the web service, redrawing and re-recording the target if a
        // result arrives.
        if (contacts.size() > 0) {
            showContacts(contacts);
            if (!isGroupCall) {
                CallingConstants.setCallTarget(numberOrAddress, contacts);
                WebServiceUtils.updateBelrotecContact(numberOrAddress, new ICallback() {
                    @Override
                    public Object doIt(Object... params) {
                        ExtendedContact result = (ExtendedContact) params[0];
                        // A null result keeps the contact already shown and the target already
                        // set.
                        if (result != null) {
                            contacts.clear();
                            contacts.add(result);
                            showContacts(contacts);
                            CallingConstants.setCallTarget(numberOrAddress, contacts);
                        }
                        return null;
                    }
                });
            }
            // Resets the retry budget so requestNotepad may run for this call, and clears the
            // video-started flag before the callback.
            requestRetries = 0;

            NotepadFragment.isAlreadyStartVideo = false;
            if (callback != null) callback.doIt();

        } else if (!isGroupCall) {
            String target = LinphoneUtils.getUsernameFromUri(address);
            LinphoneActivity.getInstance().addContact(target, new ICallback() {
                @Override
                public Object doIt(Object... params) {

                    // Nothing is finished if the static call was cleared meanwhile; otherwise it
                    // is set back to newCall unless its state is ended, released or error, and the
                    // retry budget, video flag and callback are handled as above.
                    if (call != null) {
                        if (call.getState() != LinphoneCall.State.CallEnd &&
                                call.getState() != LinphoneCall.State.CallReleased &&
                                call.getState() != LinphoneCall.State.Error)
                            call = newCall;

                        requestRetries = 0;
                        NotepadFragment.isAlreadyStartVideo = false;
                        if (callback != null) callback.doIt();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Dispatches by view id; the game button is wired to this listener but has no case, so its
     * clicks have no effect here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNotePad:
                requestNotepad();
                break;
            case R.id.btnSpeaker:
                toggleSpeaker();
                break;
            case R.id.btnMute:
                toggleMute();
                break;
            case R.id.btnEnd:
                // Before ending, the shared socket's raw connection is closed, then the wrapper,
                // and both references are nulled so later code sees no socket; drawing is switched
                // off before the call is terminated and the dialog closed.
                if (LinphoneDrawer.socket != null && LinphoneDrawer.socket.socket != null) {
                    try {
                        LinphoneDrawer.socket.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (LinphoneDrawer.socket != null) {
                        LinphoneDrawer.socket.close();
                        LinphoneDrawer.socket.socket = null;
                        LinphoneDrawer.socket = null;
                    }
                }
                LinphoneDrawer.drawingEnabled = false;
                endCall();
                dismissPopup("End calling");

                break;
        }
    }

    /**
     * Asks the server to open a whiteboard with the other participants, only while the retry
     * budget is 0 or below and no invite has been answered. It builds the participant id list,
     * calls openWhiteboard at once or, with no socket yet, after 2 seconds, and sets the budget to
     * 2 last, after any immediate call. The delayed runnables put it back to 0, right away on a
     * zero result or 3 seconds after another value, and the socket listeners also reset it.
     */
    public void requestNotepad() {
        if (requestRetries <= 0 && !whiteboardRequested) {
            final ArrayList<Long> list = new ArrayList<Long>();
            // One-to-one: the only participant is the remote username parsed as a number, so it
            // must be numeric or parseLong throws; with no current call or no remote address
            // nothing is sent and the budget is unchanged.
            if (!CallingConstants.isGroup) {
                LinphoneCore lc = LinphoneManager.getCore();
                LinphoneCall call = lc.getCurrentCall();
                if (call != null) {
                    if (call.getRemoteAddress() == null)
                        return;
                    list.add(Long.parseLong(
                            call.getRemoteAddress().getUserName()));
                } else
                    return;
            } else {
                // Group: the first token is replaced by groupUri unless that is the user's own
                // number, and each later token is added as is. Example: tokens 1001, 1002, 1003
                // with groupUri 1001 and own number 1001 give [1002, 1003]; with own number 1003
                // they give [1001, 1002, 1003].
                String members = CallingConstants.groupMembers;
                members = members.replace("*999*", "");
                String[] splits = members.split("\\*");
                for (int i = 0; i < splits.length; i++) {
                    if (i == 0) {
                        if (!CallingConstants.groupUri.equals(LinphoneActivity.getInstance().currentUser.getSipNumber()))
                            list.add(Long.parseLong(CallingConstants.groupUri));
                    } else
                        list.add(Long.parseLong(splits[i]));
                }
            }

            // No socket yet: wait 2 seconds for NotepadInitAsync to install one; if there is still
            // none, drop the request and reopen the budget.
            if (LinphoneDrawer.socket == null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LinphoneDrawer.socket != null) {
                            int result = LinphoneDrawer.socket.openWhiteboard(list);
                            // A zero result reopens the budget at once; any other value keeps it
                            // closed for 3 more seconds.
                            if (result == 0) {
                                requestRetries = 0;
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestRetries = 0;
                                    }
                                }, 3000);
                            }
                        } else {
                            requestRetries = 0;
                        }
                    }
                }, 2000);
            } else {
                int result = LinphoneDrawer.socket.openWhiteboard(list);
                if (result == 0) {
                    requestRetries = 0;
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestRetries = 0;
                        }
                    }, 3000);
                }
            }
            requestRetries = 2;
        }
    }

    /**
     * Reveals the notepad over the call screen when drawing is not yet enabled. The posted work
     * needs notepadFragment at run time: it seeds the fragment's timer from the call duration (0
     * without a call), enables drawing, hides the main layout and this dialog, and resets the
     * drop, video and end-meeting flags.
     */
    public void showNotepad() {
        if (!LinphoneDrawer.drawingEnabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (notepadFragment != null) {
                        if (call != null)
                            notepadFragment.setDurationTimer(call.getDuration());
                        else
                            notepadFragment.setDurationTimer(0);
                        notepadFrame.setVisibility(View.VISIBLE);
                        LinphoneDrawer.drawingEnabled = true;
                        hideMainLayout();
                        socketDropped = false;
                        NotepadFragment.isOpenVideo = false;
                        notepadFragment.RefreshVideoButtonState();
                        endingMeeting = false;
                    }
                }
            });
        }
    }

    /**
     * Gives the screen to the notepad: phones also hide the action bar, the call detail and the
     * device's button bar (callingOptions on tablets, call_actions on phones) are hidden, and the
     * popup is dismissed. The views are found in the activity, so its layout must contain them.
     */
    public void hideMainLayout() {
        if (!ScreenUtils.isTablet()) {
            if (LinphoneActivity.getInstance().getActionBar().isShowing()) {
                LinphoneActivity.getInstance().getActionBar().hide();
            }
        }
        RelativeLayout outgoing_detail = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.outgoing_detail);
        outgoing_detail.setVisibility(View.GONE);
        if (ScreenUtils.isTablet()) {
            LinearLayout callingOptions = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.callingOptions);
            callingOptions.setVisibility(View.GONE);
        } else {
            LinearLayout callActions = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.call_actions);
            callActions.setVisibility(View.GONE);
        }
        // ADJUST_NOTHING stops a soft keyboard from resizing the window while the notepad is up;
        // showMainLayout restores ADJUST_RESIZE.
        LinphoneActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dismissPopup("Hide main layout");
    }

    /**
     * Reverses hideMainLayout when the notepad closes: restores the phone action bar, the call
     * detail and the button bars (tablets also show callingOptionsExtra), hides the chat panel on
     * phones if chat is visible, swaps an empty fragment into the viewpager container and shows
     * the popup again.
     */
    public void showMainLayout() {
        if (!ScreenUtils.isTablet()) {
            if (!LinphoneActivity.getInstance().getActionBar().isShowing()) {
                LinphoneActivity.getInstance().getActionBar().show();
            }
        }
        RelativeLayout outgoing_detail = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.outgoing_detail);
        outgoing_detail.setVisibility(View.VISIBLE);
        if (LinphoneActivity.getInstance().getChatFragment().isVisible()) {
            if (!ScreenUtils.isTablet()) LinphoneActivity.getInstance().setChatPanelVisible(false);
        }
        if (ScreenUtils.isTablet()) {
            LinearLayout callingOptions = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.callingOptions);
            callingOptions.setVisibility(View.VISIBLE);

            LinearLayout callingOptionsExtra = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.callingOptionsExtra);
            callingOptionsExtra.setVisibility(View.VISIBLE);
        } else {
            LinearLayout callActions = ButterKnife.findById(LinphoneActivity.getInstance(), R.id.call_actions);
            callActions.setVisibility(View.VISIBLE);

        }
        // The empty fragment is committed with state loss allowed and executed at once; if
        // anything throws, showPopup is skipped, but the soft input mode below is still restored.
        try {
            FragmentManager fragmentManager = LinphoneActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.viewpager, new Fragment());

            t.commitAllowingStateLoss();
            LinphoneActivity.getInstance().getSupportFragmentManager().executePendingTransactions();
            showPopup();
        } catch (Exception ex) {
        }
        LinphoneActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }










    /**
     * Starts the socket handshake and installs each server-reply listener on the current
     * LinphoneDrawer.socket, doing nothing when there is no socket. NotepadInitAsync calls it
     * right after installing a new socket, passing the user id, the auth key and the uuid in that
     * order.
     */
    public void attachSocketListeners(final long userId, String sipUsername, String sipPassword) {

        if (LinphoneDrawer.socket != null) {
            LinphoneDrawer.socket.initHandler();
            LinphoneDrawer.socket.firstConnect(userId, sipUsername, sipPassword);

            // After a reconnect that followed a drop, rejoins the meeting stored in
            // MeetingConstant and clears the flag; a first connect without a drop changes nothing.
            LinphoneDrawer.socket.setFirstConnectListener(new OnFirstConnectResponseListener() {
                @Override
                public void onFirstConnectResponse(String message) {
                    android.util.Log.e("OUTGOING", "FIRST CONNECT");
                    if (socketDropped) {
                        if (LinphoneDrawer.socket != null)
                            LinphoneDrawer.socket.joinMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                        socketDropped = false;
                    }
                }
            });

            // Handles the answer to openWhiteboard; only "OK" with a non-null list counts. An
            // empty list starts the board: the notepad is shown, a loading dialog goes up with a
            // dialogTimeout fallback, and an invite is created for the participants. A non-empty
            // list schedules another openWhiteboard 2 seconds later while retries remain.
            LinphoneDrawer.socket.setOpenWhiteboardListener(new OnResponseOpenWhiteboardListener() {
                @Override
                public void onResponseOpenWhiteboard(String message, ArrayList<String> arrId) {
                    //call server successfully
                    if (message.compareTo("OK") == 0 && arrId != null) {
                        if (arrId.size() == 0) {
                            showNotepad();

                            if (!loadingShown) {
                                loadingDialog = new LoadingDialogPopup();
                                loadingDialog.setMessage(Utils.getStringResource(R.string.preparing_whiteboard));
                                loadingDialog.ShowDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
                                loadingShown = true;
                                // Fallback: if no resolution reply hid the loading dialog within
                                // dialogTimeout, it is hidden here.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingShown) {
                                            if (loadingDialog != null && loadingDialog.isVisible())
                                                loadingDialog.HideDialog();
                                            loadingShown = false;
                                        }
                                    }
                                }, dialogTimeout);
                            }

                            // Rebuilds the participant ids as requestNotepad does; the invite
                            // needs a current call, and a one-to-one call without a remote address
                            // returns before createInvite and leaves the budget unchanged.
                            LinphoneCore lc = LinphoneManager.getCore();
                            LinphoneCall call = lc.getCurrentCall();
                            ArrayList<Long> list = new ArrayList<Long>();
                            if (call != null) {
                                if (!CallingConstants.isGroup) {
                                    if (call.getRemoteAddress() == null)
                                        return;
                                    list.add(Long.parseLong(
                                            call.getRemoteAddress().getUserName()));
                                } else {
                                    String members = CallingConstants.groupMembers;
                                    members = members.replace("*999*", "");
                                    String[] splits = members.split("\\*");
                                    for (int i = 0; i < splits.length; i++) {
                                        if (i == 0) {
                                            if (!CallingConstants.groupUri.equals(LinphoneActivity.getInstance().currentUser.getSipNumber()))
                                                list.add(Long.parseLong(CallingConstants.groupUri));
                                        } else
                                            list.add(Long.parseLong(splits[i]));
                                    }
                                }

                                if (LinphoneDrawer.socket != null)
                                    LinphoneDrawer.socket.createInvite(list);
                                requestRetries = 0;
                            }
                        } else {
                            // Starting from a budget of 2, the first two non-empty replies each
                            // schedule one more openWhiteboard and count down to 0, and a third
                            // reply schedules nothing.
                            if (requestRetries != 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final ArrayList<Long> list = new ArrayList<Long>();
                                        if (!CallingConstants.isGroup) {
                                            LinphoneCore lc = LinphoneManager.getCore();
                                            LinphoneCall call = lc.getCurrentCall();
                                            if (call != null) {
                                                if (call.getRemoteAddress() == null)
                                                    return;
                                                list.add(Long.parseLong(
                                                        call.getRemoteAddress().getUserName()));
                                            } else
                                                return;
                                        } else {
                                            String members = CallingConstants.groupMembers;
                                            members = members.replace("*999*", "");
                                            String[] splits = members.split("\\*");
                                            for (int i = 0; i < splits.length; i++) {
                                                if (i == 0) {
                                                    if (!CallingConstants.groupUri.equals(LinphoneActivity.getInstance().currentUser.getSipNumber()))
                                                        list.add(Long.parseLong(CallingConstants.groupUri));
                                                } else
                                                    list.add(Long.parseLong(splits[i]));
                                            }
                                        }
                                        if (LinphoneDrawer.socket != null) {
                                            LinphoneDrawer.socket.openWhiteboard(list);
                                        }
                                    }
                                }, 2000);
                                requestRetries--;
                            }
                        }
                    }
                }
            });

            // A whiteboard request from the server stops retrying; with a notepad and a call
            // present it syncs the fragment's timer, enables drawing and shows the loading dialog
            // unless one is up or this side's invite was already answered.
            LinphoneDrawer.socket.setOpenWhiteboardRequestListener(new OnResponseOpenWhiteboardRequestListener() {
                @Override
                public void onResponseOpenWhiteboardRequest(ArrayList<Long> roomInfos) {
                    requestRetries = 0;
                    if (notepadFragment != null && call != null) {
                        notepadFragment.setDurationTimer(call.getDuration());
                        LinphoneDrawer.drawingEnabled = true;
                        if (!loadingShown && !whiteboardRequested) {
                            loadingDialog = new LoadingDialogPopup();
                            loadingDialog.setMessage(Utils.getStringResource(R.string.preparing_whiteboard));
                            loadingDialog.ShowDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
                            loadingShown = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingShown) {
                                        if (loadingDialog != null && loadingDialog.isVisible())
                                            loadingDialog.HideDialog();
                                        loadingShown = false;
                                    }
                                }
                            }, dialogTimeout);
                        }
                    }
                }
            });

            // Stores the meeting id, caller and participant ids the server sent, marks the
            // whiteboard as requested, then sends this device's pixel width and height with the
            // user id.
            LinphoneDrawer.socket.setCreateInviteListener(new OnResponseCreateInviteListener() {
                @Override
                public void onResponseCreateInvite(String meetingId, String caller, List<Long> participantIds) {
                    MeetingConstant.meetingId = meetingId;
                    MeetingConstant.meetingName = caller;
                    // The cast requires the socket to deliver an ArrayList; any other List type
                    // throws ClassCastException here.
                    MeetingConstant.participantIds = (ArrayList<Long>) participantIds;

                    Resources appResource = App.getAppResources();
                    DisplayMetrics metrics = appResource.getDisplayMetrics();

                    final int screenWidth = metrics.widthPixels;
                    final int screenHeight = metrics.heightPixels;
                    whiteboardRequested = true;
                    if (LinphoneDrawer.socket != null) {
                        LinphoneDrawer.socket.sendResolution(Long.toString(userId), Integer.toString(screenWidth), Integer.toString(screenHeight));
                        Logger.d("CALLING", "SEND REQUEST RESOLUTION");
                    }
                }
            });

            // On "OK" the stored meeting is cleared; with an activity present the notepad closes
            // while keeping the call, unless this side sent endMeeting, in which case the flag is
            // only consumed because the exit listener already schedules closeNotepad.
            LinphoneDrawer.socket.setEndMeetingListener(new OnResponseEndMeetingListener() {
                @Override
                public void onResponseEndMeeting(String message) {
                    if (message.compareTo("OK") == 0) {
                        MeetingConstant.meetingId = "";
                        MeetingConstant.meetingName = "";
                        if (!MessageServices.noActivity) {
                            if (!endingMeeting)
                                closeNotepad(false);
                            else
                                endingMeeting = false;
                        }
                    }
                }
            });

            // A drop clears whiteboardRequested and sets socketDropped, then reruns initNotepad
            // when an activity exists; with the flag set that run keeps the current fragment and
            // the first-connect reply rejoins the meeting.
            LinphoneDrawer.socket.setDropSocketListener(new OnDropSocketResponseListener() {
                @Override
                public void onDropSocketResponse(String error) {
                    socketDropped = true;
                    whiteboardRequested = false;
                    if (!MessageServices.noActivity) {
                        initNotepad();
                    }
                }
            });

            // A successful rejoin clears the drop flag.
            LinphoneDrawer.socket.setJoinRoomListener(new OnResponseJoinRoomListener() {
                @Override
                public void onResponseJoinRoom(String message) {
                    if (message.compareTo("OK") == 0) {
                        socketDropped = false;
                    }
                }
            });

            // An "OK" here shows the notepad frame and hides the call screen; any other reply is
            // ignored.
            LinphoneDrawer.socket.setSendResolutionRequestListener(new OnResponseSendResolutionRequestListener() {
                @Override
                public void onResponseSendResolutionRequest(String p) {
                    if (p.equals("OK")) {
                        notepadFrame.setVisibility(View.VISIBLE);
                        hideMainLayout();
                    }
                }
            });

            // Receives the board size offsetX by offsetY and fits it to this device. The target is
            // the screen size in pixels unless the fragment already holds a non-zero target. If
            // the target covers the board in both directions, the scale is the smaller ratio and
            // the fragment's target becomes the board size; otherwise the scale is 1 and the
            // target is kept.
            LinphoneDrawer.socket.setSendResolutionListener(new OnResponseSendResolutionListener() {
                @Override
                public void onResponseSendResolution(String p, float offsetX, float offsetY) {
                    notepadFrame.setVisibility(View.VISIBLE);
                    hideMainLayout();
                    Resources appResource = App.getAppResources();
                    DisplayMetrics metrics = appResource.getDisplayMetrics();

                    final int screenWidth = metrics.widthPixels;
                    final int screenHeight = metrics.heightPixels;
                    int targetWidth = screenWidth;
                    int targetHeight = screenHeight;

                    // A target stored by an earlier reply wins over the raw screen size, so later
                    // replies measure against it.
                    if (NotepadFragment.targetWidth != 0 && NotepadFragment.targetHeight != 0) {
                        targetWidth = (int) NotepadFragment.targetWidth;
                        targetHeight = (int) NotepadFragment.targetHeight;
                    }

                    //Init offset data
                    LinphoneDrawer.offsetX = offsetX;
                    LinphoneDrawer.offsetY = offsetY;
                    //if participants's screen size can contain all sketch data
                    if ((targetWidth >= offsetX) && targetHeight >= offsetY) {

                        // Example: target 1080 by 1920 and board 800 by 1000 give scaleX 1.35 and
                        // scaleY 1.92, so the smaller, 1.35, is used and the scaled board fits
                        // both ways.
                        float scaleX = targetWidth / offsetX;
                        float scaleY = targetHeight / offsetY;

                        if (scaleX > scaleY) {
                            LinphoneDrawer.scale = scaleY;
                            NotepadFragment.scaleRate = scaleY;
                        } else {
                            LinphoneDrawer.scale = scaleX;
                            NotepadFragment.scaleRate = scaleX;
                        }
                        NotepadFragment.targetWidth = offsetX;
                        NotepadFragment.targetHeight = offsetY;
                    } else {
                        // Example: target 720 by 1280 with board 800 by 1000 is too narrow, so
                        // drawing stays at scale 1 and the target remains 720 by 1280.
                        LinphoneDrawer.scale = 1;
                        NotepadFragment.scaleRate = 1;
                        NotepadFragment.targetWidth = targetWidth;
                        NotepadFragment.targetHeight = targetHeight;
                    }

                    // showDisableZone runs 500 ms later on the handler, unless the call ended
                    // (and took the notepad) by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (notepadFragment != null) notepadFragment.showDisableZone();
                        }
                    }, 500);

                    // This reply ends the loading phase, so the loading dialog is hidden here
                    // without waiting for dialogTimeout.
                    if (loadingShown) {
                        if (loadingDialog != null && loadingDialog.isVisible())
                            loadingDialog.HideDialog();
                        loadingShown = false;
                    }
                }
            });

        }
    }

    /**
     * Starts NotepadInitAsync on the thread pool so the server lookup runs off the UI thread;
     * without an activity nothing happens.
     */
    public void initNotepad() {
        if (LinphoneActivity.getInstance() != null) {
            NotepadInitAsync notepadInitAsync = new NotepadInitAsync();
            notepadInitAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Hides the notepad and returns to the call screen; the view work is posted, while the drawing
     * and request flags clear at once. With endCall true or no call left it also closes the
     * socket's connection, cancels the video countdown and tears down the fragment, nulling it so
     * the next init builds a new one. The scale rate is reset to 1 in every case.
     */
    public void closeNotepad(final boolean endCall) {

        Logger.d("CALLING", "CLOSE NOTEPAD");
        NotepadFragment.isAlreadyStartVideo = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (notepadFragment != null) {
                    notepadFragment.clear();
                    notepadFragment.ResetNotepad();
                }
                notepadFrame.setVisibility(View.GONE);
                showMainLayout();
            }
        });
        LinphoneDrawer.drawingEnabled = false;
        whiteboardRequested = false;
        // Keeping the call (endCall false with a call still set) keeps the socket and fragment for
        // a later reopen.
        if (endCall || call == null) {
            try {
                if (LinphoneDrawer.socket != null) {
                    if (LinphoneDrawer.socket.socket != null) {
                        LinphoneDrawer.socket.socket.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (countdownTimer != null)
                countdownTimer.cancel();
            if (notepadFragment != null) {
                notepadFragment.ResetTimer();
                notepadFragment.exitNotepad();
                notepadFragment = null;
                Logger.d("CALLING", "CLOSE NOTEPAD: FRAGMENT = null");
            }
        }
        NotepadFragment.scaleRate = 1;
    }

    /**
     * With check false, builds a new NotepadFragment on the current socket and call duration,
     * fills in the own and remote SIP numbers and names, decides the video button, wires every
     * fragment callback and places it in notepadLayout. With check true, the path used after a
     * socket drop, it only gives the existing fragment the new socket.
     */
    public void openNotepad(boolean check) {
        if (!check) {
            if(notepadFragment != null) {
                notepadFragment = null;
                Logger.d("CALLING", "SET FRAGMENT: FRAGMENT = null");
            }
            int duration = 0;
            if(call != null)
                duration = call.getDuration();
            notepadFragment = new NotepadFragment(LinphoneDrawer.socket, false, duration, LinphoneActivity.getInstance());
            List<String> phoneNumber = new ArrayList<>();
            phoneNumber.add(CallingConstants.sipUri);

            List<String> names = new ArrayList<>();
            // The remote name comes from contacts, or the new-user string when sipUri is not
            // found.
            ExtendedContact contact = App.findContact(CallingConstants.sipUri);
            String name = contact != null ? contact.getName() : App.getAppResources().getString(R.string.new_user);

            names.add(name);

            notepadFragment.InitSipNumberInfos(LinphoneActivity.getInstance().currentUser.getSipNumber(), phoneNumber);
            notepadFragment.InitNameInfos(LinphoneActivity.getInstance().currentUser.getDisplayName(), names);

            // The video button is decided only with a socket: hidden on partner builds, otherwise
            // shown when video is enabled in preferences or the server settings report video
            // permission 1.
            if (LinphoneDrawer.socket != null) {
                if (Constants.IS_PARTNER_BUILD) {
                    notepadFragment.HideButtonVideoView();
                } else {
                    if (CustomSharedPreferences.getBoolean("enable_video", false)
                            || LinphoneActivity.settingInfo != null && LinphoneActivity.settingInfo.getVideoPermission() == 1)
                        notepadFragment.ShowButtonVideoView();
                    else
                        notepadFragment.HideButtonVideoView();
                }
            }

            // Leaving the notepad but keeping the call. Unsaved new content brings a prompt: Yes
            // saves to the library then ends, No ends without saving, Cancel stays; without new
            // content it ends at once. Ending sets endingMeeting before endMeeting so the server's
            // reply is only consumed, and closeNotepad(false) runs 500 ms later.
            notepadFragment.setOnExitNotepadListener(new OnExitNotepadListener() {
                @Override
                public void onExitNotepad(final NotepadFragment fr) {
                    final BlackBoardView bv = fr.getNotePadView();

                    if (!fr.isEmpty() && bv.isHavingSomethingsNew()) {
                        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL);
                        popup.setTitle(Utils.getStringResource(R.string.confirm));
                        popup.setMessage(App.getAppResources()
                                .getString(com.talroren.whiteboard_view_library.R.string.save_board_image));
                        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                // The file name is built from the app's time pattern, giving
                                // Whiteboard_ followed by the formatted time and .jpeg.
                                String currentDateandTime = DateFormat.format(Utils.getTimePattern(), new Date(System.currentTimeMillis())).toString();

                                String dateName = "Whiteboard_" + currentDateandTime + ".jpeg";

                                bv.saveToLibrary(context, dateName, false);

                                // The board is only cleared when the call is connected.
                                if (connected)
                                    fr.clear();
                                if (LinphoneDrawer.socket != null) {
                                    endingMeeting = true;
                                    LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeNotepad(false);
                                    }
                                }, 500);


                                return null;
                            }
                        });
                        popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();

                                if (connected)
                                    fr.clear();
                                if (LinphoneDrawer.socket != null) {
                                    endingMeeting = true;
                                    LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeNotepad(false);
                                    }
                                }, 500);
                                return null;
                            }
                        });
                        popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();
                                return null;
                            }
                        });
                        popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.YES,
                                AlertDialogPopup.BUTTON_TYPE.NO,
                                AlertDialogPopup.BUTTON_TYPE.CANCEL);
                        popup.showDialog();
                    } else {
                        if (LinphoneDrawer.socket != null) {
                            endingMeeting = true;
                            LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeNotepad(false);
                            }
                        }, 500);
                    }
                }
            });

            // Same save prompt as leaving, without Cancel, but each path also ends the call when
            // connected and closes with closeNotepad(true), which drops the socket and the
            // fragment.
            notepadFragment.setOnEndCallListener(new OnEndCallListener() {
                @Override
                public void onEndCall(final NotepadFragment fr) {
                    final BlackBoardView bv = fr.getNotePadView();

                    if (!fr.isEmpty() && bv.isHavingSomethingsNew()) {
                        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.HORIZONTAL);
                        popup.setTitle(Utils.getStringResource(R.string.confirm));
                        popup.setMessage(App.getAppResources().getString(R.string.save_board_before_exit));
                        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                String currentDateandTime = DateFormat.format(Utils.getTimePattern(), new Date(System.currentTimeMillis())).toString();

                                String dateName = "Whiteboard_" + currentDateandTime + ".jpeg";

                                bv.saveToLibrary(context, dateName, false);
                                if (connected) {
                                    fr.clear();
                                    endCall();
                                }
                                if (LinphoneDrawer.socket != null) {
                                    endingMeeting = true;
                                    LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                                    Logger.d("OutgoingPopup", "SEND REQUEST END MEETING");
                                } else {
                                    Logger.d("OutgoingPopup", "DON'T SEND REQUEST END MEETING");
                                }

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeNotepad(true);
                                    }
                                }, 500);
                                return null;
                            }
                        });
                        popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();
                                if (connected) {
                                    fr.clear();
                                    endCall();
                                }
                                if (LinphoneDrawer.socket != null) {
                                    endingMeeting = true;
                                    LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                                    Logger.d("OutgoingPopup", "SEND REQUEST END MEETING");
                                } else {
                                    Logger.d("OutgoingPopup", "DON'T SEND REQUEST END MEETING");
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeNotepad(true);
                                    }
                                }, 500);
                                return null;
                            }
                        });
                        popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.YES,
                                AlertDialogPopup.BUTTON_TYPE.NO);
                        popup.showDialog();
                    } else {
                        if (connected) {
                            fr.clear();
                            endCall();
                        }
                        if (LinphoneDrawer.socket != null) {
                            endingMeeting = true;
                            LinphoneDrawer.socket.endMeeting(MeetingConstant.meetingId, MeetingConstant.meetingName);
                            Logger.d("OutgoingPopup", "SEND REQUEST END MEETING");
                        } else {
                            Logger.d("OutgoingPopup", "DON'T SEND REQUEST END MEETING");
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeNotepad(true);
                            }
                        }, 500);
                    }
                }
            });

            // A false first parameter shows an accept or decline prompt naming the call partner,
            // with a 10-second countdown that declines on expiry. A true one starts video locally
            // once, records whether the active camera faces front, and shows the video view.
            notepadFragment.setOnOpenVideoListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {

                    if (!(boolean) params[0]) {
                        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.HORIZONTAL, R.layout.alert_parallel_dialog);
                        popup.setTitle(Utils.getStringResource(R.string.confirm));
                        popup.setMessage(Utils.getStringResource(R.string.alert_ask_start_camera)
                                .replace("%s", CallingConstants.displayName));
                        popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.NO, Utils.getStringResource(R.string.decline));
                        popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.YES, Utils.getStringResource(R.string.accept));

                        // Decline: answers the call update without video, cancels the countdown,
                        // sends closeVideo to the server and lets the fragment reset its video
                        // state.
                        popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();
                                updateCallVideo(false);

                                if (countdownTimer != null)
                                    countdownTimer.cancel();

                                LinphoneDrawer.socket.openOrCloseVideo(MeetingConstant.meetingId, "closeVideo", MeetingConstant.meetingUrl);
                                notepadFragment.doOpenOrCloseVideo();
                                NotepadFragment.isAlreadyStartVideo = false;
                                return null;
                            }
                        });

                        // Accept: the first time, answers the call update with video and records
                        // the camera facing; if video already started only the countdown is
                        // canceled. Both cases send acceptVideo and show the video view.
                        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();

                                if (!NotepadFragment.isAlreadyStartVideo) {

                                    updateCallVideo(true);
                                    NotepadFragment.isAlreadyStartVideo = true;
                                    if (isFrontCamera(LinphoneManager.getInstance().getCore().getVideoDevice())) {
                                        notepadFragment.setUsingFrontCameraForVideoCall(true);
                                    } else {
                                        notepadFragment.setUsingFrontCameraForVideoCall(false);
                                    }
                                } else {

                                    if (countdownTimer != null)
                                        countdownTimer.cancel();
                                }

                                LinphoneDrawer.socket.openOrCloseVideo(MeetingConstant.meetingId, "acceptVideo", MeetingConstant.meetingUrl);
                                notepadFragment.ShowVideoView();
                                notepadFragment.RefreshVideoButtonState();

                                return null;
                            }
                        });

                        popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.NO, AlertDialogPopup.BUTTON_TYPE.YES);
                        popup.showDialog();

                        // Ten seconds with no per-tick work; on finish it acts like Decline,
                        // except that the pending call update is not answered.
                        countdownTimer = new CountDownTimer(10000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                popup.hideDialog();

                                if (countdownTimer != null)
                                    countdownTimer.cancel();

                                LinphoneDrawer.socket.openOrCloseVideo(MeetingConstant.meetingId, "closeVideo", MeetingConstant.meetingUrl);
                                notepadFragment.doOpenOrCloseVideo();
                                NotepadFragment.isAlreadyStartVideo = false;
                            }
                        }.start();

                    } else {

                        // isAlreadyStartVideo guards startVideo, so repeated opens only show the
                        // view again.
                        if (!NotepadFragment.isAlreadyStartVideo) {
                            LinphoneManager.getInstance().startVideo();
                            NotepadFragment.isAlreadyStartVideo = true;
                            if (isFrontCamera(LinphoneManager.getInstance().getCore().getVideoDevice())) {
                                notepadFragment.setUsingFrontCameraForVideoCall(true);
                            } else {
                                notepadFragment.setUsingFrontCameraForVideoCall(false);
                            }
                        }

                        notepadFragment.ShowVideoView();
                    }

                    return null;
                }
            });
            // Turns video off by sending a copy of the current call parameters with video
            // disabled, then resets the fragment's video buttons and view and clears the started
            // flag.
            notepadFragment.setOnCloseVideoListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    LinphoneCore lc = LinphoneManager.getCore();
                    LinphoneCall call = lc.getCurrentCall();
                    if (call != null) {
                        LinphoneCallParams curParams = call.getCurrentParamsCopy();
                        curParams.setVideoEnabled(false);
                        LinphoneManager.getCore().updateCall(call, curParams);

                        Logger.d("VIDEO", "SEND PACKAGE OFF VIDEO OK");
                    }
                    notepadFragment.EnableButtonOpenVideo();
                    notepadFragment.RefreshVideoButtonState();
                    notepadFragment.HideVideoView();
                    NotepadFragment.isAlreadyStartVideo = false;
                    return null;
                }
            });
            // The fragment reports its surfaces: the rendering window gets remote video and the
            // preview gets the camera, and each is unset in the core when its surface is
            // destroyed.
            notepadFragment.setOnVideoRenderingSurfaceReadyListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    AndroidVideoWindowImpl androidVideoWindowImpl = (AndroidVideoWindowImpl) params[0];
                    LinphoneManager.getCore().setVideoWindow(androidVideoWindowImpl);
                    return null;
                }
            });
            // Guards against a missing core since this can run while the call is being torn down.
            notepadFragment.setOnVideoRenderingSurfaceDestroyedListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    LinphoneCore lc = LinphoneManager.getCore();
                    if (lc != null) {
                        lc.setVideoWindow(null);
                    }
                    return null;
                }
            });
            notepadFragment.setOnVideoPreviewSurfaceReadyListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    SurfaceView preview = (SurfaceView) params[0];
                    LinphoneManager.getCore().setPreviewWindow(preview);
                    return null;
                }
            });
            notepadFragment.setOnVideoPreviewSurfaceDestroyedListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    LinphoneManager.getCore().setPreviewWindow(null);
                    return null;
                }
            });
            // Cycles to the next camera and updates the front-camera flag from the index
            // switchCamera returns.
            notepadFragment.setOnVideoSwitchCameraListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    SurfaceView preview = (SurfaceView) params[0];
                    int currentCamera = switchCamera(preview);
                    if (isFrontCamera(currentCamera)) {
                        notepadFragment.setUsingFrontCameraForVideoCall(true);
                    } else {
                        notepadFragment.setUsingFrontCameraForVideoCall(false);
                    }
                    return null;
                }
            });

            // Only after video has started: a true first parameter disables the camera and false
            // enables it, since enableCamera receives its negation.
            notepadFragment.setOnRequestCameraListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    if (NotepadFragment.isAlreadyStartVideo) {
                        boolean on = (boolean) params[0];
                        if (call != null) {
                            LinphoneManager.getInstance().enableCamera(call, !on);
                        }
                    }
                    return null;
                }
            });

            // Exports a non-empty board as a PNG into the media store and offers it through a mail
            // chooser with empty recipient, subject and body; a null bitmap or insert result stops
            // it, and a toast reports when no app can take the intent.
            notepadFragment.setOnEmailClickListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    final BlackBoardView nv = notepadFragment.getNotePadView();
                    if (!notepadFragment.isEmpty()) {
                        Bitmap draw = nv.getBoardImage();
                        String imagePath = null;

                        if (draw != null)
                            imagePath = MediaStore.Images.Media.insertImage(LinphoneActivity.getInstance().getContentResolver(),
                                    draw, "NotePad_" + System.currentTimeMillis() + ".png", null);

                        if (imagePath != null) {
                            final Intent mailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
                            mailIntent.setType("message/rfc822");
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            mailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                            try {
                                LinphoneActivity.getInstance().startActivity(Intent.createChooser(mailIntent,
                                        Utils.getStringResource(R.string.select_communicaton_method)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(LinphoneActivity.getInstance(), Utils.getStringResource(R.string.mail_not_support_notification)
                                        + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    return null;
                }
            });
            // Partner builds show a stamp-expired notice with a Close button; other builds show
            // the feature-unavailable dialog.
            notepadFragment.setOnOKNotepadListener(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    if (Constants.IS_PARTNER_BUILD) {
                        final AlertDialogPopup popup = new AlertDialogPopup(notepadFragment.getActivity(),
                                AlertDialogPopup.VERTICAL);
                        popup.setTitle(Utils.getStringResource(R.string.confirm));
                        popup.setMessage(Utils.getStringResource(R.string.stamp_expired_notice));
                        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new ICallback() {
                            @Override
                            public Object doIt(Object... params) {
                                popup.hideDialog();
                                return null;
                            }
                        });
                        popup.showDialog();
                        popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, Utils.getStringResource(R.string.btn_close));
                    } else {
                        BelrotecUtils.showFeatureUnavailableDialog(notepadFragment.getActivity());
                    }
                    return null;
                }
            });
            // Opens the store dialog unless one is already shown.
            notepadFragment.setOnStoreClickCallback(new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    if (!StoreDialogPopupForTablet.isShown()) {

                        StoreDialogPopupForTablet.newInstance().showDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
                    }
                    return null;
                }
            });

            // Committed with state loss allowed so a late commit does not throw for saved state;
            // other exceptions are caught and ignored.
            try {
                FragmentManager fragmentManager = LinphoneActivity.getInstance().getSupportFragmentManager();
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.replace(R.id.notepadLayout, notepadFragment);
                t.commitAllowingStateLoss();
            } catch (Exception ex) {
            }
        } else {
            if(notepadFragment != null && LinphoneDrawer.socket != null)
                notepadFragment.setSocket(LinphoneDrawer.socket);
        }
    }

    /**
     * Answers a pending call update for the core's current call: with hasVideo, video is enabled
     * in a parameters copy and in the core first, otherwise the current parameters are accepted as
     * they are. The video countdown is canceled in both cases, and a core exception is only
     * printed.
     */
    final void updateCallVideo(boolean hasVideo) {
        if (countdownTimer != null)
            countdownTimer.cancel();
        LinphoneCore lc = LinphoneManager.getCore();
        LinphoneCall call = lc.getCurrentCall();
        if (call != null) {
            LinphoneCallParams curParams = call.getCurrentParamsCopy();
            if (hasVideo) {
                curParams.setVideoEnabled(true);
                LinphoneManager.getCore().enableVideo(true, true);
            }
            try {
                LinphoneManager.getCore().acceptCallUpdate(call, curParams);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Enables the buttons for an outgoing call and wires them to onClick. The speaker button is
     * enabled and wired only on phones, and the game button is enabled and wired but stays hidden.
     */
    public void bindDialog(Dialog dialog) {
        contentDialog = dialog;

        // enable buttons for outgoing call
        imgBtnMute.setEnabled(true);

        if (!ScreenUtils.isTablet()) {
            if (imgBtnSpeaker != null) {
                imgBtnSpeaker.setEnabled(true);
            }
        }
        imgBtnNotePad.setEnabled(true);
        imgBtnGame.setEnabled(true);


        // hide the game button
        imgBtnGame.setVisibility(View.GONE);

        // wire the event handlers
        imgBtnEnd.setOnClickListener(this);
        imgBtnMute.setOnClickListener(this);

        // On phones imgBtnSpeaker must exist here, since only the enable step above checks it for
        // null.
        if (!ScreenUtils.isTablet()) {
            imgBtnSpeaker.setOnClickListener(this);
        }
        imgBtnGame.setOnClickListener(this);
        imgBtnNotePad.setOnClickListener(this);

    }


    /**
     * Runs at most once until dismissPopup. It stops any playing sounds, reads the core's mic and
     * speaker state and writes it back to the core and the buttons, so the toggles start from the
     * real state, then starts the dots animation.
     */
    public void showPopup() {
        if (popupShown) {
            return;
        }

        MediaUtils.AudioPlayer.stopAll();

        LinphoneCore lc = LinphoneManager.getCore();

        //update mic state
        micMuted = lc.isMicMuted();
        lc.muteMic(micMuted);
        imgBtnMute.setSelected(micMuted);

        //update speaker state
        if (!ScreenUtils.isTablet()) {
            speakerOn = lc.isSpeakerEnabled();
            lc.enableSpeaker(speakerOn);
            imgBtnSpeaker.setSelected(speakerOn);
        }

        // The dialog opens only while ringing dots animate or the call is connected; otherwise
        // popupShown stays false and a later call can try again.
        if (animatingDots || connected) {
            popupShown = true;
            dialog.show();
        }
        startDotsAnimation();
    }

    /**
     * Closes the dialog, clears popupShown so showPopup can run again, and stops the dots loop at
     * its next tick.
     */
    public void dismissPopup(String calling) {
        popupShown = false;
        stopDotsAnimation();
        dialog.dismiss();
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    /**
     * True enables notepad, game and mute, shows the timer in place of the ringing state and
     * starts it from the call's duration; false only resets the notepad fragment's timer and
     * leaves the buttons as they are.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (this.connected) {
            imgBtnNotePad.setEnabled(this.connected);
            imgBtnGame.setEnabled(this.connected);
            imgBtnMute.setEnabled(this.connected);
            timer.setVisibility(View.VISIBLE);
            l_state.setVisibility(View.GONE);
            startTimer();
        } else {
            try {
                if (notepadFragment != null)
                    notepadFragment.ResetTimer();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Locking begins the ringing phase: it sets the dots flag and disables notepad, game and mute.
     * Unlocking only clears the flag; the buttons come back through setConnected(true).
     */
    public void setButtonsLocked(boolean locked) {
        animatingDots = locked;

        if (animatingDots) {
            imgBtnNotePad.setEnabled(false);
            imgBtnGame.setEnabled(false);
            imgBtnMute.setEnabled(false);
        }

    }





    /**
     * Stops the dots, then with a known call terminates it and also the core's current call, which
     * may differ, ignoring any error there. Without a call it ends the conference or, outside one,
     * every call.
     */
    public void endCall() {
        stopDotsAnimation();
        LinphoneCore lc = LinphoneManager.getCore();
        if (call != null) {
            //terminate local call
            lc.terminateCall(call);
            // also terminate the current call
            try {
                lc.terminateCall(lc.getCurrentCall());
            } catch (Exception ex) {
            }
            return;
        }

        if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
    }


    /**
     * Shows placeholder names in the popup and forgets the current call, so isCallWith returns
     * false until the next showCall.
     */
    public void reset() {
        final List<ExtendedContact> contacts = new ArrayList<>();
        contacts.add(new ExtendedContact("", "Name", "First Name", "Last Name", ""));
        showContacts(contacts);

        if (call != null) {
            call = null;
        }
    }

    /**
     * Flips the cached state that showPopup read from the core and applies it to the core and the
     * button's selected look.
     */
    private void toggleMute() {
        LinphoneCore lc = LinphoneManager.getCore();

        micMuted = !micMuted;

        lc.muteMic(micMuted);
        imgBtnMute.setSelected(micMuted);
    }

    /**
     * Same pattern as toggleMute for the speaker; only phones wire this button.
     */
    private void toggleSpeaker() {
        LinphoneCore lc = LinphoneManager.getCore();

        speakerOn = !speakerOn;

        lc.enableSpeaker(speakerOn);
        imgBtnSpeaker.setSelected(speakerOn);
    }


    /**
     * Restarts the chronometer so it shows the real call duration instead of starting at zero.
     */
    private void startTimer() {

        int callDuration = 0;
        if (call != null) {
            callDuration = call.getDuration();
        }

        if (timer == null)
            throw new IllegalArgumentException("no callee_duration view found");
        // Example: a call at 42 s sets the base to now minus 42000 ms, so the display starts at
        // 00:42.
        timer.setBase(SystemClock.elapsedRealtime() - callDuration * 1000);
        timer.start();
    }

    /**
     * A self-rescheduling tick every 777 ms while animatingDots is true: each tick steps dotCount
     * through 1, 2, 3, 0 and shows that many dots. The first tick runs once even when the flag is
     * false.
     */
    private void startDotsAnimation() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                dotCount++;
                if (dotCount > 3)
                    dotCount = 0;

                dotsText = "";
                for (int i = 0; i < dotCount; i++)
                    dotsText += ".";
                txvRinging.setText(dotsText);
                txvRinging.invalidate();

                if (animatingDots)
                    handler.postDelayed(this, 777);
            }
        });

    }

    /**
     * Only clears the flag; a pending tick still runs once and then does not reschedule.
     */
    private void stopDotsAnimation() {
        animatingDots = false;
    }


    /**
     * Moves to the next camera index modulo the camera count, for example device 1 of 2 wraps to
     * 0, updates the call and reattaches the preview. With zero cameras the modulo throws
     * ArithmeticException and -1 is returned.
     */
    public int switchCamera(SurfaceView localPreview) {
        int camId = 0;
        try {
            camId = (LinphoneManager.getCore().getVideoDevice() + 1) %
                    AndroidCameraConfiguration.retrieveCameras().length;
            LinphoneManager.getCore().setVideoDevice(camId);
            CallManager.getInstance().updateCall();
            if (localPreview != null) {
                LinphoneManager.getCore().setPreviewWindow(localPreview);
            }
        } catch (ArithmeticException ex) {
            Log.e("Cannot swtich camera : no camera");
            camId = -1;
        }
        return camId;
    }

    /**
     * Reads the platform camera info for the index; true only for a front-facing camera.
     */
    private boolean isFrontCamera(int camIndex) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(camIndex, cameraInfo);
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }


    /**
     * Keeps the activity through a weak reference, which alone does not keep it from being
     * collected; its message handling does no work, so it serves posted runnables.
     */
    static class MyHandler extends Handler {
        private final WeakReference<LinphoneActivity> activityRef;

        public MyHandler(LinphoneActivity activity) {
            this.activityRef = new WeakReference<LinphoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            LinphoneActivity activity = activityRef.get();
            if (activity != null) {
            }
        }
    }

    /**
     * Creates a new whiteboard connection: the constructor copies the user's identity and the
     * default host and port on the caller's thread, doInBackground asks the proxy for a server
     * host and builds the socket, and onPostExecute swaps it into LinphoneDrawer.socket, opens or
     * refreshes the notepad and attaches listeners.
     */
    class NotepadInitAsync extends AsyncTask<Void, Void, Void> {

        final String userName;
        final long userId;
        final String authKey;
        String serverHost;
        final String uuid;
        int serverPort;
        WhiteboardSocket newSocket;


        protected Void doInBackground(Void... params) {

            // The body carries the own SIP number and uuid plus the caller and callee URIs from
            // the call log; without a call the lookup throws, is caught, and the default host is
            // used.
            JSONObject jsonObject = new JSONObject();
            try {
                String caller = call.getCallLog().getFrom().asStringUriOnly();
                String callee = call.getCallLog().getTo().asStringUriOnly();

                jsonObject.put("sipNumber", LinphoneActivity.getInstance().currentUser.getSipNumber());
                jsonObject.put("uuid", LinphoneActivity.getInstance().currentUser.getUuid());
                jsonObject.put("caller", caller);
                jsonObject.put("callee", callee);

                String json = jsonObject.toString();
                String response = "";
                // Partner and regular builds query different proxy endpoints with the same body.
                if (Constants.IS_PARTNER_BUILD) {
                    response = com.talroren.network.NetworkManager.postJson(
                            "https://proxy.partner.example/NotepadProxy/notepad/getnotepadserver",
                            "123",
                            json);
                } else {
                    response = com.talroren.network.NetworkManager.postJson(
                            "https://proxy.app.example:8443/NotepadProxy/notepad/getnotepadserver",
                            "123",
                            json);
                }

                // A response with a host field overrides the default; a failed request or a reply
                // without that field leaves the default host.
                if (response != null && response != "") {
                    jsonObject = new JSONObject(response);
                    serverHost = jsonObject.getString("host");
                }
            } catch (Exception ex) {
            }


            // An empty host falls back to the build's default server.
            if (serverHost == null || serverHost.equals("")) {
                if (Constants.IS_PARTNER_BUILD)
                    serverHost = "notepad.partner.example";
                else
                    serverHost = "s1.notepad.app.example";
            }

            // The port is the one set in the constructor for both builds.
            newSocket = new WhiteboardSocket(userName, userId, uuid, serverHost, serverPort);
            newSocket.context = context;
            return null;
        }

        protected void onPostExecute(Void result) {
            // The previous connection is closed and released before the new socket takes its
            // place.
            if (LinphoneDrawer.socket != null) {
                try {
                    if (LinphoneDrawer.socket.socket != null) {
                        LinphoneDrawer.socket.socket.close();
                    }
                    LinphoneDrawer.socket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            LinphoneDrawer.socket = newSocket;
            // Only a fresh start looks up the notepad and video frames; after a drop the frames
            // found earlier are kept.
            if (!socketDropped) {
                notepadFrame = (FrameLayout)
                        ButterKnife.findById(LinphoneActivity.getInstance(), R.id.notepadLayout);
                videoFrame = (FrameLayout)
                        ButterKnife.findById(LinphoneActivity.getInstance(), R.id.videoLayout);
            }
            // openNotepad(true) keeps the existing fragment and only gives it the new socket.
            openNotepad(socketDropped);
            attachSocketListeners(userId, authKey, uuid);
            super.onPostExecute(result);
        }

        /**
         * Runs on the calling thread and reads the current user, whose SIP number must be numeric
         * for parseLong.
         */
        public NotepadInitAsync() {
            userName = LinphoneActivity.getInstance().currentUser.getUserName();
            userId = Long.parseLong(LinphoneActivity.getInstance().currentUser.getSipNumber());

            uuid = LinphoneActivity.getInstance().currentUser.getUuid();
            authKey = LinphoneActivity.getInstance().currentUser.getAuthKey();
            if (Constants.IS_PARTNER_BUILD) {
                serverHost = "notepad.partner.example";
                serverPort = 8889;
            } else {
                serverHost = "s1.notepad.app.example";
                serverPort = 8889;
            }
        }
    }

}
