/*
 * Long-press callback that sizes the satellite menu from the touched view and the screen width,
 * gives the activity's shared mood popup a ChatFragment$31$1 listener for this bubble, and shows
 * that popup at the view's centre.
 */
package belrotec.com;

import android.view.View;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;

import com.talroren.extras.ICallback;

import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.ScreenUtils;

class ChatFragment$31 implements ICallback {
    final BubbleChat chat;
    final ChatFragment fragment;

    ChatFragment$31(final ChatFragment fragment, final BubbleChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public Object doIt(final Object... array) {
        final int statusBarHeight = (int) ScreenUtils.statusBarHeight;
        final int[] array2 = new int[2];
        final View view = (View) array[0];
        view.getLocationOnScreen(array2);
        // The main button matches the view's width; items are 7.5% of the screen width on tablets
        // and 12% otherwise, so a 1080-pixel phone screen gives 129 pixels.
        SatelliteMenu.setDefaultMainButtonSize(view.getWidth());
        if (ScreenUtils.isTablet()) {
            SatelliteMenuItem.setDefaultSize((int) (0.075f * ScreenUtils.screenWidth));
        }
        else {
            SatelliteMenuItem.setDefaultSize((int) (0.12f * ScreenUtils.screenWidth));
        }
        final MessageMoodPopup moodPopup = LinphoneActivity.getInstance().moodPopup;
        // The popup is shared, so each long press replaces its listener, and the mood goes to the
        // bubble pressed last.
        moodPopup.setMoodListener(new ChatFragment$31$1(this));
        // For example, a view at screen x 100 with width 200 gives a touch x of 200.
        final int n = array2[0] + view.getWidth() / 2;
        final int n2 = array2[1];
        // Anchor the mood popup at the centre of the touched view, in window coordinates
        moodPopup.setTouchPoint(n, view.getHeight() / 2 + n2 - statusBarHeight);
        moodPopup.show();
        return null;
    }
}
