/*
 * Builds one chat message bubble as an Android view tree and keeps it in step with delivery state,
 * moods and audio playback. The constructor inflates a notification, outgoing or incoming layout
 * into a LinearLayout root. It binds the views and fills text, sticker, picture or audio controls
 * according to its arguments. Owners then call setters such as setState, setMessageText and
 * setAudioDuration, and register ICallback hooks that clicks report through. resend and
 * onSendComplete update both the status label and the chat database, and an inner listener
 * downloads remote audio once and reuses the path.
 */
package belrotec.com.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.RoundedTransformation;
import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;
import com.talroren.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

import belrotec.com.ChatFragment;
import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneManager;
import belrotec.com.LinphoneUtils;
import belrotec.com.MessageMoodPopup;
import belrotec.com.MessageServices;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.databases.message.ChatQueue;
import belrotec.com.extra.BoundedLinearLayout;
import belrotec.com.extra.CustomButton;
import belrotec.com.extra.MemberMoodRaw;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.MediaUtils;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.BelrotecUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

/**
 * Chat bubble
 */
@SuppressLint("SimpleDateFormat")
public class BubbleChat {
    /**
     * Owner-set hooks. Each click listener checks its hook for null at click time, so a hook set
     * after construction still takes effect.
     */
    ICallback dismissCallback = null;
    ICallback imageClickCallback = null;
    ICallback editCallback = null;
    ICallback imageLongClickCallback = null;
    ICallback moodClickCallback = null;
    ICallback moodsCallback = null;
    /**
     * Set once in the constructor from the screen height and reused for the placeholder, the
     * Picasso transform and setContentBitmap. Example: a non-large screen 1080 px tall gives 25 /
     * 1080 * 1920 ≈ 44.4 px.
     */
    float cornerRadius = 0;
    /**
     * Holds the constructor's id. It is passed to the image click hooks and is the row key when a
     * downloaded audio path is stored.
     */
    private int position;
    private int bubbleIndex;
    /**
     * Built only by setupMoods, which runs only for non-notification bubbles, so refreshMoods and
     * updateMoodViews need such a bubble. It is keyed by the six mood types.
     */
    Map<MessageMoodPopup.MOODTYPE, BubbleMood> moods;
    /**
     * Static, so the 500 ms mood-button lockout is shared by every bubble, not kept per bubble.
     */
    static boolean clickEnabled = true;

    /**
     * This and the view fields below are filled by ButterKnife.inject in the constructor. Those
     * looked up as optional may stay null.
     */
    EditText editText;
    public enum TYPE {
        TEXT, IMAGE, EMOTION, AUDIO, NOTIFICATION
    }

    ImageView saveButton;

    TextView statusView;

    ImageView resendButton;

    TextView timeView;

    TextView timeHeaderView;

    TextView audioTimerView;

    ImageView audioPlayButton;

    ProgressBar loadingBar;

    LinearLayout audioContainer;

    ImageView contentImageView;
    TextView messageView;

    TextView senderNameView;

    ImageView avatarView;
    BoundedLinearLayout messageContainer;
    ImageView moodButton;
    /**
     * Created when the class is first loaded, so it posts to that thread's Looper.
     * setAudioDuration, setGroup and the audio progress hook use it to change views from other
     * threads.
     */
    static Handler handler = new Handler();

    /**
     * Receives the constructor's messageText argument. The messageText field itself stays empty
     * until setMessageText is called.
     */
    private String contentText;
    /**
     * Stays 0 for notification bubbles, because only the non-notification path calls setTimestamp.
     */
    private long timestamp = 0;
    private TYPE contentType = TYPE.TEXT;

    private String partnerName = "";
    private String partnerNumber = "";

    /**
     * resend writes Sending state under this key and falls back to it when no ChatQueue entry
     * matches the message.
     */
    String remoteAddress = "";

    /**
     * Local file of a picture bubble, loaded by Picasso; also the audio source handed to the audio
     * listener.
     */
    private String filePath;

    /**
     * Starts as the constructor's filePath. Null or a remote address means no local audio file is known yet, and the
     * play click must resolve one before playing.
     */
    String audioPath = null;
    /**
     * Starts at 0, so the timer label shows a zero duration until setAudioDuration is called.
     */
    private int audioDuration = 0;
    public boolean isNotification = false;

    private String displayName = "";

    /**
     * Used as the lookup key for stored mood data and for the ChatQueue entry during resend.
     */
    String messageText = "";
    private LinphoneChatMessage.State state;

    private boolean outgoing = false;
    private LinearLayout rootLayout;

    private RelativeLayout itemView;
    boolean group = false;
    /**
     * Inserted before ".aac" in the name of each downloaded audio file.
     */
    public static String audioFileTag = "_storaged_audio";
    /**
     * Raw mood string last read by refreshMoods and parsed by MemberMoodRaw.parse.
     */
    String moodData;

    public void setImageClickCallback(ICallback callback){
        this.imageClickCallback = callback;
    }
    public void setImageLongClickCallback(ICallback callback){
        this.imageLongClickCallback = callback;
    }
    public void setMoodClickCallback(ICallback callback){
        this.moodClickCallback = callback;
    }

    public void setMoodsCallback(ICallback callback){
        this.moodsCallback = callback;
    }


