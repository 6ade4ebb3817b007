/*
 * Holds one chat message with its JSON content, sender, delivery status, read and incoming flags,
 * an optional decoded image, and database and group identifiers. The content is a JSON object
 * whose msgId field gives the message id. That id is read through parseMessageId, which the chat
 * runnables also call directly on raw payloads. Equality and hashing both rest on content, and
 * equality also requires the same database id.
 */
package belrotec.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.utils.Utils;

public class ChatMessage {
    /**
     * Key read from the content JSON; invalid JSON or a missing key makes parseMessageId print the
     * error and return an empty string.
     */
    private static String MSG_ID_KEY = "msgId";
    private String content;
    private String displayName;
    private int dbId;
    private String extraText;
    private String from;
    private String groupChatId;
    /**
     * Raw Linphone state number, turned into a LinphoneChatMessage.State by getState.
     */
    private int status;

    private Bitmap bitmap;
    private boolean incoming;
    private boolean read;
    private int retryCount;
    private long timestamp;
    private int messageType;

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage m = (ChatMessage) o;
        boolean e = Utils.isNotEmpty(m.content) && Utils.isNotEmpty(this.content) && m.content.compareTo(this.content) == 0;
        boolean i = false;
        if (m.dbId == this.dbId) {
            i = true;
        }
        return e & i;
    }

    public String getMessageId() {
        return parseMessageId(this.content);
    }

    public static String parseMessageId(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return obj.getString(MSG_ID_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public ChatMessage(long timestamp, String message, byte[] image, String from, boolean incoming, int status, boolean read) {
        this.timestamp = timestamp;
        this.content = message;
        this.from = from;
        this.incoming = incoming;
        this.status = status;
        // The image bytes are decoded once here; a null array, or bytes that BitmapFactory cannot
        // decode, leave bitmap null.
        this.bitmap = image != null ? BitmapFactory.decodeByteArray(image, 0, image.length) : null;
        this.read = read;
        // extraText and groupChatId start as empty strings, while displayName, dbId, retryCount
        // and messageType keep Java defaults until set.
        this.extraText = "";
        setGroupChatId("");
    }

    public int getTimestamp() {
        return (int) this.timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public String getFrom() {
        return this.from;
    }

    public boolean isIncoming() {
        return this.incoming;
    }

    public LinphoneChatMessage.State getState() {
        return LinphoneChatMessage.State.fromInt(this.status);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean isRead() {
        return this.read;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDbId() {
        return this.dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraText() {
        return this.extraText;
    }

    @Override
    public String toString() {
        return this.timestamp + " : " + this.content + " (" + this.displayName + ") @ " + this.from + ", read = " + this.read + ", incoming = " + this.incoming + ", status = " + this.status + ", groupChatId = " + this.groupChatId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** 0 for a message, 1 for a group system line (GroupChatDao.insertSystemMessage). */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return this.messageType;
    }
}
