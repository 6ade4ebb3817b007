/*
 * Deferred "more" menu click, posted 100 ms after a touch outside its dialog, that does anything
 * only while it is still the fragment's lastMenuClickRunnable. An unchanged or false show flag in
 * menuStateMap dismisses the "more" menu. A flag that became true dismisses all menus, shows the
 * "more" menu anchored at its button, records it through isShowMenu and sets the selected tablet
 * or phone background.
 */
package com.talroren.fragments;

import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$21$1 implements Runnable {
    final NotepadFragment$21 outer;
    final int btnId;
    final boolean isOldShow;

    NotepadFragment$21$1(NotepadFragment$21 outer, int btnId, boolean isOldShow) {
        this.outer = outer;
        this.btnId = btnId;
        this.isOldShow = isOldShow;
    }

    @Override
    public void run() {
        // Only the most recently posted click is handled
        if (this == this.outer.fragment.lastMenuClickRunnable) {
            boolean booleanValue = this.outer.fragment.menuStateMap.get(this.btnId).booleanValue();
            // Equal old and new flags mean the state did not toggle during the delay, so the menu
            // closes.
            if (this.isOldShow == booleanValue) {
                this.outer.fragment.moreMenu.dismiss();
            } else if (booleanValue) {
                this.outer.fragment.dismissAllMenu();
                this.outer.fragment.moreMenu.show(this.outer.fragment.npMenuMoreBtn);
                this.outer.fragment.isShowMenu(this.btnId);
                if (ScreenUtils.isTablet()) {
                    this.outer.fragment.npMenuMoreBtn.setBackgroundResource(R.drawable.more_btn_select);
                } else {
                    this.outer.fragment.npMenuMoreBtn.setBackgroundResource(R.drawable.more_btn_select_phone);
                }
            } else {
                this.outer.fragment.moreMenu.dismiss();
            }
        }
    }
}
