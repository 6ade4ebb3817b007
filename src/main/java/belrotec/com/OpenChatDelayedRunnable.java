/*
 * When run, calls the activity's openChat with the stored chat id, so the call can be posted for
 * later.
 */
package belrotec.com;

class OpenChatDelayedRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final String chatId;
	
	OpenChatDelayedRunnable(LinphoneActivity activity, String chatId) {
		this.activity = activity;
		this.chatId = chatId;
	}

	@Override
	public void run() {
		activity.openChat(chatId);
	}

}