    /**
     * Everything after the root layout setup runs only when the show_bubble_chat_gray resource is
     * true. Otherwise the root stays empty and every view field stays null. When extras are
     * present, extras[0] is cast to MessageUtils.MESSAGE_TYPE, so any other object type throws
     * ClassCastException.
     */
    @SuppressLint("NewApi")
	public BubbleChat(Context context, String remoteAddress, final int id, String messageText, Bitmap contentImage, long timestamp, boolean outgoing, LinphoneChatMessage.State state, String filePath, int bubbleIndex, boolean isNotification, Object... extras) {

        this.outgoing = outgoing;
        
        // corner radius scaled from a 1920 px reference
        if(ScreenUtils.isLargeScreen()){
        	cornerRadius = (40f / ScreenUtils.screenHeight) * 1920;
        }
        else{
        	cornerRadius = (25f / ScreenUtils.screenHeight) * 1920;
        }

        // Wraps the inflated item view. getRootLayout returns it, and its id is set to the message
        // id.
        rootLayout = new LinearLayout(context);
        this.contentText = messageText;
        this.state = state;
        this.filePath = filePath;
        this.audioPath = filePath;
        this.remoteAddress = remoteAddress;

        this.setPosition(id);
        this.setBubbleIndex(bubbleIndex);
        this.isNotification = isNotification;

        // Your own address maps to your own contact. Any other address goes through a lookup that
        // may return null, and then the default avatar is shown.
        ExtendedContact partner = LinphoneUtils.isOwnAddress(remoteAddress) ? BelrotecUtils.getOwnContact() : App.findContact(remoteAddress);

        // A bitmap with text but no file path marks a sticker (EMOTION). A bitmap with a file path
        // is a picture (IMAGE), handled further down.
        boolean isImage = messageText != null && filePath == null && contentImage != null;

        LinearLayout.LayoutParams p;
        p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outgoing bubbles sit at the left and all others at the right.
        if(outgoing)
            p.gravity = Gravity.LEFT;
        else
            p.gravity = Gravity.RIGHT;;
        rootLayout.setId(id);
        p.setMargins(0,LinphoneUtils.dpToPx(context.getResources(), 20),0,0);
        rootLayout.setLayoutParams(p);

        if(context.getResources().getBoolean(R.bool.show_bubble_chat_gray))
        {
            if(outgoing){
                if(isNotification){
                    itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_notification_cell_list, null);
                    // Injection must come before any view field is used. The notification layout
                    // skips setupMoods, so moods stays null for that bubble.
                    ButterKnife.inject(this, itemView);
                }
                else{
                    itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_message_cell_list, null);
                    ButterKnife.inject(this, itemView);
                    setupMoods();
                }
            }


