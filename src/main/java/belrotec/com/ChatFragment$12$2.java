/*
 * Posted task that shows the timestamp on every bubble in the fragment's bubbles list; it runs on
 * handler2 when a touch that is not a release arrives.
 */
package belrotec.com;

import java.util.Iterator;

import belrotec.com.ui.BubbleChat;

class ChatFragment$12$2 implements Runnable {
    final ChatFragment$12 owner;

    ChatFragment$12$2(final ChatFragment$12 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Iterator<BubbleChat> iterator = owner.fragment.bubbles.iterator();
        while (iterator.hasNext()) {
            iterator.next().showTime();
        }
    }
}
