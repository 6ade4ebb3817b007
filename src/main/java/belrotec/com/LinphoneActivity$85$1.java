package belrotec.com;

import belrotec.com.utils.NotificationUtils;

/**
 * Posts a chat notification.
 */
class LinphoneActivity$85$1 implements Runnable {
    final LinphoneActivity$85 parent;
    final boolean val$missed;
    final String val$text;
    final String val$text2;
    final String val$title;
    
    LinphoneActivity$85$1(final LinphoneActivity$85 parent, final boolean val$missed, final String val$title, final String val$text, final String val$text2) {
        this.parent = parent;
        this.val$missed = val$missed;
        this.val$title = val$title;
        this.val$text = val$text;
        this.val$text2 = val$text2;
    }
    
    @Override
    public void run() {
        // Missed notifications use val$text2 as the title instead of val$title. The second
        // argument is always empty and the last is always false.
        if (!this.val$missed) {
            NotificationUtils.showChatNotification(this.val$title, "", this.val$text, this.val$missed, false);
        }
        else {
            NotificationUtils.showChatNotification(this.val$text2, "", this.val$text, this.val$missed, false);
        }
    }
}
