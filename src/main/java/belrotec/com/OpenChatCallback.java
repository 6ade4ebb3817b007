/*
 * Opens the given chat room from the chat list. If neither the chat list nor the chat fragment is
 * on screen, the list is shown and openChat handles the rest. Otherwise the room is marked read
 * and selected, and the chat fragment is shown with the room id passed as its "ID" argument.
 */
package belrotec.com;

import android.os.Bundle;

import com.talroren.extras.ICallback;

import belrotec.com.fragment.manager.FragmentsAvailable;

class OpenChatCallback implements ICallback {
	
	final LinphoneActivity activity;
	final String chatId;
	final ChatFragment chatFragment;
	
	OpenChatCallback(LinphoneActivity activity, String chatId, ChatFragment chatFragment) {
		this.activity = activity;
		this.chatId = chatId;
		this.chatFragment = chatFragment;
	}

	@Override
	public Object doIt(Object... args) {
		ChatListFragment fragment = activity.getChatListFragment();
		fragment.setSelectedRoom(chatId);
		
		if (!fragment.isShowingIn(activity.fragmentManager) && !chatFragment.isShowingIn(activity.fragmentManager)) {
			activity.showFragmentInTransaction(fragment, null, FragmentsAvailable.CHATLIST);
			activity.openChat(chatId);
		} else {
			fragment.markAsRead(chatId);
    		// Named args2 because args is already the varargs parameter.
    		Bundle args2 = new Bundle();
    		args2.putString("ID", chatId);
			chatFragment.selectRoom(chatId);
    		activity.showFragment(chatFragment, args2);
		}
		return null;
	}

}
