/*
 * Deferred photo-menu click, posted 100 ms after a touch outside the photo dialog, that runs only
 * while it is still lastMenuClickRunnable. It compares the captured show flag with the current one
 * in menuStateMap. Equal or false dismisses the photo menu. Newly true dismisses all menus, shows
 * the photo menu at the photo button, records it with isShowMenu and applies the selected tablet
 * or phone background.
 */
package com.talroren.fragments;

import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$17$1 implements Runnable {
    final NotepadFragment$17 outer;
    final int btnId;
    final boolean isOldShow;

    NotepadFragment$17$1(NotepadFragment$17 outer, int btnId, boolean isOldShow) {
        this.outer = outer;
        this.btnId = btnId;
        this.isOldShow = isOldShow;
    }

    @Override
    public void run() {
        // Only the most recently posted click is handled
        if (this == this.outer.fragment.lastMenuClickRunnable) {
            boolean booleanValue = this.outer.fragment.menuStateMap.get(this.btnId).booleanValue();
            if (this.isOldShow == booleanValue) {
                this.outer.fragment.photoMenu.dismiss();
            } else if (booleanValue) {
                // Other menus are dismissed first, before this one is shown and recorded as open.
                this.outer.fragment.dismissAllMenu();
                this.outer.fragment.photoMenu.show(this.outer.fragment.npPhotoBtn);
                this.outer.fragment.isShowMenu(this.btnId);
                if (ScreenUtils.isTablet()) {
                    this.outer.fragment.npPhotoBtn.setBackgroundResource(R.drawable.photo_btn_select);
                } else {
                    this.outer.fragment.npPhotoBtn.setBackgroundResource(R.drawable.photo_btn_select_phone);
                }
            } else {
                this.outer.fragment.photoMenu.dismiss();
            }
        }
    }
}
