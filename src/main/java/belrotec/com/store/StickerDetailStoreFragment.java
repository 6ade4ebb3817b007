/*
 * Shows one sticker pack's title, description and preview image, and passes the item to a callback
 * when the download button is tapped. setItem may come before or after the view exists: binding
 * happens immediately only while attached is true, and otherwise onCreateView binds the stored
 * item. The download button is disabled when the item reports that it is downloaded.
 */
package belrotec.com.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.utils.ScreenUtils;

import belrotec.com.R;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class StickerDetailStoreFragment extends Fragment {
    TextView titleView;
    TextView descriptionView;

    ImageView downloadButton;
    ImageView previewView;

    ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    ItemStoreModel item;
    /**
     * True between the end of onCreateView and onDestroyView, which is the window in which the
     * view fields can be written.
     */
    boolean attached = false;

    public void setItem(ItemStoreModel item) {
        this.item = item;
        if (attached)
            bindItem();
    }

    /**
     * Parses the item's data as sticker detail and fills the views from it. With a null item or an
     * unparsable data string, the title and description are empty. A null item also leaves the
     * button enabled. A null preview URL leaves whatever image was already shown.
     */
    private void bindItem() {
        String title = "";
        String description = "";
        String previewUrl = null;
        Boolean downloaded = false;
        if (item != null) {
            StickerDetailStoreModel sticker = StickerDetailStoreModel
                    .parse(item.getData());
            if (sticker != null) {
                title = sticker.getTitle();
                description = sticker.getDescription();
                // Tablets use the pad preview and all other devices use the phone preview.
                if (ScreenUtils.isTablet())
                    previewUrl = sticker.getPreview_pad();
                else
                    previewUrl = sticker.getPreview_phone();

            }
            downloaded = item.isDownloaded();

        } else {
            title = "";
        }

        titleView.setText(title);
        descriptionView.setText(description);
        if (downloaded)
            downloadButton.setEnabled(false);
        else
            downloadButton.setEnabled(true);
        if (previewUrl != null)
            ImageLoaderUtils.getInstance().loadFullImage(previewUrl,
                    previewView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.sticker_detail_store_fragment, container, false);
        ButterKnife.inject(this, view);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Hands over whichever item is current at the moment of the tap, which can
                    // still be null if setItem was never called.
                    callback.doIt(item);
                }
            }
        });
        bindItem();
        // On tablets the button is 40% of the screen width (0.8 × 0.5), and its height is set in
        // proportion to that. For example, a 1600 px screen gives a base of 1280, a width of 640
        // and a height of 105.
        if (ScreenUtils.isTablet()) {
            int width = (int) (0.8f * ScreenUtils.screenWidth);
            downloadButton.getLayoutParams().width = (int) (width * 0.5f);
            downloadButton.getLayoutParams().height = (int) (width * 0.08237548f);
        }
        // Set only after bindItem, so a setItem call made earlier was already applied by that
        // bindItem.
        attached = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        attached = false;
        super.onDestroyView();
    }


}
