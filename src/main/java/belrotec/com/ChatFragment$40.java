/*
 * Callback that creates a group chat room over XMPP and invites its members. It asks
 * MessageServices for a MultiUserChat built from the room JID, group name and owner. It then
 * grants membership to the members list and invites each entry with a JSON reason holding owner,
 * member and groupName. It returns Boolean true on success, and false when the room is null or a
 * JSON or Smack call throws.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

class ChatFragment$40
  implements ICallback
{
  final ChatFragment fragment;
  final String roomJid;
  final String groupName;
  final String owner;
  final String member;
  final List members;
  
  ChatFragment$40(ChatFragment fragment, String roomJid, String groupName, String owner, String member, List members)
  {
    this.fragment = fragment;
    this.roomJid = roomJid;
    this.groupName = groupName;
    this.owner = owner;
    this.member = member;
    this.members = members;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    MultiUserChat chat = MessageServices.getInstance().createGroupRoom(this.roomJid, this.groupName, this.owner);
    // A null room means creation failed, so nothing is granted or sent.
    if (chat == null) {
      return Boolean.valueOf(false);
    }
    try
    {
      // Invitation payload describing the group
      JSONObject invitation = new JSONObject();
      invitation.put("owner", this.owner);
      invitation.put("member", this.member);
      invitation.put("groupName", this.groupName);
      String reason = invitation.toString();
      // Membership is granted to the whole list before any invitation is sent.
      chat.grantMembership(this.members);
      for (int i = 0; i < this.members.size(); i++) {
        // The list is raw, so each entry is cast to String; a non-String entry throws
        // ClassCastException, which none of the catches handle.
        chat.invite((String)this.members.get(i), reason, true);
      }
      return Boolean.valueOf(true);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (SmackException.NotConnectedException e)
    {
      e.printStackTrace();
    }
    catch (XMPPException.XMPPErrorException e)
    {
      e.printStackTrace();
    }
    catch (SmackException.NoResponseException e)
    {
      e.printStackTrace();
    }
    // Reached only after a caught exception; grants or invitations made before the failure are not
    // undone.
    return Boolean.valueOf(false);
  }
}
