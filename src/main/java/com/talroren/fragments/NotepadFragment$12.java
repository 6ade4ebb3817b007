package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.objects.emotions.EmotionsFactory;

class NotepadFragment$12 implements ICallback {
    final NotepadFragment fragment;

    NotepadFragment$12(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public Object doIt(Object... objects) {
        String str = (String) objects[0];
        // objects[1] must be the sticker name as a String, and fewer than two arguments throws.
        String stickerName = (String) objects[1];
        // Picasso loads only off the main thread; the sticker is placed back on it
        new Thread(() -> {
            Bitmap bitmap = EmotionsFactory.getInstance().getEmotionBitmap(stickerName);
            this.fragment.mHandler.post(() -> {
                // Applied in STICKER mode too, which an editor closed without placing leaves behind.
                this.fragment.notePadView.changeDrawMode(BlackBoardView.DrawMode.STICKER);
                this.fragment.notePadView.setImageToCurrentLayer(bitmap, stickerName);
            });
        }).start();
        return null;
    }
}
