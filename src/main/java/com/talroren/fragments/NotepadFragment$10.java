/*
 * Dismiss listener for the pen menu. It marks the menu as hidden, then sets the pen button's
 * background from the menu's current mode and the screen type.
 */
package com.talroren.fragments;

import android.widget.PopupWindow;

import com.talroren.custom_dialog.IPenDialogMenu;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$10 implements PopupWindow.OnDismissListener {
    final NotepadFragment fragment;

    NotepadFragment$10(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.penMenu.setIsShow(false);
        // PEN and OPACITY both get the pen artwork; any other mode falls through to the eraser
        // artwork below.
        if (this.fragment.penMenu.getCurrentMode() == IPenDialogMenu.PenMode.PEN || this.fragment.penMenu.getCurrentMode() == IPenDialogMenu.PenMode.OPACITY) {
            // Tablets and phones use separate drawables, so each mode branch picks its variant
            // through ScreenUtils.isTablet.
            if (ScreenUtils.isTablet()) {
                this.fragment.npPenBtn.setBackgroundResource(R.drawable.pen_btn_select);
                return;
            } else {
                this.fragment.npPenBtn.setBackgroundResource(R.drawable.pen_btn_select_phone);
                return;
            }
        }
        if (ScreenUtils.isTablet()) {
            this.fragment.npPenBtn.setBackgroundResource(R.drawable.eraser_btn_select);
            return;
        } else {
            this.fragment.npPenBtn.setBackgroundResource(R.drawable.eraser_btn_select_phone);
            return;
        }
    }
}
