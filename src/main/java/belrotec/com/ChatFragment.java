/*
 * Drives one chat screen over static room state. selectRoom fills ChatRoomInfoHolder;
 * refreshChatView clears the bubble views and reloads the background and the messages on
 * thread-pool tasks; addToLayout wires and indexes every bubble, whether stored, sent or received.
 * Sending stores the row first, shows a Sending bubble carrying the new row id, and then sends
 * over MessageServices.connection, queueing the row when sending fails. Group events update the
 * stored GroupInfo, then the holder and header when that room is open, and add a notice. Callbacks
 * arriving from other threads mostly post their view work to handler2, which runs on the main
 * looper.
 */
package belrotec.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdvancedScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.AdvancedScrollView;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;
import com.talroren.objects.emotions.EmotionsFactory;
import com.talroren.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.jivesoftware.smack.packet.Message;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.databases.ChatDatabaseManager;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.extra.AdvancedEditText;
import belrotec.com.extra.ContactsCompletionView;
import belrotec.com.extra.MemberMoodRaw;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.BubbleChat;
import belrotec.com.ui.LinphoneScrollView;
import belrotec.com.ui.actionbar.ChatActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MediaUtils;
import belrotec.com.utils.MessageUtils;

/**
 * The chat screen. It shows the room that ChatRoomInfoHolder names: a one-to-one room (its id is the
 * peer's "sip:number@domain") or a group room (id "owner_millis", on Constants.conferenceDomain), or,
 * with no room, the recipient picker that creates one when the first message goes out. Stored
 * messages load a page at a time; LinphoneActivity$85 hands over what MessageServices receives.
 * Bubble ids are the ids of the stored rows.
 */
public class ChatFragment extends FragmentWrapper implements View.OnClickListener, View.OnLongClickListener {

    /**
     * messageLimit starts at this value, and each pull in loadPreviousPage adds up to that many
     * older bubbles.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Request codes for this fragment's own camera and gallery activities, matched in
     * onActivityResult.
     */
    static final int PHOTO_CAMERA = 161;
    static final int PHOTO_GALLERY = 162;
    /**
     * Item ids of the emoticon button's context menu, matched in onContextItemSelected.
     */
    static final int CONTEXT_CAMERA = 1;
    static final int CONTEXT_GALLERY = 2;

    /**
     * Shared by every instance; addImageBubbleInLayout falls back from a null thumbnail to
     * defaultThumbnail and then to placeholderImage.
     */
    static Bitmap defaultThumbnail;
    static Bitmap placeholderImage;
    /**
     * Replaced each time setupViews builds the view. addRecipient, removeRecipient and
     * refreshChatView use it, so they need setupViews to have run.
     */
    static ContactListAdapter contactAdapter;
    /** Set when a message arrived for a room that was not on screen. */
    static boolean chatOpen;

    // Bound by ChatFragment$$ViewInjector
    AdvancedEditText inputEdit;
    TextView titleView;
    Button leftButton;
    Button rightButton;
    ImageView emoticonButton;
    ImageView voiceIcon;
    ImageView sendIcon;
    ImageView attachIcon;
    ImageView keyboardIcon;
    ImageView backButton;
    TextView typingIndicator;
    ContactsCompletionView recipientsView;
    LinearLayout messageContainer;
    RelativeLayout popupAnchor;
    PullToRefreshAdvancedScrollView pullToRefresh;
    LinphoneScrollView touchScrollView;
    RelativeLayout emptyLayout;
    RelativeLayout contactsLayout;
    ListView contactsList;
    FrameLayout touchOverlay;
    View emptyPanel;
    View mockPanel;
    View headerSpacer;
    View tabletPanel;
    TextView subtitleView;
    View headerView;
    ProgressBar progressBar;
    /**
     * showImageOnView puts the room background here.
     */
    ImageView avatarView;

    AdvancedScrollView scrollView;
    boolean contextMenuDisabled;
    float scrollRatio = -1f;
    int contentHeight;
    int pendingOffset;
    int unreadCount;
    int viewportHeight;
    boolean isPaused;
    /**
     * Bubbles are appended to the end of this list even when addStoredBubble later moves their
     * view higher, so for older pages the list order differs from the screen order.
     */
    List<BubbleChat> bubbles = new ArrayList<BubbleChat>();
    /**
     * Keyed by each bubble's getPosition(); downloadThumbnail looks bubbles up here by message id.
     * refreshChatView clears this map together with bubbles.
     */
    SparseArray<BubbleChat> bubblesById = new SparseArray<BubbleChat>();
    /**
     * Bound to the main looper, so work posted from download, upload or network threads runs on
     * the UI thread.
     */
    Handler handler2 = new Handler(Looper.getMainLooper());
    String inputText = "";
    ChatEmotionsMessageDialogMenu emotionsMenu;
    boolean emoticonsOpen;
    Runnable pendingRunnable;
    long scrollThreshold = 300;
    /**
     * Set while a group room is being created in createRoomFor; selectRoom resets it.
     */
    boolean sendLocked;
    MessageVoiceRecorderDialogMenu voiceRecorderMenu;
    /**
     * Null until the load task delivers the room's messages. refreshChatView sets it back to null,
     * and loadPreviousPage adds nothing while it is null.
     */
    List<ChatMessage> chatMessages;
    int lastOutgoingId = -1;
    /**
     * Index in chatMessages of the oldest message shown: -1 before any load, and 0 once every
     * message is on screen.
     */
    int loadedStart = -1;
    int messageLimit = PAGE_SIZE;
    int lastBubbleId;
    /**
     * onPageLoaded scrolls to the bottom only while this is false, and then sets it for good.
     */
    boolean loadingPage;
    boolean allMessagesLoaded;
    Runnable typingRunnable;
    /**
     * True between typing bursts. onInputChanged sends TYPING only while it is true and then
     * clears it; sendMessage sets it back.
     */
    boolean typingStopped = true;
    Runnable typingTimeoutRunnable;
    /**
     * Holds display names rather than numbers, so two typists with the same name count once.
     */
    Set<String> typingUsers = new HashSet<String>();
    Bitmap pendingBubbleImage;
    boolean firstResume;
    /** Run by the home button of the action bar (ChatFragment$68): the hide callback. */
    ICallback callback;
    ICallback settingsCallback;
    ChatActionBar actionBar;
    List<ExtendedContact> recipients = new ArrayList<ExtendedContact>();
    /**
     * onToggle starts a clip while this is null and stops one otherwise; stopRecording sets it
     * back to null.
     */
    MediaRecorder recorder;
    String recordPath;
    /**
     * The camera app writes the photo to this path, and onActivityResult sends that file for
     * PHOTO_CAMERA without reading the result intent.
     */
    String cameraPath;

    /**
     * The open room. Static because bubbles, MessageUtils and the settings screens read it without
     * a fragment at hand.
     */
    public static class ChatRoomInfoHolder {
        /**
         * NEW means there is no room yet: the recipient picker shows, and sending first creates
         * the room.
         */
        public enum TYPE {
            SINGLE, GROUP, NEW
        }

        /**
         * Shared by every ChatFragment; selectRoom rewrites these fields, and the group-event
         * handlers update name and members.
         */
        public static String roomId;
        public static String roomName;
        public static List<String> members;
        /**
         * Starts as NEW, so a chat shown before any selectRoom opens the picker.
         */
        public static TYPE type = TYPE.NEW;
        public static boolean isAdmin;
        /**
         * The owner's number for a group and "" otherwise; getRoomContacts adds it when members
         * lack it.
         */
        public static String roomAdmin = "";
        /** A room made elsewhere (ControlView) that openChat("MOCK") opens. */
        public static String pendingRoomId;
        /**
         * selectRoom sends GROUP_JOIN only for a group id that is not in this set; markJoined adds
         * ids.
         */
        static final Set<String> joinedRooms = new HashSet<String>();

        public static boolean isType(TYPE t) {
            return type == t;
        }

        /** Where messages of the room go: the room's address for a group, the peer's address else. */
        public static String getRoomKey() {
            // For a group with id "555_123" this yields "555_123@" followed by conferenceDomain.
            // The id of a one-to-one room already is the peer's sip address and is returned
            // unchanged.
            return isType(TYPE.GROUP) ? roomId + "@" + Constants.conferenceDomain : roomId;
        }

