/*
 * Task that builds the voice recorder menu and then shows it anchored to popupAnchor, so the menu
 * is built again before each show.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$26 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$26(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.createRecorderMenu();
        fragment.voiceRecorderMenu.show((View) fragment.popupAnchor);
    }
}
