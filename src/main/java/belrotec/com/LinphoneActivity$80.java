/*
 * Handles a group update result. On success, it writes the new room name for the current room into
 * the chat database and replaces the in-memory member list with memberList split on commas. On
 * phones, it then opens the add-members fragment whatever the result.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.Arrays;

import belrotec.com.app.App;
import belrotec.com.utils.ScreenUtils;

class LinphoneActivity$80 implements ICallback {
    final LinphoneActivity activity;
    final String memberList;
    final String roomName;
    
    LinphoneActivity$80(final LinphoneActivity activity, final String roomName, final String memberList) {
        this.activity = activity;
        this.roomName = roomName;
        this.memberList = memberList;
    }
    
    @Override
    public Object doIt(Object... objects) {
        if ((Boolean)objects[0]) {
            App.getChatDatabaseManager().updateGroupInfo(ChatFragment.ChatRoomInfoHolder.roomId, this.roomName, "", "");
            // For example, "a,b,c" becomes [a, b, c]; Arrays.asList returns a fixed-size list, and
            // any spaces around commas are kept.
            ChatFragment.ChatRoomInfoHolder.members = Arrays.asList(this.memberList.split(","));
        }
        if (!ScreenUtils.isTablet()) {
        	this.activity.showFragment(this.activity.createAddMembersFragment(), null);
        }
        return null;
    }
}