        public static void markJoined(String roomId) {
            joinedRooms.add(roomId);
        }
    }

    public ChatFragment() {
    }

    static Bitmap getDefaultThumbnail() {
        return defaultThumbnail;
    }

    // ---------------------------------------------------------------- fragment

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat, container, false);
    }

    @Override
    public void setupViews() {
        // The scroll and touch listeners go on the inner scroll view; the pull-to-refresh wrapper
        // gets only the refresh listener.
        scrollView = (AdvancedScrollView) pullToRefresh.getRefreshableView();
        scrollView.setScrollChangedCallback(new ChatFragment$11(this));
        scrollView.setOnTouchEventCallback(new ChatFragment$12(this));
        contactsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ChatFragment$13(this));
        touchScrollView.setOnTouchListener(new ChatFragment$10(this));
        touchOverlay.setOnTouchListener(new ChatFragment$8(this));
        pullToRefresh.setOnRefreshListener(new ChatFragment$9(this));
        inputEdit.addTextChangedListener(new ChatFragment$14(this));
        inputEdit.setOnPastedEventCallback(new ChatFragment$25(this));
        inputEdit.setOnClickListener(new ChatFragment$7(this));
        sendIcon.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
        emoticonButton.setOnLongClickListener(this);
        registerForContextMenu(emoticonButton);
        attachIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        keyboardIcon.setOnClickListener(this);
        backButton.setOnClickListener(new ChatFragment$1(this));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        recipientsView.setOnFocusChangeListener(new ChatFragment$5(this, imm));
        recipientsView.addTextChangedListener(new ChatFragment$44(this));
        recipientsView.setTokenListener(new ChatFragment$45(this));
        // A new adapter is made on every view creation, and the static field then points at the
        // latest one.
        contactAdapter = new ContactListAdapter();
        contactAdapter.selectionCallback = new ChatFragment$2(this);
        contactsList.setAdapter(contactAdapter);
        contactsList.setOnItemClickListener(new ChatFragment$6(this));
        // executeOnExecutor with the thread pool lets this task run alongside the background and
        // load tasks, instead of queueing behind them on AsyncTask's serial default executor.
        LinphoneActivity.RequestToServerAsync decode = new LinphoneActivity.RequestToServerAsync("CHAT_THUMBNAILS");
        decode.setBackgroundCallback(new ChatFragment$3(this));
        decode.setResultCallback(new ChatFragment$4(this));
        decode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Runs after every view and adapter is set, because refreshChatView toggles these views
        // and fills contactAdapter in picker mode.
        refreshChatView();
    }

    @Override
    public IActionBar getActionBar() {
        // Each call builds a new bar; the field keeps the latest one so refreshOpenRoom can update
        // its title.
        actionBar = new ChatActionBar(getTitle());
        actionBar.setTitleHidden(ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW));
        callback = hideCallback;
        actionBar.setHomeCallback(new ChatFragment$68(this));
        // The first menu item gets one handler in picker mode and another once a room is open.
        if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW)) {
            actionBar.setFirstMenuCallback(new ChatFragment$67(this));
        } else {
            actionBar.setFirstMenuCallback(new ChatFragment$21(this));
        }
        actionBar.setSecondMenuCallback(settingsCallback);
        return actionBar;
    }

    /** The chat settings screen, opened by the second action bar item (LinphoneActivity$32). */
    public void setSettingsCallback(ICallback settingsCallback) {
        this.settingsCallback = settingsCallback;
    }

    @Override
    public void onAttachToManager(IFragmentMananger manager) {
        // Both attaching and entering pop the CHAT group; entering also drops any pending room and
        // picked recipients first.
        manager.popGroup(FragmentsAvailable.CHAT);
    }

    @Override
    public void onEnterManager(IFragmentMananger manager) {
        clearPendingRoom();
        manager.popGroup(FragmentsAvailable.CHAT);
    }

    /** The chat goes on top of its group: showFragment would reopen the group's top, the chat list. */
    @Override
    public void onManagerChanged(IFragmentMananger manager, boolean existed) {
        manager.updateFragment(FragmentsAvailable.CHAT, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        firstResume = false;
        // Posted on the main looper with a 500 ms delay, so it runs after onResume has returned.
        handler2.postDelayed(new ChatFragment$65(this), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (emotionsMenu != null) {
            emotionsMenu.dismiss();
        }
        // false stops a running clip without sending it, so leaving the screen mid-recording sends
        // nothing.
        stopRecording(false);
    }

    Activity getHostActivity() {
        // Uses the LinphoneActivity singleton rather than getActivity().
        return LinphoneActivity.getInstance();
    }

    // ---------------------------------------------------------------- room

    /** Opens a room by id; null or "" opens the recipient picker. */
    void selectRoom(String id) {
        // Every call resets the lock, members and admin before filling them, so nothing of the
        // previous room carries over.
        sendLocked = false;
        ChatRoomInfoHolder.members = new ArrayList<String>();
        ChatRoomInfoHolder.isAdmin = false;
        ChatRoomInfoHolder.roomAdmin = "";
        // isEmpty covers both null and ""; either one leaves roomId null, which getRoomId turns
        // into "".
        if (TextUtils.isEmpty(id)) {
            ChatRoomInfoHolder.roomId = null;
            ChatRoomInfoHolder.roomName = null;
            ChatRoomInfoHolder.type = ChatRoomInfoHolder.TYPE.NEW;
            return;
        }
        ChatRoomInfoHolder.roomId = id;
        // A stored GroupInfo for the id is what makes the room a group; any other id opens a
        // one-to-one room.
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(id);
        if (group != null) {
            ChatRoomInfoHolder.type = ChatRoomInfoHolder.TYPE.GROUP;
            ChatRoomInfoHolder.roomName = group.getGroupName();
            ChatRoomInfoHolder.members = new ArrayList<String>(group.getMemberList());
            ChatRoomInfoHolder.roomAdmin = group.getSipNumberOwner() != null ? group.getSipNumberOwner() : "";
            // isAdmin compares the stored owner with the own username.
            ChatRoomInfoHolder.isAdmin = ChatRoomInfoHolder.roomAdmin.equals(getOwnNumber());
            // A group is joined at most once per id in joinedRooms, and only while
            // publicConnection exists; without a connection the join is tried again on a later
            // selectRoom.
            if (!ChatRoomInfoHolder.joinedRooms.contains(id) && MessageServices.publicConnection != null) {
                LinphoneActivity.RequestToServerAsync join = new LinphoneActivity.RequestToServerAsync("GROUP_JOIN");
                join.setBackgroundCallback(new ChatFragment$59(this));
                join.setResultCallback(new ChatFragment$60(this));
                join.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            ChatRoomInfoHolder.type = ChatRoomInfoHolder.TYPE.SINGLE;
            // For "sip:555@d" the name falls back to the username 555 when no contact matches, and
            // members holds only the peer's number.
            String number = LinphoneUtils.getUsernameFromUri(id);
            ExtendedContact contact = App.findContact(id);
            ChatRoomInfoHolder.roomName = contact != null ? contact.getName() : number;
            ChatRoomInfoHolder.members.add(number);
        }
    }

    boolean isCurrentRoom(String id) {
        String room = ChatRoomInfoHolder.roomId;
        // Accepts the three forms a peer can arrive in: for a room "sip:555@" plus domain, the id
        // may be that full string, "555@" plus domain, or just "555". Group rooms match only by
        // their exact id.
        return room != null && id != null
                && (room.equals(id) || room.equals("sip:" + id) || room.equals("sip:" + id + "@" + Constants.domain));
    }

    String getRoomId() {
        // Never null, so callers can build strings and keys from it.
        return ChatRoomInfoHolder.roomId != null ? ChatRoomInfoHolder.roomId : "";
    }

    String getRoomName() {
        return ChatRoomInfoHolder.roomName;
    }

    /** The own address, also the nickname in group rooms. */
    String getRoomJid() {
        // For user 555 this gives "555@" plus Constants.domain, without the "sip:" prefix that
        // one-to-one room ids carry.
        return getOwnNumber() + "@" + Constants.domain;
    }

    static String getOwnNumber() {
        // Returns "" when no user is logged in, which makes newMessageKey start with "-".
        return LinphoneActivity.currentUser != null ? LinphoneActivity.currentUser.getUsername() : "";
    }

    /** Group rooms can take more members. */
    boolean isPhoneRoom() {
        return ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
    }

    /** The other people of the room. */
    List<ExtendedContact> getRoomContacts() {
        // Copies members, so removing the own number below leaves the holder's list unchanged.
        List<String> numbers = new ArrayList<String>();
        if (ChatRoomInfoHolder.members != null) {
            numbers.addAll(ChatRoomInfoHolder.members);
        }
        if (!TextUtils.isEmpty(ChatRoomInfoHolder.roomAdmin) && !numbers.contains(ChatRoomInfoHolder.roomAdmin)) {
            numbers.add(ChatRoomInfoHolder.roomAdmin);
        }
        // List.remove(Object) drops only the first occurrence of the own number.
        numbers.remove(getOwnNumber());
        List<ExtendedContact> contacts = new ArrayList<ExtendedContact>();
        for (String number : numbers) {
            contacts.add(contactFor(number));
        }
        return contacts;
    }

    static ExtendedContact contactFor(String number) {
        // Unknown numbers get a new contact whose only address is the number, so this never
        // returns null and getNumerosOrAddresses().get(0) works for it.
        ExtendedContact contact = App.findContact(number);
        if (contact == null) {
            contact = new ExtendedContact("", number);
            contact.getNumerosOrAddresses().add(number);
        }
        return contact;
    }

    /** The background of the room, as a thumbnail for the chat settings. */
    Bitmap initHandler() {
        return pendingBubbleImage;
    }

    String getTitle() {
        return ChatRoomInfoHolder.roomName != null ? ChatRoomInfoHolder.roomName : "";
    }

    /** Reloads the open room: title, background and the newest page of messages. */
    void refreshChatView() {
        // Returns while the views are not bound, for example when selectRoom runs before
        // setupViews; setupViews calls this again at its end.
        if (messageContainer == null) {
            return;
        }
        messageContainer.removeAllViews();
        bubbles.clear();
        bubblesById.clear();
        // Nulling the list makes loadPreviousPage a no-op until the load task delivers the new
        // room's messages.
        chatMessages = null;
        typingUsers.clear();
        typingIndicator.setVisibility(View.INVISIBLE);
        boolean picking = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW);
        // Visibility and title come first, so the picker case can stop before the background and
        // message loads start.
        setRoomProperRoute(picking);
        refreshOpenRoom();
        if (picking) {
            // In picker mode the adapter gets the full contact list, and no room data is loaded.
            contactAdapter.setContacts(App.getContacts());
            return;
        }
        // Background and messages load on two independent thread-pool tasks, so their results can
        // arrive in either order.
        LinphoneActivity.RequestToServerAsync background = new LinphoneActivity.RequestToServerAsync("CHAT_BACKGROUND");
        background.setBackgroundCallback(new ChatFragment$61(this));
        background.setResultCallback(new ChatFragment$62(this));
        background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        LinphoneActivity.RequestToServerAsync load = new LinphoneActivity.RequestToServerAsync("CHAT_LOAD");
        load.setBackgroundCallback(new ChatFragment$34(this));
        load.setResultCallback(new ChatFragment$35(this));
        load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The title and the chat list's selection follow the open room. */
    void refreshOpenRoom() {
        // The view fields can be null before setupViews, hence each check.
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        if (subtitleView != null) {
            List<String> names = new ArrayList<String>();
            // Only groups get a member subtitle; for a one-to-one room the join of an empty list
            // sets it to "".
            if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP)) {
                for (String member : ChatRoomInfoHolder.members) {
                    // nameOf turns the own number into the user's display name and any other
                    // number into a contact name.
                    names.add(nameOf(member));
                }
            }
            subtitleView.setText(TextUtils.join(", ", names));
        }
        if (actionBar != null) {
            actionBar.updateTitle(getTitle());
        }
        // In picker mode roomId is null and the chat list's selection is left as it was.
        if (LinphoneActivity.getInstance() != null && ChatRoomInfoHolder.roomId != null) {
            LinphoneActivity.getInstance().getChatListFragment().setSelectedRoom(ChatRoomInfoHolder.roomId);
        }
    }

    /** picking shows the recipient picker, else the room's messages and composer. */
    void setRoomProperRoute(boolean picking) {
        // With picking true the picker views show and contactsLayout hides; with false it is the
        // reverse.
        int pick = picking ? View.VISIBLE : View.GONE;
        recipientsView.setVisibility(pick);
        contactsList.setVisibility(pick);
        backButton.setVisibility(pick);
        tabletPanel.setVisibility(pick);
        contactsLayout.setVisibility(picking ? View.GONE : View.VISIBLE);
        // Resets the send and attach icons to match whatever the input now holds.
        hideActionIcons();
    }

    void clearPendingRoom() {
        ChatRoomInfoHolder.pendingRoomId = null;
        recipients.clear();
        // recipientsView is null before the view is built, so only the list is cleared then.
        if (recipientsView != null) {
            recipientsView.clear();
        }
    }

    /** A new chat with the contact (the old new-message popup). */
    public void startChatWith(ExtendedContact contact) {
        // Skips the picker by building the contact's one-to-one room id directly.
        selectRoom(sipAddressOf(contact));
        refreshChatView();
    }

    static String sipAddressOf(ExtendedContact contact) {
        // Only the first address is used, reduced to its username; a contact with no address makes
        // get(0) throw.
        return "sip:" + LinphoneUtils.getUsernameFromUri(contact.getNumerosOrAddresses().get(0)) + "@" + Constants.domain;
    }

    /** Opens the room of the picked recipients: one contact's room, or a new group for several. */
    void openSingleChat() {
        // Uses the same callback class as the NEW case of sendMessage, here with no text.
        createRoomFor(new ChatFragment$47(this, null, MessageUtils.MESSAGE_TYPE.TEXT));
    }

    /**
     * Makes the room of the picked recipients and then runs cb with (created, tag, roomId): a
     * contact's own room at once, a group room after it is created and the members invited.
     */
    void createRoomFor(ICallback cb) {
        // With no recipients an error shows and cb is never called.
        if (recipients.isEmpty()) {
            showError("Choose who the message is for.", true);
            return;
        }
        // One recipient needs no server: the contact's sip address serves as both the tag and the
        // roomId, with created false.
        if (recipients.size() == 1) {
            String room = sipAddressOf(recipients.get(0));
            clearPendingRoom();
            cb.doIt(false, room, room);
            return;
        }
        // Several recipients need an authenticated connection; without one an error shows and
        // nothing is created.
        if (MessageServices.connection == null || !MessageServices.connection.isAuthenticated()) {
            showError("No connection to the chat server.", false);
            return;
        }
        // Stays set until selectRoom runs again.
        sendLocked = true;
        String owner = getOwnNumber();
        // The owner number, "_" and the current millis: owner 555 at millis 123 gives "555_123".
        String roomId = owner + "_" + System.currentTimeMillis();
        List<String> jids = new ArrayList<String>();
        List<String> numbers = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        // For picked contacts A (555) and B (556): jids are "555@…" and "556@…", groupName is "A,
        // B" and memberList is "555,556".
        for (ExtendedContact contact : recipients) {
            String number = LinphoneUtils.getUsernameFromUri(contact.getNumerosOrAddresses().get(0));
            numbers.add(number);
            jids.add(number + "@" + Constants.domain);
            names.add(contact.getName());
        }
        String groupName = TextUtils.join(", ", names);
        String memberList = TextUtils.join(",", numbers);
        LinphoneActivity.RequestToServerAsync create = new LinphoneActivity.RequestToServerAsync("GROUP_CREATE");
        // The background step gets the full conference address and the jids, while the result step
        // gets the bare roomId and cb.
        create.setBackgroundCallback(new ChatFragment$40(this, roomId + "@" + Constants.conferenceDomain, groupName, owner, memberList, jids));
        create.setResultCallback(new ChatFragment$41(this, roomId, groupName, owner, memberList, cb, "GROUP_CREATE"));
        create.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** A popup for a mistake of the user (noRecipient) or of the connection. */
    void showError(String message, boolean noRecipient) {
        AlertDialogPopup popup = new AlertDialogPopup(getActivity(), AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        popup.setTitle(getString(R.string.alert));
        popup.setMessage(message);
        // The popup is the same in both cases; noRecipient only picks which close handler it gets.
        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, noRecipient ? new ChatFragment$39(this, popup) : new ChatFragment$46(this, popup));
        popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, getString(R.string.lbl_close));
        popup.showDialog();
    }

    void addRecipient(ExtendedContact contact) {
        // The name is marked checked even when the contact is already picked, but the token is
        // added only for a newly picked contact, posted so it runs after the current event.
        contactAdapter.checkedNames.add(contact.getName());
        if (!recipients.contains(contact)) {
            recipients.add(contact);
            handler2.post(new ChatFragment$42(this, contact));
        }
    }

    void removeRecipient(ExtendedContact contact) {
        contactAdapter.checkedNames.remove(contact.getName());
        // The token is removed only when the contact really was in the list.
        if (recipients.remove(contact)) {
            handler2.post(new ChatFragment$43(this, contact));
        }
    }

    void removeRecipientByName(String name) {
        // Iterates over a copy so removing from recipients avoids a
        // ConcurrentModificationException. Every contact with that name goes, while tokens and
        // checkboxes stay as they are.
        for (ExtendedContact contact : new ArrayList<ExtendedContact>(recipients)) {
            if (contact.getName().equals(name)) {
                recipients.remove(contact);
            }
        }
    }

    // ---------------------------------------------------------------- messages on screen

    static BubbleChat addBubbleInLayout(ChatFragment f, String from, int id, String text, long time, boolean incoming,
            LinphoneChatMessage.State state, LinearLayout container, boolean notification, MessageUtils.MESSAGE_TYPE type, boolean showSender) {
        Bitmap sticker = null;
        if (type == MessageUtils.MESSAGE_TYPE.STICKER && EmotionsFactory.getInstance() != null) {
            // Only while EmotionsFactory has an instance; otherwise sticker stays null and the
            // bubble is built without a picture.
            sticker = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        BubbleChat bubble = new BubbleChat(f.getActivity(), from, id, text, sticker, time, incoming, state, null, f.bubbles.size(), notification);
        if (sticker != null) {
            // Picasso loads only off the main thread: the sticker replaces the blank square when it is there
            new Thread(() -> {
                Bitmap loaded = Utils.getEmotionBitmap(text);
                if (loaded != null) {
                    // The bitmap swap is posted back to the main looper because this runs on the
                    // worker thread.
                    f.handler2.post(() -> bubble.setContentBitmap(loaded));
                }
            }).start();
        }
        // Every bubble kind goes through addToLayout, which wires the gestures and indexes the
        // bubble.
        return f.addToLayout(bubble, container, showSender);
    }

    static BubbleChat addImageBubbleInLayout(ChatFragment f, String from, int id, Bitmap thumbnail, long time, boolean incoming,
            LinphoneChatMessage.State state, LinearLayout container, String imagePath, boolean notification, boolean showSender) {
        // Tries thumbnail, then defaultThumbnail, then placeholderImage; when all three are null
        // the bubble gets null.
        Bitmap shown = thumbnail != null ? thumbnail : defaultThumbnail != null ? defaultThumbnail : placeholderImage;
        BubbleChat bubble = new BubbleChat(f.getActivity(), from, id, null, shown, time, incoming, state, imagePath, f.bubbles.size(), notification);
        return f.addToLayout(bubble, container, showSender);
    }

    /** A plain line; with isInfo the grey notice of a group event. */
    static BubbleChat addTextBubble(ChatFragment f, String from, int id, String text, long time, boolean incoming,
            LinphoneChatMessage.State state, LinearLayout container, boolean isInfo, boolean b1, boolean showSender) {
        // isInfo goes into the slot where the other builders pass notification, so a notice
        // reports isNotification in addStoredBubble.
        BubbleChat bubble = new BubbleChat(f.getActivity(), from, id, text, null, time, incoming, state, null, f.bubbles.size(), isInfo);
        return f.addToLayout(bubble, container, showSender);
    }

    BubbleChat addAudioBubbleInLayout(String from, int id, Bitmap unused, long time, boolean incoming,
            LinphoneChatMessage.State state, LinearLayout container, String audioPath, boolean notification, boolean showSender) {
        // An audio bubble has empty text, no bitmap, the clip path and an explicit AUDIO type.
        BubbleChat bubble = new BubbleChat(getActivity(), from, id, "", null, time, incoming, state, audioPath, bubbles.size(),
                notification, MessageUtils.MESSAGE_TYPE.AUDIO);
        return addToLayout(bubble, container, showSender);
    }

    BubbleChat addAudioBubble(String roomId, int id, Bitmap unused, long time, boolean incoming, LinphoneChatMessage.State state,
            String audioPath, boolean notification, boolean showSender) {
        // These instance wrappers always add to messageContainer.
        return addAudioBubbleInLayout(roomId, id, unused, time, incoming, state, messageContainer, audioPath, notification, showSender);
    }

    BubbleChat addImageBubble(String roomId, int id, Bitmap thumbnail, long time, boolean incoming, LinphoneChatMessage.State state,
            String imagePath, boolean notification, boolean showSender) {
        return addImageBubbleInLayout(this, roomId, id, thumbnail, time, incoming, state, messageContainer, imagePath, notification, showSender);
    }

    BubbleChat addBubble(String roomId, int id, String text, long time, boolean incoming, LinphoneChatMessage.State state,
            boolean notification, MessageUtils.MESSAGE_TYPE type, boolean showSender) {
        return addBubbleInLayout(this, roomId, id, text, time, incoming, state, messageContainer, notification, type, showSender);
    }

    /** Wires the bubble's gestures and appends it. */
    BubbleChat addToLayout(BubbleChat bubble, LinearLayout container, boolean showSender) {
        if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP)) {
            // Only group bubbles get the sender flag; in one-to-one rooms showSender has no
            // effect.
            bubble.setGroupAndShowSender(true, showSender);
        }
        bubble.setImageClickCallback(new ChatFragment$29(this));
        bubble.setImageLongClickCallback(new ChatFragment$30(this, bubble));
        bubble.setMoodClickCallback(new ChatFragment$31(this, bubble));
        bubble.setMoodsCallback(new ChatFragment$32(this, bubble));
        bubble.setTextChangeCallback(new ChatFragment$33(this, bubble));
        // Registered so that onCreateContextMenu receives this container as v and can offer Edit.
        registerForContextMenu(bubble.getMessageContainer());
        container.addView(bubble.getRootLayout());
        // The bubble is appended to the end of the list whatever its screen index, and the map
        // then finds it by position.
        bubbles.add(bubble);
        bubblesById.put(bubble.getPosition(), bubble);
        return bubble;
    }

    public List<BubbleChat> getBubbles() {
        return bubbles;
    }

    /** The bubble of a stored message, put at index of the message list. */
    BubbleChat addStoredBubble(ChatMessage m, int index) {
        boolean group = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
        String content = m.getContent();
        // The bubble id comes from getTimestamp, while the time shown is parsed from getFrom, and
        // a non-numeric value there turns into now.
        int id = m.getTimestamp();
        long time = parseTime(m.getFrom());
        boolean incoming = m.isIncoming();
        // Incoming bubbles carry no delivery state.
        LinphoneChatMessage.State state = incoming ? null : m.getState();
        // Outgoing messages show the own jid, group incoming ones the stored member from
        // getExtraText, and one-to-one incoming ones the room id.
        String from = !incoming ? getRoomJid() : group ? m.getExtraText() : ChatRoomInfoHolder.roomId;
        MessageUtils.MESSAGE_TYPE type = MessageUtils.getMessageType(content);
        BubbleChat bubble;
        // Message type 1, INFO and UNKNOWN contents all render as a notice, always marked
        // incoming.
        if (m.getMessageType() == 1 || type == MessageUtils.MESSAGE_TYPE.INFO || type == MessageUtils.MESSAGE_TYPE.UNKNOWN) {
            bubble = addTextBubble(this, from, id, MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.INFO, content), time, true, null, messageContainer, true, false, false);
        } else if (type == MessageUtils.MESSAGE_TYPE.IMAGE) {
            String path = m.getDisplayName();
            bubble = addImageBubbleInLayout(this, from, id, storedThumbnail(id, path), time, incoming, state, messageContainer, path, false, group && incoming);
        } else if (type == MessageUtils.MESSAGE_TYPE.AUDIO) {
            // The audio path comes from the display name when set, and otherwise from inside the
            // content.
            String path = !TextUtils.isEmpty(m.getDisplayName()) ? m.getDisplayName() : MessageUtils.getContent(type, content);
            bubble = addAudioBubbleInLayout(from, id, null, time, incoming, state, messageContainer, path, false, group && incoming);
            bubble.setAudioDuration(MessageUtils.getAudioDuration(content));
        } else {
            bubble = addBubbleInLayout(this, from, id, MessageUtils.getContent(type, content), time, incoming, state, messageContainer, false, type, group && incoming);
        }
        bubble.setDisplayName(from);
        if (!bubble.isNotification) { // a notice has no message key and no moods
            bubble.setMessageText(m.getMessageId());
        }
        // addToLayout appended the view at the end; here it moves to index, clamped to the child
        // count, so an index past the end still appends.
        messageContainer.removeView(bubble.getRootLayout());
        messageContainer.addView(bubble.getRootLayout(), Math.min(index, messageContainer.getChildCount()));
        return bubble;
    }

    /**
     * Any parse failure, null included, gives the current time.
     */
    static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** The thumbnail of an image message: the downloaded one, else the own picture at path. */
    static Bitmap storedThumbnail(int id, String path) {
        // thumb_<id>.jpg is the file that downloadThumbnail writes. Without it, a local image is
        // decoded with sampling 4 and cropped to 200x200; when neither file exists the result is
        // null.
        File thumb = new File(Utils.getAppFilePath("thumb_" + id + ".jpg"));
        if (thumb.exists()) {
            return Utils.decodeFileSampled(thumb.getPath(), 1);
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return ThumbnailUtils.extractThumbnail(Utils.decodeFileSampled(path, 4), 200, 200);
        }
        return null;
    }

    /** Shows the page before the shown one (the newest page first); done runs afterwards. */
    static void loadPreviousPage(ChatFragment f, Object unused, ICallback done) {
        if (f.chatMessages != null && f.loadedStart > 0) {
            // With 50 messages, messageLimit 20 and loadedStart 30: start is 10, and indexes 29
            // down to 10 are each inserted at 0, so index 10 ends up on top. loadedStart becomes
            // 10, and the next pull adds 9 to 0.
            int start = Math.max(0, f.loadedStart - f.messageLimit);
            for (int i = f.loadedStart - 1; i >= start; i--) {
                f.addStoredBubble(f.chatMessages.get(i), 0);
            }
            f.loadedStart = start;
        }
        // At 0 nothing older is left and pulling is disabled; this also happens when chatMessages
        // is null with loadedStart at -1.
        if (f.loadedStart <= 0) {
            f.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        new ChatFragment$66(f, f).doIt();
        // done runs even when no bubble was added.
        if (done != null) {
            done.doIt();
        }
    }

    void onPageLoaded() {
        handler2.post(new ChatFragment$36(this));
        // Only the first call ever scrolls to the bottom; later calls just post their update.
        if (!loadingPage) {
            loadingPage = true;
            scrollToBottom();
        }
    }

    void scrollToBottom() {
        handler2.post(new ChatFragment$38(this));
    }

    /** Marks the room's unread messages read, and tells each one-to-one sender that it was read. */
    void markMessagesRead(List<ChatMessage> messages) {
        // A null list marks nothing.
        if (messages == null) {
            return;
        }
        boolean group = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
        ChatDatabaseManager db = App.getChatDatabaseManager();
        for (ChatMessage m : messages) {
            // Own messages and those already read are skipped.
            if (!m.isIncoming() || m.isRead()) {
                continue;
            }
            if (group) {
                // Group rows go through archiveGroupChatById and one-to-one rows through
                // archiveChatById, both keyed by getTimestamp.
                db.archiveGroupChatById(m.getTimestamp());
            } else {
                db.archiveChatById(m.getTimestamp());
                // Read receipts go out only in one-to-one rooms and only while enable_read_status
                // is on, which is the default; each carries the row's db id and the message key.
                if (CustomSharedPreferences.getBoolean("enable_read_status", true)) {
                    MessageUtils.sendChatMessage(MessageServices.connection, ChatRoomInfoHolder.roomId, Message.BodyType.readbody,
                            "" + m.getDbId(), m.getMessageId(), "");
                }
            }
        }
    }

    List<ChatMessage> getImageMessages() {
        List<ChatMessage> images = new ArrayList<ChatMessage>();
        // Reads the whole room from the database, not just the loaded pages, and keeps only IMAGE
        // contents in stored order.
        List<ChatMessage> messages = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP)
                ? App.getChatDatabaseManager().getGroupChatMessages(ChatRoomInfoHolder.roomId)
                : App.getChatDatabaseManager().getChatMessages(ChatRoomInfoHolder.roomId);
        for (ChatMessage m : messages) {
            if (MessageUtils.getMessageType(m.getContent()) == MessageUtils.MESSAGE_TYPE.IMAGE) {
                images.add(m);
            }
        }
        return images;
    }

    void updateMessageState(int id, LinphoneChatMessage.State state) {
        // The state change is posted to the main looper.
        handler2.post(new ChatFragment$28(this, id, state));
    }

    /** A message of the open room arrived (already stored as id). */
    void onMessageReceived(int id, String from, String content) {
        // The content's type picks the bubble. The AUDIO case builds its bubble directly on the
        // calling thread, while every other case is posted to handler2.
        switch (MessageUtils.getMessageType(content)) {
            case IMAGE:
                handler2.post(new ChatFragment$54(this, content, from, id));
                break;
            case STICKER:
                handler2.post(new ChatFragment$55(this, content, from, id));
                break;
            case INFO:
                handler2.post(new ChatFragment$56(this, content, from, id));
                break;
            case AUDIO:
                BubbleChat audio = addAudioBubbleInLayout(from, id, null, System.currentTimeMillis(), true, null, messageContainer,
                        MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.AUDIO, content), false, false);
                audio.setDisplayName(from);
                // The key is parsed from the raw content, so later mood and edit events can find
                // this bubble by getMessageText.
                audio.setMessageText(ChatMessage.parseMessageId(content));
                audio.setAudioDuration(MessageUtils.getAudioDuration(content));
                break;
            default:
                handler2.post(new ChatFragment$53(this, content, from, id));
        }
        handler2.post(new ChatFragment$57(this));
    }

    /** Fetches the thumbnail of a received image; the bubble of msgId shows it when it is on screen. */
    void downloadThumbnail(final int msgId, final String thumbUrl, final boolean isGroup, boolean showNow) {
        new Thread(new Runnable() {
            public void run() {
                // Runs on its own named thread; a failed download leaves the row and the bubble as
                // they were.
                final Bitmap thumb = NetworkManager.downloadBitmap(thumbUrl);
                if (thumb == null) {
                    return;
                }
                // Saved as thumb_<msgId>.jpg, the name that storedThumbnail looks for when the
                // room loads again.
                String path = Utils.saveBitmapToAppData(thumb, "thumb_" + msgId + ".jpg", Bitmap.CompressFormat.JPEG);
                // the viewer shows a received picture from the file its row names, as a sent one's
                if (isGroup) {
                    App.getChatDatabaseManager().setGroupChatFlag(msgId, path);
                } else {
                    App.getChatDatabaseManager().setChatValue(msgId, path);
                }
                handler2.post(new Runnable() {
                    public void run() {
                        // After a room change the lookup finds nothing or the container check
                        // fails, and the bitmap is dropped.
                        BubbleChat bubble = bubblesById.get(msgId);
                        if (bubble != null && bubble.getMessageContainer() != null) {
                            bubble.setContentBitmap(thumb);
                        }
                    }
                });
            }
        }, "chat-thumbnail").start();
    }

    /** Someone typed, or stopped: the indicator names who types until a 6 s silence. */
    void onTypingStatusReceived(String from, String typist, String notiName, String status) {
        // The typist's number is the part before "@", turned into a contact name.
        String name = contactFor(typist.split("@")[0]).getName();
        // Any status other than TYPING counts as stopped.
        if (MessageUtils.TYPING_STATUS.fromCode(status) == MessageUtils.TYPING_STATUS.TYPING) {
            typingUsers.add(name);
        } else {
            typingUsers.remove(name);
        }
        if (typingUsers.isEmpty()) {
            typingIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        // Typists A and B give "A, B typing..."; the HashSet keeps no fixed order.
        typingIndicator.setText(TextUtils.join(", ", typingUsers) + " typing...");
        typingIndicator.setVisibility(View.VISIBLE);
        // Each shown status posts a 6 s timeout, and the field keeps the latest runnable.
        handler2.postDelayed(typingTimeoutRunnable = new ChatFragment$58(this), 6000);
    }

    /** The own typing goes to the room when it starts; it counts as stopped after 5 s without keys. */
    void onInputChanged() {
        // The icons update on every input change, even when no status is sent.
        hideActionIcons();
        // No status goes out in picker mode, where there is no room, or for empty input.
        if (ChatRoomInfoHolder.roomId == null || inputText == null || inputText.length() == 0) {
            return;
        }
        // Only the first key after a stop sends TYPING; later keys only post the 5 s timer.
        if (typingStopped) {
            typingStopped = false;
            String typing = MessageUtils.TYPING_STATUS.TYPING.getCode();
            if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP)) {
                // Group and one-to-one differ only in the send method; both go to getRoomKey with
                // the own jid.
                MessageUtils.sendGroupTypingStatus(MessageServices.connection, getRoomJid(), ChatRoomInfoHolder.getRoomKey(), getRoomJid(), "TypingStatus", typing);
            } else {
                MessageUtils.sendTypingStatus(MessageServices.connection, getRoomJid(), ChatRoomInfoHolder.getRoomKey(), getRoomJid(), "TypingStatus", typing);
            }
        }
        handler2.postDelayed(typingRunnable = new ChatFragment$52(this), 5000);
    }

    /** Send shows while there is text, the recorder otherwise. */
    void hideActionIcons() {
        boolean text = inputEdit != null && inputEdit.getText().length() > 0;
        // With text, send shows and attach hides; with empty input it is the reverse. The keyboard
        // icon hides in both cases.
        sendIcon.setVisibility(text ? View.VISIBLE : View.GONE);
        attachIcon.setVisibility(text ? View.GONE : View.VISIBLE);
        keyboardIcon.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- sending

    static String newMessageKey() {
        // User 555 at millis 123 with random 42 gives "555-123-42"; the random part ranges from 0
        // to 9999.
        return getOwnNumber() + "-" + System.currentTimeMillis() + "-" + (int) (Math.random() * 10000);
    }

    /** Stores, shows and sends a text or sticker; with no room yet the room is made first ($47). */
    void sendMessage(String text, MessageUtils.MESSAGE_TYPE type) {
        // Null, empty or whitespace-only text sends nothing.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        // With no room yet, the room is created, the text is handed over, and this method returns.
        if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW)) {
            createRoomFor(new ChatFragment$47(this, text, type));
            return;
        }
        boolean group = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
        String roomId = ChatRoomInfoHolder.roomId;
        String key = newMessageKey();
        String content = MessageUtils.buildContent(type, text, key);
        long now = System.currentTimeMillis();
        ChatDatabaseManager db = App.getChatDatabaseManager();
        // The row is stored before sending, so the bubble, the send and the retry queue all use
        // its id.
        int id = group ? db.insertGroupChat("", roomId, roomId, -1, content, now) : db.insertChatMessage("", roomId, -1, content, now);
        // Shown as outgoing, with incoming false, in Sending state with the plain text.
        BubbleChat bubble = addBubbleInLayout(this, getRoomJid(), id, text, now, false, LinphoneChatMessage.State.Sending,
                messageContainer, false, type, false);
        bubble.setDisplayName(getRoomJid());
        bubble.setMessageText(key);
        boolean sent = group
                ? MessageUtils.sendGroupChatMessage(MessageServices.connection, ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + id, key, content)
                : MessageUtils.sendChatMessage(MessageServices.connection, ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + id, key, content);
        // A failed send queues the row under the room key; the resend loop starts after the bubble
        // has been told.
        if (!sent) {
            db.addChatQueue(id, content, "", ChatRoomInfoHolder.getRoomKey(), group);
        }
        bubble.onSendComplete(sent, roomId, id, group);
        if (!sent) {
            MessageUtils.startAutoResend();
        }
        // Set back so the next key sends TYPING again.
        typingStopped = true;
        scrollToBottom();
    }

    /** A picture the notepad saved, or one picked or taken here. */
    void sendPhotoFile(String path) {
        if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW)) {
            createRoomFor(new ChatFragment$48(this, path));
        } else {
            storeAndSendPhoto(path);
        }
    }

    /** Shows the picture at once; ChatFragment$49 saves, uploads and sends it. */
    void storeAndSendPhoto(String path) {
        // Decoded with sampling 2; an unreadable file stores and sends nothing.
        Bitmap bitmap = Utils.decodeFileSampled(path, 2);
        if (bitmap == null) {
            return;
        }
        boolean group = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
        String roomId = ChatRoomInfoHolder.roomId;
        String key = newMessageKey();
        // Key "555-123-42" gives img_555-123-42.jpg and img_555-123-42_thumb.jpg in app storage.
        String imageName = "img_" + key;
        String imagePath = Utils.getAppFilePath(imageName + ".jpg");
        String thumbPath = Utils.getAppFilePath(imageName + "_thumb.jpg");
        // extractThumbnail scales and center-crops the picture to 200x200.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
        String content = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, "", key);
        long now = System.currentTimeMillis();
        ChatDatabaseManager db = App.getChatDatabaseManager();
        int id = group ? db.insertGroupChatImage("", roomId, roomId, -1, content, thumbnail, imagePath, now)
                : db.insertChatImage("", roomId, -1, content, thumbnail, imagePath, now);
        // The thumbnail path is kept in preferences under the row id.
        CustomSharedPreferences.saveString("file_path_thumb_" + id, thumbPath);
        BubbleChat bubble = addImageBubbleInLayout(this, getRoomJid(), id, thumbnail, now, false, LinphoneChatMessage.State.Sending,
                messageContainer, imagePath, false, false);
        bubble.setDisplayName(getRoomJid());
        bubble.setMessageText(key);
        scrollToBottom();
        new ChatFragment$49(this, bubble, imageName, id, imagePath, thumbPath, key, imagePath).doIt(bitmap, thumbnail);
    }

    /** A finished voice clip: stored, then shown, uploaded and sent by ChatFragment$51. */
    void storeAndSendAudio(String path) {
        boolean group = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP);
        String roomId = ChatRoomInfoHolder.roomId;
        // The duration in seconds goes into the content together with the path and the key.
        int duration = MediaUtils.getDurationSeconds(path);
        String key = newMessageKey();
        String json = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.AUDIO, path, duration, key);
        long now = System.currentTimeMillis();
        ChatDatabaseManager db = App.getChatDatabaseManager();
        // Audio rows use the image insert, with no thumbnail and the clip path.
        int id = group ? db.insertGroupChatImage("", roomId, roomId, -1, json, null, path, now)
                : db.insertChatImage("", roomId, -1, json, null, path, now);
        handler2.post(new ChatFragment$51(this, true, id, path, json, duration, key));
    }

    /** Uploads the full picture after its thumbnail went out, and tells the room where it is. */
    class UploadImageTask extends AsyncTask<String, Void, String> {
        String path;

        @Override
        protected String doInBackground(String... paths) {
            // Kept for onPostExecute, which names the file in its message.
            path = paths[0];
            // The type code sent depends only on whether the open room is a group.
            String type = ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP) ? "4" : "2";
            return NetworkManager.uploadImage(type, LinphoneActivity.currentUser.getUsername(), LinphoneActivity.currentUser.getToken(), path, "", "jpeg");
        }

        @Override
        protected void onPostExecute(String url) {
            // A failed upload, with a null url, sends nothing.
            if (url == null) {
                return;
            }
            // The room type is read again at completion, so it follows whichever room is open
            // then.
            if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP)) {
                MessageUtils.sendGroupImageOriginUploadSuccess(MessageServices.connection, getRoomJid(), ChatRoomInfoHolder.getRoomKey(), path, "MessageImageOriginUploadDone", url);
            } else {
                MessageUtils.sendImageOriginUploadSuccess(MessageServices.connection, getRoomJid(), ChatRoomInfoHolder.getRoomKey(), path, "MessageImageOriginUploadDone", url);
            }
        }
    }

    // ---------------------------------------------------------------- composer

    @Override
    public void onClick(View v) {
        if (v == sendIcon) {
            String text = inputEdit.getText().toString();
            // The input is cleared only for an existing room; in picker mode the text stays while
            // the room is made.
            if (!ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW)) {
                inputEdit.setText("");
            }
            sendMessage(text, MessageUtils.MESSAGE_TYPE.TEXT);
        } else if (v == emoticonButton) {
            // A second press closes an open menu; otherwise a new one is shown.
            if (emoticonsOpen && emotionsMenu != null) {
                emoticonsOpen = false;
                emotionsMenu.dismiss();
            } else {
                showEmotionsMenu();
            }
        } else if (v == attachIcon) {
            handler2.post(new ChatFragment$26(this));
        } else if (v == voiceIcon) {
            // This icon opens the activity's notepad; onToggle drives the recorder here.
            LinphoneActivity.getInstance().openNotepad(true);
        } else if (v == keyboardIcon) {
            new ChatFragment$27(this).doIt();
            inputEdit.requestFocus();
        }
    }

    /** A long press on the emoticon button offers the camera and the gallery. */
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        handler2.post(new ChatFragment$15(this));
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // contextMenuDisabled suppresses the camera and gallery items.
        if (v == emoticonButton && !contextMenuDisabled) {
            menu.add(0, CONTEXT_CAMERA, 0, R.string.photo);
            menu.add(0, CONTEXT_GALLERY, 0, R.string.gallery);
        }
        // only one's own sent text can be edited; a bubble's "outgoing" flag is the incoming one that it is built with
        for (final BubbleChat bubble : bubbles) {
            if (v == bubble.getMessageContainer() && !bubble.isOutgoing() && bubble.getContentType() == BubbleChat.TYPE.TEXT) {
                menu.add(R.string.edit).setOnMenuItemClickListener(item -> {
                    bubble.setEditMode(true);
                    return true;
                });
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == CONTEXT_CAMERA) {
            openCamera();
        } else if (item.getItemId() == CONTEXT_GALLERY) {
            openGalleryPicker();
        } else {
            // Other ids go to the superclass, whose answer is returned.
            return super.onContextItemSelected(item);
        }
        return true;
    }

    void showEmotionsMenu() {
        // The flag is set before the menu is created on the posted task, so a second press closes
        // it.
        emoticonsOpen = true;
        handler2.post(new ChatFragment$37(this));
    }

    void createEmotionsMenu() {
        // A previous menu is dismissed before a new one replaces it.
        if (emotionsMenu != null) {
            emotionsMenu.dismiss();
        }
        emotionsMenu = new ChatEmotionsMessageDialogMenu();
        emotionsMenu.setOnDismissListener(new ChatFragment$16(this));
        emotionsMenu.setOnDialogTouchOutsideListener(new ChatFragment$17(this));
        emotionsMenu.setEmotionSelectedCallback(new ChatFragment$18(this));
        emotionsMenu.setStoreCallback(new ChatFragment$19(this));
        emotionsMenu.setCameraCallback(new ChatFragment$20(this));
        // The photo callback uses the same class as the open room's first action-bar item.
        emotionsMenu.setPhotoCallback(new ChatFragment$21(this));
    }

    /** New stickers were bought in the store. */
    public void refreshEmotions() {
        if (emotionsMenu != null) {
            emotionsMenu.reloadMenuItems();
        }
    }

    void createRecorderMenu() {
        voiceRecorderMenu = new MessageVoiceRecorderDialogMenu();
        voiceRecorderMenu.setStartedRecordCallback(new ChatFragment$22(this));
        voiceRecorderMenu.setFinishedRecordCallback(new ChatFragment$23(this));
        voiceRecorderMenu.setOnDismissListener(new ChatFragment$24(this));
        voiceRecorderMenu.setMaxDuration(60);
    }

    /** The recorder's press starts a clip; its release ends it, sending it when the finger stayed on (send). */
    void onToggle(boolean send) {
        if (recorder == null) {
            // Each clip gets a new file, voice_<millis>.aac, in app storage.
            recordPath = Utils.getAppFilePath("voice_" + System.currentTimeMillis() + ".aac");
            recorder = MediaUtils.startRecording(recordPath);
        } else {
            // A second toggle stops the clip, and send decides whether it goes out.
            stopRecording(send);
        }
    }

    void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        MediaUtils.stopRecording(recorder);
        // Cleared before the menu is dismissed, so any stopRecording reached while dismissing
        // returns at once.
        recorder = null;
        if (voiceRecorderMenu != null) {
            voiceRecorderMenu.dismiss();
        }
        // Sends only when asked and when the file exists; in picker mode the room is made first.
        if (send && new File(recordPath).exists()) {
            if (ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.NEW)) {
                createRoomFor(new ChatFragment$50(this, recordPath));
            } else {
                storeAndSendAudio(recordPath);
            }
        }
    }

    void openCamera() {
        // cameraPath keeps where EXTRA_OUTPUT tells the camera to write, because onActivityResult
        // reads the photo from that field.
        File photo = new File(Utils.getAppFilePath("camera_" + System.currentTimeMillis() + ".jpg"));
        cameraPath = photo.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, PHOTO_CAMERA);
    }

    void openGalleryPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_CAMERA && cameraPath != null) {
            sendPhotoFile(cameraPath);
        } else if (requestCode == PHOTO_GALLERY && data != null && data.getData() != null) {
            // The picked URI is resolved to a file path through the MediaStore DATA column; a null
            // cursor or an empty result sends nothing, and the cursor is closed afterwards.
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    sendPhotoFile(cursor.getString(0));
                }
                cursor.close();
            }
        }
    }

    // ---------------------------------------------------------------- background

    static void showImageOnView(ChatFragment f, Bitmap background) {
        // avatarView is null before the views are bound.
        if (f.avatarView != null) {
            f.avatarView.setImageBitmap(background);
        }
    }

    /** A picture saved at path becomes the room's background (AvatarCropListener, the camera). */
    void showNotice(String path) {
        // Posted, so callers may be on any thread.
        handler2.post(new ChatFragment$63(this, path));
    }

    // ---------------------------------------------------------------- group events

    /** A new group name (the name screens): stored, shown and sent to the room. */
    void markAsRead(String subject) {
        // Works only for groups; empty names and the current name are ignored.
        if (!ChatRoomInfoHolder.isType(ChatRoomInfoHolder.TYPE.GROUP) || TextUtils.isEmpty(subject) || subject.equals(ChatRoomInfoHolder.roomName)) {
            return;
        }
        // Applied locally first with current true, then sent to the room.
        onGroupNameChanged(ChatRoomInfoHolder.roomId, getRoomJid(), subject, true);
        MessageUtils.sendChangeGroupName(MessageServices.connection, ChatRoomInfoHolder.getRoomKey(), subject);
    }

    void onGroupNameChanged(String groupId, String sender, String name, boolean current) {
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(groupId);
        if (group != null && name.equals(group.getGroupName())) {
            // the room's echo of one's own rename, already applied
            return;
        }
        App.getChatDatabaseManager().updateGroupInfo(groupId, name, "", "");
        if (current) {
            ChatRoomInfoHolder.roomName = name;
            refreshOpenRoom();
            // The notice names the sender, for example "A named the group B".
            addInfo(nameOf(sender) + " named the group " + name);
        } else {
            // addInfo refreshes the list of the open room
            LinphoneActivity.getInstance().refreshChatList();
        }
    }

    void onMemberAdded(String groupId, String sender, String sips, String names, boolean current) {
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(groupId);
        if (group != null) {
            List<String> members = new ArrayList<String>(group.getMemberList());
            // sips is comma-separated and numbers already present are skipped: members 555,556
            // plus "556,557" gives 555,556,557.
            for (String sip : sips.split(",")) {
                if (!members.contains(sip)) {
                    members.add(sip);
                }
            }
            App.getChatDatabaseManager().updateGroupInfo(groupId, "", "", TextUtils.join(",", members));
            if (current) {
                ChatRoomInfoHolder.members = members;
                refreshOpenRoom();
            }
        }
        // The notice is added for the open room even when no GroupInfo is stored.
        if (current) {
            addInfo(nameOf(sender) + " added " + names);
        }
    }

    void onMemberRemoved(String groupId, String sender, String sip, String name, boolean current) {
        removeMember(groupId, sip, current);
        if (current) {
            addInfo(nameOf(sender) + " removed " + name);
        }
    }

    void onMemberLeft(String groupId, String sender, boolean current) {
        // The leaver's number is the part of sender before "@".
        removeMember(groupId, sender.split("@")[0], current);
        if (current) {
            addInfo(nameOf(sender) + " left the group");
        }
    }

    /**
     * An unknown group changes nothing; for a known group only the first occurrence of sip is
     * removed.
     */
    void removeMember(String groupId, String sip, boolean current) {
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(groupId);
        if (group != null) {
            List<String> members = new ArrayList<String>(group.getMemberList());
            members.remove(sip);
            App.getChatDatabaseManager().updateGroupInfo(groupId, "", "", TextUtils.join(",", members));
            if (current) {
                ChatRoomInfoHolder.members = members;
                refreshOpenRoom();
            }
        }
    }

    void onGroupDeleted(String groupAddress, boolean current) {
        // The group id is the address without "@" plus conferenceDomain.
        String groupId = groupAddress.replace("@" + Constants.conferenceDomain, "");
        App.getChatDatabaseManager().setGroupInfoFlag(groupId, "GroupDelete", false);
        if (current) {
            addInfo("The group was deleted");
        } else {
            // addInfo refreshes the list of the open room
            LinphoneActivity.getInstance().refreshChatList();
        }
    }

    /** The full picture of an image message is on the server now. */
    void onMessageFileUploaded(String from, String remoteAddress, String notiName, String imgLink, boolean current) {
        // Only logs the upload; no bubble or row changes.
        Logger.d("ChatFragment", notiName + " from " + from + ": " + imgLink);
    }

    /** A mood on a message (msgKey) from sender: stored, and shown on its bubble. */
    void onMemberMoodChanged(String groupId, String sender, String mood, String msgKey, String recv, String toggle, boolean current) {
        // The mood is stored under the given group id, or under the open room's id when none is
        // given, with the sender's number before "@".
        MemberMoodRaw.CreateOrUpdateEmotionOfMessage(!TextUtils.isEmpty(groupId) ? groupId : getRoomId(), msgKey,
                new MemberMoodRaw(sender.split("@")[0], mood, toggle));
        if (current) {
            // Every bubble carrying that key refreshes its moods.
            for (BubbleChat bubble : bubbles) {
                if (msgKey.equals(bubble.getMessageText())) {
                    bubble.refreshMoods();
                }
            }
        }
    }

    /** An edited message (its key and new text): the stored text changes, the open room reloads. */
    void updateMessageStatus(String type, String msgKey, String updated) {
        ChatDatabaseManager db = App.getChatDatabaseManager();
        // Tried as a one-to-one message first; a negative result tries the group table.
        if (db.addChatByType(msgKey, updated, ChatRoomInfoHolder.TYPE.SINGLE) < 0) {
            db.addChatByType(msgKey, updated, ChatRoomInfoHolder.TYPE.GROUP);
        }
        // The whole room reloads once when any shown bubble carries the key; otherwise nothing on
        // screen changes.
        for (BubbleChat bubble : bubbles) {
            if (msgKey.equals(bubble.getMessageText())) {
                refreshChatView();
                return;
            }
        }
    }

    void addInfo(String text) {
        String content = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.INFO, text);
        // The notice is stored in the group table under the open room and gets a new row id.
        int id = App.getChatDatabaseManager().updateGroupChat("", ChatRoomInfoHolder.roomId, ChatRoomInfoHolder.roomId, -1, content, System.currentTimeMillis());
        // off screen (a settings screen shows) the notice appears when the room loads again
        if (isAdded()) {
            handler2.post(new ChatFragment$56(this, content, "", id));
            scrollToBottom();
        }
        // The chat list refreshes whether or not the fragment is shown.
        LinphoneActivity.getInstance().refreshChatList();
    }

    static String nameOf(String sender) {
        // For the own number the user's display name is returned; "555@d" with user 555 gives that
        // name.
        if (sender != null && LinphoneActivity.currentUser != null && sender.split("@")[0].equals(getOwnNumber())) {
            // oneself is no contact
            return LinphoneActivity.currentUser.getDisplayName().trim();
        }
        // A null sender gives "".
        return sender == null ? "" : contactFor(sender.split("@")[0]).getName();
    }

    // ---------------------------------------------------------------- recipients

    /** The contacts to pick recipients from, filtered by the typed text. */
    static class ContactListAdapter extends BaseAdapter {
        ICallback selectionCallback;
        List<ExtendedContact> allContacts = new ArrayList<ExtendedContact>();
        List<ExtendedContact> shown = new ArrayList<ExtendedContact>();
        /**
         * Checks are keyed by display name, so two contacts with the same name check and uncheck
         * together.
         */
        Set<String> checkedNames = new HashSet<String>();

        void setContacts(List<ExtendedContact> contacts) {
            allContacts = new ArrayList<ExtendedContact>();
            for (ExtendedContact contact : contacts) {
                // Blocked and deleted contacts, and those without an address, are left out; the
                // filter then resets to empty.
                if (contact.getIsBlocked() != 1 && contact.getIsDeleted() != 1 && !contact.getNumerosOrAddresses().isEmpty()) {
                    allContacts.add(contact);
                }
            }
            applyFilter("");
        }

        void applyFilter(String query) {
            // Filters a fresh copy, so allContacts stays whole; a null or empty query shows
            // everyone.
            shown = new ArrayList<ExtendedContact>(allContacts);
            if (query != null && query.length() > 0) {
                CollectionUtils.filter(shown, new ChatFragment$ContactListAdapter$3(this, query.toLowerCase()));
            }
            // Sorting runs after filtering, on the shown list only.
            Collections.sort(shown, new ChatFragment$ContactListAdapter$4(this));
            notifyDataSetChanged();
        }

        /** The row of the contact named name shows checked or not (a token was removed). */
        void setContactChecked(String name, boolean checked) {
            // Changes only the mark; recipients and tokens stay as they are.
            if (checked) {
                checkedNames.add(name);
            } else {
                checkedNames.remove(name);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change whenever the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExtendedContact contact = shown.get(position);
            // Each row is inflated fresh, so the listeners set below belong to this contact only.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.contactlist_cell, parent, false);
            CheckBox checkBox = (CheckBox) row.findViewById(R.id.cb);
            row.findViewById(R.id.checkBox).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.contact_name)).setText(contact.getName());
            // The check state is set before the listener is attached, so restoring it fires no
            // callback.
            checkBox.setChecked(checkedNames.contains(contact.getName()));
            checkBox.setOnCheckedChangeListener(new ChatFragment$ContactListAdapter$1(this, contact));
            row.setOnClickListener(new ChatFragment$ContactListAdapter$2(this, checkBox));
            return row;
        }
    }
}
