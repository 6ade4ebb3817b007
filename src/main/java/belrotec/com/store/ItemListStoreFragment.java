/*
 * Shows two tappable rows, stickerLayout and ntpBackgroundLayout, sized relative to screen height.
 * onCreateView inflates the layout, injects the four views, and wires each row's click to its own
 * ICallback. It then sets the row and arrow heights before returning the view.
 */
package belrotec.com.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.utils.ScreenUtils;

public class ItemListStoreFragment extends Fragment{
    RelativeLayout stickerLayout;

    RelativeLayout ntpBackgroundLayout;

    ImageView nextStickerImage;

    ImageView nextNtpBackgroundImage;

    ICallback stickerCallback;
    ICallback ntpBackgroundCallback;

    public void setStickerCallback(ICallback callback) {
        this.stickerCallback = callback;
    }

    public void setNtpBackgroundCallback(ICallback callback) {
        this.ntpBackgroundCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_list_store_fragment, container, false);
        ButterKnife.inject(this, view);

        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each callback field is read at click time, so the setters may run before or
                // after the view is created, and a click with no callback set does nothing.
                if (stickerCallback != null) {
                    stickerCallback.doIt();
                }
            }
        });

        ntpBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ntpBackgroundCallback != null) {
                    ntpBackgroundCallback.doIt();
                }
            }
        });

        // Phones use 9% of screen height and tablets 6.5%: a screenHeight of 1920 gives
        // (int)172.8=172 on a phone, and 2048 gives (int)133.12=133 on a tablet.
        int height = (int)(ScreenUtils.screenHeight*0.09f) ;
        if (ScreenUtils.isTablet()) {
            height = (int)(ScreenUtils.screenHeight*0.065f);
        }

        stickerLayout.getLayoutParams().height = height;
        ntpBackgroundLayout.getLayoutParams().height = height;
        // Each arrow image takes a truncated third of the row height, so 172 gives 57 and 133
        // gives 44.
        nextStickerImage.getLayoutParams().height = (int)(height*0.3333333333333333);
        nextNtpBackgroundImage.getLayoutParams().height = (int)(height*0.3333333333333333);

        return view;
    }
}
