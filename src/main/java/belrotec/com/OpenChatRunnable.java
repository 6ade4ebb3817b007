/*
 * Wraps a call to the activity's openChat for the stored chat id so that it can run as a Runnable.
 */
package belrotec.com;

class OpenChatRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final String chatId;
	
	OpenChatRunnable(LinphoneActivity activity, String chatId) {
		this.activity = activity;
		this.chatId = chatId;
	}

	@Override
	public void run() {
		activity.openChat(chatId);
	}

}
