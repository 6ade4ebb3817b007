/*
 * Deferred pen-menu click, posted by the pen dialog's outside-touch listener. When it runs, it
 * compares the show flag captured at posting time with the current entry in the fragment's
 * menuStateMap. An unchanged flag or a newly false flag dismisses the pen menu. A newly true flag
 * dismisses the other menus, shows the pen menu anchored to the pen button, marks it shown and
 * highlights the button for the current mode. It acts only while it is still the fragment's
 * lastMenuClickRunnable, so a newer posting makes it a no-op.
 */
package com.talroren.fragments;

import com.talroren.custom_dialog.IPenDialogMenu;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$11$1 implements Runnable {
    final NotepadFragment$11 outer;
    final int btnId;
    final boolean isOldShow;

    NotepadFragment$11$1(NotepadFragment$11 outer, int btnId, boolean isOldShow) {
        this.outer = outer;
        this.btnId = btnId;
        this.isOldShow = isOldShow;
    }

    @Override
    public void run() {
        // Only the most recently posted click is handled
        if (this == this.outer.fragment.lastMenuClickRunnable) {
            boolean booleanValue = this.outer.fragment.menuStateMap.get(this.btnId).booleanValue();
            // Equal flags mean nothing changed this button's state during the delay, so the menu
            // is closed instead of reopened.
            if (this.isOldShow == booleanValue) {
                this.outer.fragment.penMenu.dismiss();
            } else if (booleanValue) {
                // Other menus are dismissed before the pen menu is shown.
                this.outer.fragment.dismissAllMenu();
                this.outer.fragment.penMenu.show(this.outer.fragment.npPenBtn);
                this.outer.fragment.penMenu.setIsShow(true);
                // The highlight follows the mode: PEN or OPACITY shows the pen drawable, anything
                // else the eraser drawable, each in a tablet or phone variant.
                if (this.outer.fragment.penMenu.getCurrentMode() == IPenDialogMenu.PenMode.PEN || this.outer.fragment.penMenu.getCurrentMode() == IPenDialogMenu.PenMode.OPACITY) {
                    if (ScreenUtils.isTablet()) {
                        this.outer.fragment.npPenBtn.setBackgroundResource(R.drawable.pen_btn_select);
                    } else {
                        this.outer.fragment.npPenBtn.setBackgroundResource(R.drawable.pen_btn_select_phone);
                    }
                } else if (ScreenUtils.isTablet()) {
                    this.outer.fragment.npPenBtn.setBackgroundResource(R.drawable.eraser_btn_select);
                } else {
                    this.outer.fragment.npPenBtn.setBackgroundResource(R.drawable.eraser_btn_select_phone);
                }
            } else {
                this.outer.fragment.penMenu.dismiss();
            }
        }
    }
}
