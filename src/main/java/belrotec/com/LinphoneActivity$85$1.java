package belrotec.com;

import belrotec.com.utils.NotificationUtils;

/**
 * Posts a chat notification.
 */
class LinphoneActivity$85$1 implements Runnable {
    final LinphoneActivity$85 parent;
    final boolean missed;
    final String text;
    final String text2;
    final String title;
    
    LinphoneActivity$85$1(final LinphoneActivity$85 parent, final boolean missed, final String title, final String text, final String text2) {
        this.parent = parent;
        this.missed = missed;
        this.title = title;
        this.text = text;
        this.text2 = text2;
    }
    
    @Override
    public void run() {
        // Missed notifications use text2 as the title instead of title. The second
        // argument is always empty and the last is always false.
        if (!this.missed) {
            NotificationUtils.showChatNotification(this.title, "", this.text, this.missed, false);
        }
        else {
            NotificationUtils.showChatNotification(this.text2, "", this.text, this.missed, false);
        }
    }
}
