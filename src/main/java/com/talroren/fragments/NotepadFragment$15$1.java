/*
 * Deferred sticker-menu click, posted 100 ms after a touch outside the sticker dialog, that acts
 * only while it is still lastMenuClickRunnable. If the flag in menuStateMap equals the captured
 * one or became false, the dialog is dismissed. If it became true, the fragment opens the sticker
 * menu and records it through isShowMenu.
 */
package com.talroren.fragments;

class NotepadFragment$15$1 implements Runnable {
    final NotepadFragment$15 outer;
    final int btnId;
    final boolean isOldShow;

    NotepadFragment$15$1(NotepadFragment$15 outer, int btnId, boolean isOldShow) {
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
                this.outer.fragment.chatEmotionsDialogMenu.dismiss();
            } else if (booleanValue) {
                this.outer.fragment.onOpenSticker();
                this.outer.fragment.isShowMenu(this.btnId);
            } else {
                this.outer.fragment.chatEmotionsDialogMenu.dismiss();
            }
        }
    }
}
