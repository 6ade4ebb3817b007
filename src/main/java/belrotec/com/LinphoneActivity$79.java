/*
 * Adds members to a Smack multi-user chat. It builds a JSON invitation reason holding the owner,
 * the member and the current group name, then grants membership to the whole list. Next it invites
 * each member with that reason and sends a NewGroupMember notice over the message connection. It
 * returns true when every step finishes, or false after printing the stack trace of a JSON or
 * Smack exception.
 */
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

class LinphoneActivity$79 implements ICallback {
    final LinphoneActivity activity;
    final MultiUserChat chat;
    final List members;
    final String owner;
    final String roomName;
    final String token;
    final String userId;
    final String userId2;
    
    LinphoneActivity$79(final LinphoneActivity activity, final String owner, final String userId, final MultiUserChat chat, final List members, final String roomName, final String token, final String userId2) {
        this.activity = activity;
        this.owner = owner;
        this.userId = userId;
        this.chat = chat;
        this.members = members;
        this.roomName = roomName;
        this.token = token;
        this.userId2 = userId2;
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
            // For example, owner "a", member "b" and group "Team" give a reason like
            // {"owner":"a","member":"b","groupName":"Team"}.
            final JSONObject json = new JSONObject();
            json.put("owner", this.owner);
            json.put("member", this.userId);
            // groupName is read from ChatRoomInfoHolder.roomName, not from roomName.
            json.put("groupName", ChatFragment.ChatRoomInfoHolder.roomName);
            final String string = json.toString();
            // Membership is granted for the whole list in one call, before any invite is sent.
            this.chat.grantMembership(this.members);
            for (int i = 0; i < this.members.size(); ++i) {
                // Every entry in members must be a String, or this cast throws.
                final String s = (String) this.members.get(i);
                this.chat.invite(s, string, true);
                Logger.d("REASON", " ***** " + string + " ***** ");
            }
            // The notice is sent only after all invites; an exception thrown earlier skips it and
            // leads to the false result.
            MessageUtils.sendAddNewMembers(MessageServices.connection, this.roomName, this.token, this.userId2, "NewGroupMember");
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
