package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.common.Logger;
import belrotec.com.utils.MessageUtils;

/**
 * Adds members to a multi-user chat room and invites them.
 */
class LinphoneActivity$79 implements ICallback {
    final LinphoneActivity activity;
    final MultiUserChat val$chat;
    final List val$members;
    final String val$owner;
    final String val$roomName;
    final String val$token;
    final String val$userId;
    final String val$userId2;
    
    LinphoneActivity$79(final LinphoneActivity activity, final String val$owner, final String val$userId, final MultiUserChat val$chat, final List val$members, final String val$roomName, final String val$token, final String val$userId2) {
        this.activity = activity;
        this.val$owner = val$owner;
        this.val$userId = val$userId;
        this.val$chat = val$chat;
        this.val$members = val$members;
        this.val$roomName = val$roomName;
        this.val$token = val$token;
        this.val$userId2 = val$userId2;
    }
    
    @Override
    public Object doIt(final Object... array) {
        try {
            if (false) {
                throw (SmackException.NotConnectedException) null;
            }
            if (false) {
                throw (XMPPException.XMPPErrorException) null;
            }
            if (false) {
                throw (SmackException.NoResponseException) null;
            }
            // The invitation reason is a JSON string, for example
            // {"owner":"a","member":"b","groupName":"room"}.
            final JSONObject json = new JSONObject();
            json.put("owner", this.val$owner);
            json.put("member", this.val$userId);
            // groupName is read from ChatRoomInfoHolder.roomName, not from val$roomName.
            json.put("groupName", ChatFragment.ChatRoomInfoHolder.roomName);
            final String string = json.toString();
            // Membership is granted before the invites go out.
            this.val$chat.grantMembership(this.val$members);
            for (int i = 0; i < this.val$members.size(); ++i) {
                // Every entry in val$members must be a String, or this cast throws.
                final String s = (String) this.val$members.get(i);
                this.val$chat.invite(s, string, true);
                Logger.d("REASON", " ***** " + string + " ***** ");
            }
            // The server is notified only after all invites succeed.
            MessageUtils.sendAddNewMembers(MessageServices.connection, this.val$roomName, this.val$token, this.val$userId2, "NewGroupMember");
            return true;
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        catch (SmackException.NotConnectedException ex3) {
            ex3.printStackTrace();
        }
        catch (XMPPException.XMPPErrorException ex) {
            ex.printStackTrace();
        }
        catch (SmackException.NoResponseException ex4) {
            ex4.printStackTrace();
        }
        return false;
    }
}