            else{
                itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_message_cell_incoming_list, null);
                ButterKnife.inject(this, itemView);
                setupMoods();
            }

            // Only stickers go without a bubble background. Every other non-notification bubble,
            // pictures and audio included, takes the outgoing or incoming drawable.
            if(!isNotification){
                if(!isImage){
                    if(outgoing)
                    {
                        messageContainer.setBackgroundResource(R.drawable.message_bubble_chat_outgoing);
                    }
                    else
                    {
                        messageContainer.setBackgroundResource(R.drawable.message_bubble_chat_incoming);
                    }
                }
            }

            // Sender name and avatar are filled only for outgoing-flagged bubbles, and for
            // notifications both views are removed.
            if(outgoing){
                if(isNotification){
                    senderNameView.setVisibility(View.GONE);
                    avatarView.setVisibility(View.GONE);
                }
                else{
                    if(partner != null){
                        senderNameView.setText(partner.getName());
                        AvatarImageLoaderUtils.getInstance2().loadContactAvatar(partner, avatarView, AvatarImageLoaderUtils.AVATAR_TYPE.SMALL);
                    }
                    else
                        avatarView.setImageBitmap(AvatarImageLoaderUtils.getDefaultAvatar());
                    senderNameView.setTypeface(ScreenUtils.senderTypeface);
                    if(ScreenUtils.isLargeScreen()){
                   	 	// The pixel figure is divided by density to give the value setTextSize
                   	 	// expects. Example: 39 / 3.0 = 13, about 39 px on a density-3 screen at
                   	 	// normal font scale.
                   	 	senderNameView.setTextSize( 30f / ScreenUtils.density );
                   	 	// The avatar is square and tied to screen height. On a 1920 px screen that
                   	 	// is 0.05 * 1920 = 96 px on large screens and 0.065 * 1920 = 124 px
                   	 	// otherwise.
                   	 	avatarView.getLayoutParams().width = (int)(0.05f * ScreenUtils.screenHeight);
                   	 	avatarView.getLayoutParams().height = (int)(0.05f * ScreenUtils.screenHeight);     
                    }
                    else{
                   	 	senderNameView.setTextSize( 39f / ScreenUtils.density );
                   	 	avatarView.getLayoutParams().width = (int)(0.065f * ScreenUtils.screenHeight);
                   	 	avatarView.getLayoutParams().height = (int)(0.065f * ScreenUtils.screenHeight);     
                    }
                }
            }



            messageView.setTypeface(ScreenUtils.messageTypeface);
            // Notifications replace the message typeface with the notification typeface.
            if(isNotification)
            	messageView.setTypeface(ScreenUtils.notificationTypeface, Typeface.NORMAL);

            
            if(ScreenUtils.isLargeScreen()){
            	messageView.setTextSize( 30f / ScreenUtils.density );
            }
            else{
            	messageView.setTextSize( 39f / ScreenUtils.density );
            }
            
            // Audio controls start hidden and are shown only for the AUDIO message type below.
            audioContainer.setVisibility(View.GONE);
            // When extras are given, this branch takes the place of the text branch and the
            // hide-message branch below. Only the AUDIO type changes views here.
            if(extras != null && extras.length > 0)
            {
                MessageUtils.MESSAGE_TYPE messageType;

                messageType = (MessageUtils.MESSAGE_TYPE) extras[0];

                if(messageType != null) {
                    if (messageType == MessageUtils.MESSAGE_TYPE.AUDIO) {
                        contentType = TYPE.AUDIO;
                        audioContainer.setVisibility(View.VISIBLE);
                        contentImageView.setVisibility(View.GONE);
                        messageView.setVisibility(View.GONE);

                        loadingBar.setVisibility(View.GONE);

                        if(ScreenUtils.isLargeScreen()){
                        	// Square controls tied to screen height. On a 1920 px screen that
                        	// gives a 76 px button with an 86 px bar on large screens, and 96 px
                        	// with 105 px otherwise.
                        	audioPlayButton.getLayoutParams().width = (int)(0.04f * ScreenUtils.screenHeight);
                        	audioPlayButton.getLayoutParams().height = (int)(0.04f * ScreenUtils.screenHeight);
                        	loadingBar.getLayoutParams().width = (int)(0.045f * ScreenUtils.screenHeight);
                        	loadingBar.getLayoutParams().height = (int)(0.045f * ScreenUtils.screenHeight);
                        	audioTimerView.setTextSize( 30f / ScreenUtils.density );
                        }
                        else{
                        	audioPlayButton.getLayoutParams().width = (int)(0.05f * ScreenUtils.screenHeight);
                        	audioPlayButton.getLayoutParams().height = (int)(0.05f * ScreenUtils.screenHeight);
                        	loadingBar.getLayoutParams().width = (int)(0.055f * ScreenUtils.screenHeight);
                        	loadingBar.getLayoutParams().height = (int)(0.055f * ScreenUtils.screenHeight);
                        	audioTimerView.setTextSize( 39f / ScreenUtils.density );
                        }

                        if(outgoing) {
                            audioTimerView.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        else
                            audioTimerView.setTextColor(Color.WHITE);

                        // audioDuration is still 0 at this point, so the label reads zero until
                        // setAudioDuration posts the real value.
                        audioTimerView.setText(MediaUtils.formatMillis(audioDuration));
                        Drawable icon;
                        icon = outgoing ? context.getResources().getDrawable(R.drawable.img_button_audio_play) : context.getResources().getDrawable(R.drawable.img_button_audio_play_b);
                        audioPlayButton.setImageDrawable(icon);

                        // The listener keeps filePath as its source. The outer audioPath field,
                        // which the listener reads and writes, decides whether a download is
                        // needed.
                        audioPlayButton.setOnClickListener(new onAudioClickListener(context, outgoing, filePath, audioPlayButton, audioTimerView, loadingBar));
                    }
                }
            }
            else if(messageText != null && contentImage == null && messageView != null){
                if(isNotification){
                    contentType = TYPE.NOTIFICATION;
                    messageView.setText(messageText);
                    // LinkMovementMethod makes the anchors in the text respond to taps.
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                else{
                    contentType = TYPE.TEXT;
                    messageView.setText(linkify(messageText));
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            else if(messageView != null){
                messageView.setVisibility(View.GONE);
            }

            if(contentImage != null && contentImageView != null){
                if(isImage){
                    contentType = TYPE.EMOTION;
                    contentImageView.setImageBitmap(contentImage);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                    if (ScreenUtils.isLargeScreen()) {
                        // Sticker size is a fixed fraction of screen width: 1/7 on large screens
                        // (1080 px gives 154 px) and 1/4 otherwise (1080 px gives 270 px).
                        layoutParams.width = layoutParams.height = (int) (ScreenUtils.screenWidth * 0.14285715f);
                    }
                    else {
                        layoutParams.width = layoutParams.height = (int) (ScreenUtils.screenWidth * 0.25f);
                    }
                    if(outgoing)
                        layoutParams.leftMargin = 10;
                    contentImageView.setLayoutParams(layoutParams);
                }
                else {
                    contentType = TYPE.IMAGE;
                    Bitmap image = contentImage;
                    // Images under 300 px in either dimension are scaled to 300 x 300 before
                    // becoming the placeholder.
                    if(image.getWidth() < 300 || image.getHeight() < 300){
                        image = Bitmap.createScaledBitmap(contentImage, 300, 300, true);
                    }

                    // The rounded small bitmap shows until Picasso has loaded filePath, which is
                    // cropped to 300 x 300 and rounded with the same corner radius.
                    Drawable placeHolderDrawable = new BitmapDrawable(App.getAppResources(), BitmapUtils.roundCorners(image, cornerRadius));

                    ImageLoaderUtils.getPicasso()
                            .load(new File(filePath))
                            .centerCrop()
                            .resize(300, 300)
                            .transform(new RoundedTransformation((int)(cornerRadius), 0))
                            .placeholder(placeHolderDrawable)
                            .into(contentImageView);

                    // The position is read at click time, so a later setPosition changes what the
                    // hook receives.
                    contentImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageClickCallback != null) {
                                int pos = getPosition();
                                imageClickCallback.doIt(pos);
                            }
                        }
                    });
                    contentImageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (imageLongClickCallback != null) {
                                int pos = getPosition();
                                imageLongClickCallback.doIt(pos);
                            }
                            // Returning true consumes the long press, so no click follows it.
                            return true;
                        }
                    });
                }
            }
            else if(contentImageView != null){
                contentImageView.setVisibility(View.GONE);
            }

            // Notifications hide the time and never get header text, and the show and hide methods
            // for time also skip them.
            if(!isNotification){
                timeView.setText(formatTime(context, timestamp));
                timeHeaderView.setText(formatTimeHeader(context, timestamp));
                setTimestamp(timestamp);
            }
            else{
                timeView.setVisibility(View.GONE);
            }

            // Only bubbles built with outgoing false get the resend button, its size, the mood
            // button and the delivery status.
            if (!outgoing) {

                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resends using the constructor id as the message id.
                        resend(id);
                    }
                });

                if(ScreenUtils.isLargeScreen()){
                    // Square resend button tied to screen width. At 1080 px that is 43 px on large
                    // screens (0.04) and 86 px otherwise (0.08).
                    resendButton.getLayoutParams().width = resendButton.getLayoutParams().height = (int) (ScreenUtils.screenWidth * 0.04);
                }
                else{
                    resendButton.getLayoutParams().width = resendButton.getLayoutParams().height = (int) (ScreenUtils.screenWidth * 0.08);
                }


                // Shown first so that a not-sent state below can swap it back for the resend
                // button.
                showMoodButton();
                if (statusView != null) {

                    // Sending, Sent, Delivered and Read each get their own label. Any other state,
                    // null included, reads as not sent and shows the resend button.
                    if (state == LinphoneChatMessage.State.Sending) {
                        statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_sending));
                    }
                    else if (state == LinphoneChatMessage.State.Sent) {
                        statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_sent));
                    }
                    else if (state == LinphoneChatMessage.State.Delivered) {
                        statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_delivered));
                    }
                    else if (state == LinphoneChatMessage.State.Read) {
                        statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_read));
                    }
                    else {
                        statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_not_sent));
                        showResendButton();
                    }
                }
            }
            // The fully configured item becomes the root's only child.
            rootLayout.addView(itemView);
        }
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBubbleIndex(int bubbleIndex) {
        this.bubbleIndex = bubbleIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMessageText() {
        return messageText;
    }

    /**
     * Also reloads the moods, since messageText is their lookup key. This needs moods to exist, so
     * it only works on a non-notification bubble.
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
        refreshMoods();
    }

    /**
     * Rebuilds the tallies from scratch. Each mood is cleared, the stored mood string for this
     * message is parsed, and each valuable entry adds its user to the matching mood. Example: the
     * entries (A, HAPPY), (A, HAPPY) and (B, LOVE) give HAPPY 1 and LOVE 1, and every other mood
     * button is hidden.
     */
    public void refreshMoods(){
        for (BubbleMood m : moods.values()){
            m.clear();
        }
        moodData = App.getChatDatabaseManager().getEmotion(messageText);
        List<MemberMoodRaw> rawMoodList = MemberMoodRaw.parse(moodData);
        for (MemberMoodRaw mr : rawMoodList){
            if(mr.isValuable()){
                moods.get(mr.getMoodType()).addUser(mr.getUser());
            }
        }
        updateMoodViews();
    }

    public String getMoodData() {
        return moodData;
    }

    /**
     * The field changes at once, but the label update is posted to the handler and formats the
     * value with formatSeconds.
     */
    public void setAudioDuration(int duration){
        this.audioDuration = duration;
        final int i = duration;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(audioTimerView != null)
                    audioTimerView.setText(MediaUtils.formatSeconds(i));
            }
        });
    }


    public BoundedLinearLayout getMessageContainer(){
        return messageContainer;
    }

    public void setPartnerInfo(String name, String number){
        partnerName = name;
        partnerNumber = number;
    }
    public boolean isGroup() {
        return group;
    }

    /**
     * Can only show the sender name; passing false leaves its visibility unchanged. The posted
     * check reads isGroup() when it runs, so a later call made before it runs wins.
     */
    public void setGroup(boolean group) {
        this.group = group;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isGroup()) {
                    if(senderNameView != null) {
                        senderNameView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Works like setGroup, but leaves the name untouched when the caller says it is already shown.
     */
    public void setGroupAndShowSender(boolean group, final boolean senderShown) {
        this.group = group;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isGroup()) {
                    if(senderNameView != null) {
                        if(!senderShown)
                            senderNameView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public Map<MessageMoodPopup.MOODTYPE, BubbleMood> getMoods() {
        return moods;
    }

    /**
     * Pushes each mood's count to its button. A count of zero hides the button, and any other
     * count shows the number.
     */
    public void updateMoodViews(){
        for(BubbleMood mood : moods.values()){
            mood.updateButton();
        }
    }

    /**
     * One mood's tally for this bubble. It holds the users who chose the mood, a count that
     * addUser and clear keep equal to the list size, and the button that displays it.
     */
    public class BubbleMood{
        MessageMoodPopup.MOODTYPE type;
        int count;
        CustomButton button;
        List<String> users;

        public BubbleMood(MessageMoodPopup.MOODTYPE moodtype, CustomButton view){
            this.type = moodtype;
            this.count = 0;
            this.button = view;
            this.users = new ArrayList<String>();
        }

        public List<String> getUsers() {
            return users;
        }

        /**
         * Duplicate users are ignored, so the count is the number of distinct users.
         */
        public void addUser(String user){
            if(!users.contains(user)){
                users.add(user);
                incrementCount();
            }
        }

        public void incrementCount(){
            count ++;
        }

        /**
         * Does nothing when no button is bound.
         */
        public void updateButton(){
            if(button != null) {
                if (count == 0) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText("" + count);
                }
            }
        }

        public void clear(){
            count = 0;
            users.clear();
        }
    }

    /**
     * Must run after inject, because it reads itemView and moodButton. It binds the six mood
     * buttons through a holder, maps each one to its type, and wires the strip and the mood button
     * to the moodsCallback and moodClickCallback hooks. It ends with every mood button hidden,
     * since all counts start at 0.
     */
    private void setupMoods(){
        moods = new HashMap<MessageMoodPopup.MOODTYPE, BubbleMood>();
        BubbleMoodsViewHolder moodsHolder = new BubbleMoodsViewHolder(itemView);
        moods.put(MessageMoodPopup.MOODTYPE.HAPPY, new BubbleMood(MessageMoodPopup.MOODTYPE.HAPPY, moodsHolder.happyButton));
        moods.put(MessageMoodPopup.MOODTYPE.SAD, new BubbleMood(MessageMoodPopup.MOODTYPE.SAD, moodsHolder.sadButton));
        moods.put(MessageMoodPopup.MOODTYPE.LIKE, new BubbleMood(MessageMoodPopup.MOODTYPE.LIKE, moodsHolder.likeButton));
        moods.put(MessageMoodPopup.MOODTYPE.DISLIKE, new BubbleMood(MessageMoodPopup.MOODTYPE.DISLIKE, moodsHolder.dislikeButton));
        moods.put(MessageMoodPopup.MOODTYPE.LOVE, new BubbleMood(MessageMoodPopup.MOODTYPE.LOVE, moodsHolder.loveButton));
        moods.put(MessageMoodPopup.MOODTYPE.BROKEN_HEART, new BubbleMood(MessageMoodPopup.MOODTYPE.BROKEN_HEART, moodsHolder.brokenHeartButton));

        moodsHolder.moodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moodsCallback != null){
                    moodsCallback.doIt();
                }
            }
        });

        moodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore further clicks for 500 ms
                if(clickEnabled) {
                    clickEnabled = false;
                    // The shared flag comes back after 500 ms. Meanwhile taps on any bubble's mood
                    // button are dropped, and the accepted tap passes the clicked view to the
                    // hook.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickEnabled = true;
                        }
                    }, 500);
                    if (moodClickCallback != null) {
                        moodClickCallback.doIt(v);
                    }
                }
            }
        });

        if(ScreenUtils.isLargeScreen()){
            // Square mood button tied to screen width. At 1080 px that is 54 px on large screens
            // and 108 px otherwise.
            moodButton.getLayoutParams().width = moodButton.getLayoutParams().height = (int)(0.05f * ScreenUtils.screenWidth);
        }
        else{
            moodButton.getLayoutParams().width = moodButton.getLayoutParams().height = (int)(0.1f * ScreenUtils.screenWidth);
        }
        updateMoodViews();
    }

    /**
     * Exists only to receive ButterKnife injection of the mood strip views from the item view.
     */
    class BubbleMoodsViewHolder {
        CustomButton happyButton;
        CustomButton sadButton;
        CustomButton likeButton;
        CustomButton dislikeButton;
        CustomButton loveButton;
        CustomButton brokenHeartButton;

        View moodsLayout;

        public BubbleMoodsViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * On success the message moves to Sent and the chat list refreshes. The stored state is
     * written to the single or group table according to the open chat room type, and when that
     * type is neither, no row is updated. On failure holdLastMessage picks the group table (true)
     * or the single table, and a reconnect starts if the network is up. resend passes the group
     * flag as holdLastMessage.
     */
    public void onSendComplete(boolean result, String chatKey, int messageId, boolean holdLastMessage){
        if(result) {
            setState(LinphoneChatMessage.State.Sent);
            showMoodButton();
            LinphoneActivity.getInstance().refreshChatList();
            if(ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
                App.getChatDatabaseManager().updateMessageState(chatKey, messageId, LinphoneChatMessage.State.Sent.toInt());
            }
            else if(ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
                App.getChatDatabaseManager().updateGroupMessageState(chatKey, messageId, LinphoneChatMessage.State.Sent.toInt());
            }

        }
        else{
            setState(LinphoneChatMessage.State.NotSent);
            if(!holdLastMessage)
                App.getChatDatabaseManager().updateMessageState(chatKey, messageId, LinphoneChatMessage.State.NotSent.toInt());
            else
                App.getChatDatabaseManager().updateGroupMessageState(chatKey, messageId, LinphoneChatMessage.State.NotSent.toInt());

            if(BelrotecUtils.isNetworkAvailable())
                MessageServices.getInstance().reconnect();

        }
    }

    /**
     * Needs a reachable Linphone core; without one the bubble only shows NotSent and its resend
     * button. When connected, the label and the stored state move to Sending first, and then the
     * content type picks the resend call. Each completion looks up the ChatQueue entry by
     * messageText and prefers its contact, chat id and group flag. Without an entry it uses
     * remoteAddress, the given id and isGroup(). A NOTIFICATION bubble gets the Sending update but
     * no resend call.
     */
    public void resend(final int messageId){
        LinphoneCore lc = LinphoneManager.getCoreOrNull();
        boolean connected = lc != null && lc.isNetworkReachable();
        if(connected) {
            statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_sending));
            if(isGroup())
                App.getChatDatabaseManager().updateGroupMessageState(remoteAddress, messageId, LinphoneChatMessage.State.Sending.toInt());
            else
                App.getChatDatabaseManager().updateMessageState(remoteAddress, messageId, LinphoneChatMessage.State.Sending.toInt());
            if(contentType == TYPE.TEXT) {
                MessageUtils.resendTextOrSticker(messageText, false, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        // The first hook argument is read as the Boolean send result.
                        Boolean result = (Boolean) args[0];

                        ChatQueue tempQueue = App.getChatDatabaseManager().getChatQueue(messageText);

                        if (tempQueue != null)
                            onSendComplete(result, tempQueue.getRemoteContact(), tempQueue.getChatId(), tempQueue.getIsGroup());
                        else
                            onSendComplete(result, remoteAddress, messageId, isGroup());

                        return null;
                    }
                });
            }
            else if(contentType == TYPE.EMOTION) {
                // Stickers go through the same text-or-sticker resend call as TEXT bubbles.
                MessageUtils.resendTextOrSticker(messageText, false, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        Boolean result = (Boolean) args[0];

                        ChatQueue tempQueue = App.getChatDatabaseManager().getChatQueue(messageText);

                        if (tempQueue != null)
                            onSendComplete(result, tempQueue.getRemoteContact(), tempQueue.getChatId(), tempQueue.getIsGroup());
                        else
                            onSendComplete(result, remoteAddress, messageId, isGroup());

                        return null;
                    }
                });
            }
            else if(contentType == TYPE.IMAGE) {
                // A picture is uploaded again from filePath. A null argument array is ignored,
                // which leaves the label at Sending.
                MessageUtils.uploadAndResendImage(messageText, getFilePath(), false, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        if (args != null) {
                            Boolean result = (Boolean) args[0];

                            ChatQueue tempQueue = App.getChatDatabaseManager().getChatQueue(messageText);

                            if (tempQueue != null)
                                onSendComplete(result, tempQueue.getRemoteContact(), tempQueue.getChatId(), tempQueue.getIsGroup());
                            else
                                onSendComplete(result, remoteAddress, messageId, isGroup());

                        }
                        return null;
                    }
                });
            }
            else if(contentType == TYPE.AUDIO) {
                // Audio is resent from audioPath, which may be the downloaded local copy rather
                // than filePath.
                MessageUtils.uploadAndResendAudio(messageText, getAudioPath(), false, new ICallback() {
                    @Override
                    public Object doIt(Object... args) {
                        if (args != null) {
                            Boolean result = (Boolean) args[0];

                            ChatQueue tempQueue = App.getChatDatabaseManager().getChatQueue(messageText);

                            if (tempQueue != null)
                                onSendComplete(result, tempQueue.getRemoteContact(), tempQueue.getChatId(), tempQueue.getIsGroup());
                            else
                                onSendComplete(result, remoteAddress, messageId, isGroup());

                        }
                        return null;
                    }
                });
            }
        }
        else{
            setState(LinphoneChatMessage.State.NotSent);
        }
    }

    public boolean isOutgoing(){
        return outgoing;
    }

    public TYPE getContentType(){
        return contentType;
    }

    /**
     * The view ends with the copy rounded by cornerRadius, and the root is asked to redraw.
     */
    public void setContentBitmap(Bitmap bitmap){
        contentImageView.setImageBitmap(bitmap);
        contentImageView.setImageBitmap(BitmapUtils.roundCorners(bitmap, cornerRadius));
        rootLayout.invalidate();
    }

    /**
     * The state is stored even when statusView is null, but the label, the buttons and the redraw
     * change only when it exists. showMoodButton runs first so that the else branch can swap it
     * back for the resend button. Any state other than the four named ones counts as not sent.
     */
    public void setState(LinphoneChatMessage.State state){
        this.state = state;
        if (statusView != null) {
            showMoodButton();
            if (state == LinphoneChatMessage.State.Sending) {
                statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_sending));
            }
            else if (state == LinphoneChatMessage.State.Sent) {
                statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_sent));
            }
            else if (state == LinphoneChatMessage.State.Delivered) {
                statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_delivered));
            }
            else if (state == LinphoneChatMessage.State.Read) {
                statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_read));
            }
            else {
                statusView.setText(belrotec.com.utils.Utils.getStringResource(R.string.chat_message_delivery_not_sent));
                showResendButton();
            }
            if(rootLayout != null)
                rootLayout.invalidate();
        }
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns the time of day of the timestamp, formatted with Utils.getShortTimePattern(). If a
     * NumberFormatException is thrown, the raw millisecond value is returned as text instead.
     */
    private String formatTime(Context context, long time) {
        try {
            SimpleDateFormat dateFormat;
            Calendar tl = Calendar.getInstance();
            tl.setTimeInMillis(time);

            if (isToday(tl)) {
                dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.timeFormatTodayChat));
            }
            else {
                dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.timeAndDateFormatPreviousDaysChat));
            }
            dateFormat = new SimpleDateFormat(belrotec.com.utils.Utils.getShortTimePattern());
            return dateFormat.format(tl.getTime());
        }
        catch (NumberFormatException nfe) {
            return String.valueOf(time);
        }
    }

    /**
     * Same as formatTime, but formatted with Utils.getDatePattern(false) for the header text view.
     */
    private String formatTimeHeader(Context context, long time) {
        try {
            SimpleDateFormat dateFormat;
            Calendar tl = Calendar.getInstance();
            tl.setTimeInMillis(time);

            if (isToday(tl)) {
                dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.timeFormatTodayChat));
            }
            else {
                dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.timeAndDateFormatPreviousDaysChat));
            }
            dateFormat = new SimpleDateFormat(belrotec.com.utils.Utils.getDatePattern(false));
            return dateFormat.format(tl.getTime());
        }
        catch (NumberFormatException nfe) {
            return String.valueOf(time);
        }
    }

    /**
     * Compares against the device's current time at each call.
     */
    private boolean isToday(Calendar cal) {
        return isSameDay(cal, Calendar.getInstance());
    }

    /**
     * Two calendars are on the same day when era, year and day of year all match; a null on either
     * side gives false. Example: 31 Dec and 1 Jan have different years, so the result is false.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        if ((cal1 == null) || (cal2 == null)) {
            return false;
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static Spanned linkify(String text){
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            String[] words = line.split(" ");
            for (int j = 0; j < words.length; j++)
            {
                String word = words[j];
                // escape markup so that message text cannot inject its own links
                words[j] = TextUtils.htmlEncode(word);
                // The URL test uses the raw word, while the link text and href use the escaped
                // one.
                if(word.indexOf(".") != -1)
                {
                    if(belrotec.com.utils.Utils.isValidUrl(word)){
                        String url = words[j];
                        if (!word.contains("http://")) {
                            if(!word.contains("https://")){
                                words[j] = "http://" + words[j];
                            }
                        }
                        words[j] = "<a href=\"" + words[j] + "\">" + url + "</a>";
                    }
                }

            }

            String temp = "";
            for (int j = 0; j < words.length; j++)
            {
                temp+=words[j];
                if(j < words.length - 1)
                {
                    temp+=" ";
                }
            }

            lines[i] = temp;
        }

        String temp = "";

        for (int i = 0; i < lines.length; i++)
        {
            temp+=lines[i];
            if(i < lines.length - 1)
                temp+="<br/>";
        }

        // Html.fromHtml turns the anchors into clickable spans and decodes the escaped characters
        // for display.
        return Html.fromHtml(temp);
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Starts as filePath and is replaced by a local path once the audio listener has downloaded a
     * remote file.
     */
    public String getAudioPath(){
        return audioPath;
    }

    public LinphoneChatMessage.State getState() {
        return state;
    }

    /**
     * Caps the bubble width at 60% of the chat container (emptyContainer on large screens,
     * secondaryContainer otherwise), or 90% for notifications. Example: a 1000 px container gives
     * 600 px, or 900 px for a notification. The container must already be laid out, because before
     * layout getWidth() is 0 and the cap would be 0.
     */
    public void updateMaxWidth(){

        float boundMax;

        int padding = (int)(ScreenUtils.screenWidth);

        if(ScreenUtils.isLargeScreen()) {
            boundMax = (int) (LinphoneActivity.getInstance().emptyContainer.getWidth() * 0.6f);

            if(isNotification)
                boundMax = (LinphoneActivity.getInstance().emptyContainer.getWidth() * 9)/10;
        }
        else {
            boundMax = (int) (LinphoneActivity.getInstance().secondaryContainer.getWidth() * 0.6f);

            if(isNotification)
                boundMax = (LinphoneActivity.getInstance().secondaryContainer.getWidth() * 9)/10;

        }

        messageContainer.setMaxWidth((int)boundMax);
    }

    /**
     * A tighter cap of one third of the container width, computed in integer math: 1000 px gives
     * 333 px.
     */
    public void limitMaxWidth() {

        float boundMax;

        int padding = (int)(ScreenUtils.screenWidth);

        if(ScreenUtils.isLargeScreen())
            boundMax = (LinphoneActivity.getInstance().emptyContainer.getWidth() * 1) / 3;
        else
            boundMax = (LinphoneActivity.getInstance().secondaryContainer.getWidth() * 1) / 3;

        messageContainer.setMaxWidth((int) boundMax);

    }

    /**
     * Applies the same one-third-of-container-width value as a maximum height: a 1000 px wide
     * container gives 333 px.
     */
    public void limitMaxHeight(){

        float boundMax;

        int padding = (int)(ScreenUtils.screenWidth);

        if(ScreenUtils.isLargeScreen())
            boundMax = (LinphoneActivity.getInstance().emptyContainer.getWidth() * 1) / 3;
        else
            boundMax = (LinphoneActivity.getInstance().secondaryContainer.getWidth() * 1) / 3;

        messageContainer.setMaxHeight((int) boundMax);
    }

    /**
     * The header is left alone for notifications.
     */
    public void showTimeHeader(){
        if(!isNotification)
            timeHeaderView.setVisibility(View.VISIBLE);
    }

    public void hideTimeHeader(){
        if(!isNotification)
            timeHeaderView.setVisibility(View.GONE);
    }

    public void showTime(){
        if(!isNotification)
            timeView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the time's space in the layout, whereas the header is removed with GONE.
     */
    public void hideTime(){
        if(!isNotification)
            timeView.setVisibility(View.INVISIBLE);
    }

    /**
     * The resend and mood buttons are never shown together. This method shows resend and hides
     * mood, and showMoodButton does the reverse.
     */
    public void showResendButton(){
        if(!isNotification) {
            if(resendButton != null)
                resendButton.setVisibility(View.VISIBLE);
            if(moodButton != null)
                moodButton.setVisibility(View.GONE);
            if(itemView != null)
                itemView.invalidate ();
        }
    }

    /**
     * Expects resendButton and itemView to be bound, because neither is checked for null here.
     */
    public void showMoodButton(){
        if(!isNotification) {
            resendButton.setVisibility(View.GONE);
            if(moodButton != null)
                moodButton.setVisibility(View.VISIBLE);
            itemView.invalidate ();
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void show(){
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles one bubble's audio: a tap while playing stops, a tap while idle finds a local file
     * and plays it, and taps during a download are ignored. playing changes only through
     * setPlayingIcon, and loading only through the download hooks. It reads and writes the outer
     * audioPath, so a file downloaded once is reused by later taps and by resend.
     */
    public class onAudioClickListener implements View.OnClickListener{

        private MediaUtils.AudioPlayer audioPlayer = null;
        private Timer timer = null;
        private boolean playing = false;
        boolean loading = false;
        private Context context = null;
        private boolean outgoing = false;
        String audioSource = null;
        ImageView playButton;
        TextView durationView;
        ProgressBar progressBar;
        public onAudioClickListener(Context context, boolean outgoing, String audioSource, ImageView playButton, TextView durationView, ProgressBar progressBar){
            this.outgoing = outgoing;
            this.context = context;
            this.audioSource = audioSource;
            this.playButton = playButton;
            this.durationView = durationView;
            this.progressBar = progressBar;
        }




        /**
         * Keeps the playing flag and the icon in step: the stop icon while playing, otherwise the
         * outgoing or incoming play icon.
         */
        private void setPlayingIcon(boolean isPlaying){
            playing = isPlaying;
            Drawable icon;
            icon = playing ? context.getResources().getDrawable(R.drawable.img_button_audio_play_stop)
                    : (outgoing ? context.getResources().getDrawable(R.drawable.img_button_audio_play) :
                    context.getResources().getDrawable(R.drawable.img_button_audio_play_b));
            playButton.setImageDrawable(icon);
        }

        /**
         * Marks playback as started, creates a new Timer for each play, and hands two hooks to the
         * shared AudioPlayer. The progress hook receives an int where -1 means playback ended, and
         * the completion hook ends playback directly. Both lead to onPlaybackFinished, and the
         * progress hook posts to the handler before touching views.
         */
        public void play(String playPath){
            setPlayingIcon(true);
            timer = new Timer();
            audioPlayer = MediaUtils.AudioPlayer.getInstance().play(playPath, timer,
                    new ICallback() {
                        @Override
                        public Object doIt(Object... args) {
                            final int seconds = (Integer) args[0];
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // -1 marks the end of playback
                                    if (seconds == -1)
                                        onPlaybackFinished();
                                    else
                                        durationView.setText(MediaUtils.formatMillis(seconds));
                                }
                            });
                            return null;
                        }
                    }, new ICallback() {
                        @Override
                        public Object doIt(Object... args) {
                            onPlaybackFinished();
                            return null;
                        }
                    }
            );
        }

        /**
         * Resets the label to the total duration in seconds and restores the play icon.
         */
        final void onPlaybackFinished(){
            durationView.setText(MediaUtils.formatSeconds(audioDuration));
            setPlayingIcon(false);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while a download is running.
            if(!loading) {
                if (playing)
                    audioPlayer.stop();
                else
                {
                    // A path that is missing, or that still contains "http" (https included),
                    // counts as remote.
                    if(audioPath == null || audioPath.contains("http")){
                        if (audioSource != null && audioSource.contains("http")) {
                            LinphoneActivity.RequestToServerAsync asyncTask = new LinphoneActivity.RequestToServerAsync(LinphoneActivity.RequestToServerAsync.lastTag);
                            asyncTask.setBackgroundCallback(new ICallback() {
                                @Override
                                public Object doIt(Object... args) {
                                    // The name is the MD5 of the current time plus the audio tag
                                    // and .aac, so each download gets a new name.
                                    String fileName = belrotec.com.utils.Utils.md5("" + System.currentTimeMillis()) + BubbleChat.audioFileTag + ".aac";
                                    // Runs on the thread pool and stores whatever downloadFile
                                    // returns. A null result skips playback in the result hook.
                                    audioPath = NetworkManager.downloadFile(audioSource, fileName, false);
                                    return null;
                                }
                            });
                            asyncTask.setResultCallback(new ICallback() {
                                @Override
                                public Object doIt(Object... args) {
                                    // The local path is saved to the chat row, in the group or
                                    // single table keyed by position, and played only if the save
                                    // succeeds. loading is cleared and the bar hidden in every
                                    // case.
                                    if (audioPath != null) {
                                        boolean status = false;
                                        if (group)
                                            status = App.getChatDatabaseManager().setGroupChatFlag(getPosition(), audioPath);
                                        else
                                            status = App.getChatDatabaseManager().setChatValue(getPosition(), audioPath);

                                        if (status)
                                            play(audioPath);
                                    }
                                    loading = false;

                                    progressBar.setVisibility(View.GONE);
                                    return null;
                                }
                            });
                            // Runs before the background work, marking the listener busy and
                            // showing the bar.
                            asyncTask.setPreCallback(new ICallback() {
                                @Override
                                public Object doIt(Object... args) {
                                    loading = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    return null;
                                }
                            });
                            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else if(audioSource != null){
                            audioPath = audioSource;
                            play(audioPath);
                        }

                    }
                    else{
                        play(audioPath);
                    }
                }
            }
        }
    }

    /**
     * The hook receives the new text when edit mode ends with a change.
     */
    public void setTextChangeCallback(ICallback callback){
        this.textChangeCallback = callback;
    }

    ICallback textChangeCallback;


    /**
     * When enabled, replaces the message view with an editable italic copy at about 1.2 times the
     * message size (36 vs 30, 47 vs 39) and puts the save button in the mood button's place;
     * tapping save calls setEditMode(false). When disabled, restores the views and, only if the
     * text differs from what was shown, sets it as plain text and calls the hook. Needs editText
     * and saveButton, both optional views.
     */
    public void setEditMode(boolean enabled){
        if(enabled){
            editText.setText(messageView.getText());
            editText.setTypeface(messageView.getTypeface(), Typeface.ITALIC);

            if(ScreenUtils.isLargeScreen()){
                editText.setTextSize( 36f / ScreenUtils.density );
            }
            else{
                editText.setTextSize( 47f / ScreenUtils.density );
            }

            editText.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            saveButton.setLayoutParams(moodButton.getLayoutParams());
            saveButton.setVisibility(View.VISIBLE);
            moodButton.setVisibility(View.GONE);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditMode(false);
                }
            });
        }
        else{
            editText.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            moodButton.setVisibility(View.VISIBLE);

            String oldText = messageView.getText().toString();
            String newText = editText.getText().toString();

            // The comparison uses the string form of the displayed text, so an unchanged edit
            // fires no callback.
            if(!oldText.equals(newText)){
                messageView.setText(newText);
                if(textChangeCallback != null)
                    textChangeCallback.doIt(newText);
            }
        }
    }

    /**
     * Sets the text as given, without linkify, and leaves messageText unchanged.
     */
    public void setDisplayedText(String text){
        this.messageView.setText(text);
    }
}
