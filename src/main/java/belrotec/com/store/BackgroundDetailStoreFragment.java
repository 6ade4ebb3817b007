/*
 * Shows the full-size preview of one store item and a download button that hands the current item
 * to a caller-supplied ICallback. setItem and refresh pass the item to updateView, which enables
 * the button only for items not yet downloaded and loads the preview from the item's link. The
 * viewReady flag is set at the end of onCreateView and cleared in onDetach. Before the view
 * exists, setItem only stores the item, and onCreateView applies it through updateView.
 */
package belrotec.com.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.utils.ScreenUtils;

import belrotec.com.R;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class BackgroundDetailStoreFragment extends Fragment {

    ImageView previewImage;

    ImageView downloadButton;

    ICallback callback;

    ItemStoreModel item;

    boolean viewReady = false;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_detail_store_fragment, container, false);
        ButterKnife.inject(this, view);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // item is read at click time, so the callback receives whatever setItem last
                    // stored, or null if setItem never ran.
                    callback.doIt(item);
                }
            }
        });

        updateView();

        if (ScreenUtils.isTablet()) {
            // On tablets the button is sized from 80% of screen width: a screenWidth of 1600 gives
            // width 1280, a button 640 wide, and a height of (int)(1280*0.08237548)=105.
            int width = (int)(ScreenUtils.screenWidth*0.8f);
            downloadButton.getLayoutParams().width = (int)(width*0.5f);
            downloadButton.getLayoutParams().height = (int)(width*0.08237548f);

        }

        viewReady = true;

        return view;

    }

    public void setItem(ItemStoreModel item) {
        this.item = item;

        if (viewReady) updateView();
    }

    /**
     * refresh calls this without checking viewReady, so refresh must be used only after
     * onCreateView has injected the views.
     */
    private void updateView() {
        Boolean hasDownload = false;
        String link = null;
        if (item != null) {
            hasDownload = item.isDownloaded();
            link = item.getLink();
        }

        if (hasDownload) {
            downloadButton.setEnabled(false);
        }
        else
        {
            downloadButton.setEnabled(true);
        }

        // With a null item or link, the previous preview image stays in place, because only a
        // non-null link starts a load.
        if (link != null) {
            ImageLoaderUtils.getInstance().loadFullImage(link, previewImage);
        }
    }

    public void refresh() {
        updateView();
    }

    @Override
    public void onDetach() {
        viewReady = false;
        super.onDetach();
    }
}
