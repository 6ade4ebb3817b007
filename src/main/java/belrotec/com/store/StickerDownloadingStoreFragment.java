/*
 * Shows the sticker being downloaded, with its title and thumbnail, and can fill a frame with a
 * new sticker list whose selections go to the supplied callback.
 */
package belrotec.com.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class StickerDownloadingStoreFragment extends Fragment {
	TextView titleView;
	ImageView thumbView;
	ItemStoreModel item;
	ICallback callback;
	/**
	 * Set once the views are injected; setItem binds at once only then, and otherwise onCreateView
	 * binds the stored item later.
	 */
	boolean viewReady = false;
	ItemStoreFragment itemFragment;
	
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sticker_downloading_store_fragment, container, false);
		ButterKnife.inject(this, view);
		viewReady = true;
		bindItem();
		return view;
	}
	
	public void setItem(ItemStoreModel item) {
		this.item = item;
		if (viewReady) bindItem();
	}
	
	private void bindItem() {
		// Without an item, or when its data does not parse, the title is cleared and no image is
		// loaded, so the thumbnail keeps what it showed before.
		String title = "";
		String thumbUrl = null;
		if (item != null) {
			StickerDetailStoreModel detailModel = StickerDetailStoreModel.parse(item.getData());
			if (detailModel != null) {
				title = detailModel.getTitle();
				thumbUrl = item.getThumb();
			}
		}
		titleView.setText(title);
		if (thumbUrl != null) {
			ImageLoaderUtils.getInstance().loadImage(thumbUrl, thumbView);
		}
	}
	
	public void showStickerList() {
		// Each call makes a new sticker store page that shares this fragment's callback and swaps
		// it into itemStoreFrame; commitAllowingStateLoss avoids an exception if the state was
		// already saved.
		itemFragment = new ItemStoreFragment();
        itemFragment.loadStore(ItemStoreModel.TYPE.STICKER);
        itemFragment.setCallback(callback);
        FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.itemStoreFrame, itemFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onDetach() {
		// After detach, setItem only stores the item.
		viewReady = false;
		super.onDetach();
	}
}
