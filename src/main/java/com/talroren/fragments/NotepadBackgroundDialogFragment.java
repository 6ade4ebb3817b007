/*
 * Builds a grid dialog whose first cell is a white square standing for no background, then fills
 * in the store's backgrounds once a background thread has built them. The grid's adapter shares
 * one list with that thread's result, so appending to the list and notifying the adapter is all
 * the refresh needs. The fragment is the adapter's selection listener, so every tap comes back to
 * onImageItemSelected. That method tells the none tile apart by identity and routes it to the none
 * callback, and any other item to the image listener. Both outside listeners are optional, and
 * each must be set before a pick to receive it.
 */
package com.talroren.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.squareup.picasso.Picasso;
import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.custom_adaptes.ImageAdapter;
import com.talroren.extras.ICallback;
import com.talroren.objects.ImageItem;
import com.talroren.objects.emotions.StoreFactory;
import com.talroren.objects.emotions.StoreNotepadBackgroundFactory;
import com.talroren.utils.ScreenUtils;

import java.util.ArrayList;

import belrotec.com.R;

/**
 * Picks the notepad's background: a blank tile for none, then every background of the store. A
 * pick closes the dialog and goes to the matching listener.
 */
public class NotepadBackgroundDialogFragment extends DialogFragment implements OnImageItemSelectedListener {

    /**
     * Receives every pick other than the none tile; while it is null, such a pick only closes the
     * dialog.
     */
    private OnImageItemSelectedListener onImageItemSelectedListener;
    private ICallback onNoneSelectedCallback;
    /**
     * Compared by reference in onImageItemSelected, so only this exact object counts as the none
     * choice; a new one is made on each onCreateView.
     */
    ImageItem noneItem;

    public void setOnImageItemSelectedListener(OnImageItemSelectedListener onImageItemSelectedListener) {
        this.onImageItemSelectedListener = onImageItemSelectedListener;
    }

    public void setOnNoneSelectedCallback(ICallback onNoneSelectedCallback) {
        this.onNoneSelectedCallback = onNoneSelectedCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.background);
        // Tile side in pixels is 12% of the screen width on a tablet and 18% on a phone; for a
        // 1080-pixel-wide phone that is (int)(0.18 * 1080) = 194.
        int size = (int) ((ScreenUtils.isTablet() ? 0.12f : 0.18f) * ScreenUtils.screenWidth);
        noneItem = new ImageItem();
        // A blank bitmap of the tile size gives the none choice the same cell shape as the
        // backgrounds.
        noneItem.bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        noneItem.bitmap.eraseColor(Color.WHITE);
        final ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(noneItem);
        // The adapter holds this same list, so the later addAll plus notifyDataSetChanged is
        // enough to show the backgrounds.
        final ImageAdapter adapter = new ImageAdapter(getActivity(), items, size);
        final Context context = getActivity().getApplicationContext();
        // The backgrounds load through Picasso, which must not block the main thread
        new AsyncTask<Void, Void, ArrayList<ImageItem>>() {
            @Override
            protected ArrayList<ImageItem> doInBackground(Void... nothing) {
                // Creates the store factory on first use, with a Picasso built from the
                // application context, so the dialog works even when nothing has built the store
                // yet.
                if (StoreFactory.getInstance() == null) {
                    StoreFactory.create(Picasso.with(context));
                }
                return StoreNotepadBackgroundFactory.getInstance().buildImageItems();
            }

            @Override
            protected void onPostExecute(ArrayList<ImageItem> backgrounds) {
                // Runs back on the main thread; the backgrounds go after the none tile, in the
                // order the store factory returns them.
                items.addAll(backgrounds);
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        adapter.setOnImageItemSelectedListener(this);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(GridView.AUTO_FIT);
        // Each column is exactly one tile wide, and AUTO_FIT puts as many columns as the grid's
        // width allows.
        grid.setColumnWidth(size);
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onImageItemSelected(ImageItem imageItem) {
        // The dialog closes first, whichever item was picked, and only then does the listener run.
        dismiss();
        if (imageItem == noneItem) {
            if (onNoneSelectedCallback != null) {
                onNoneSelectedCallback.doIt();
            }
        } else if (onImageItemSelectedListener != null) {
            onImageItemSelectedListener.onImageItemSelected(imageItem);
        }
    }
}
