/*
 * Shows a grid of selectable chat background images from a fixed list of remote addresses, and its
 * action bar offers the camera and the gallery as other sources. setupViews works out a square
 * thumbnail size and starts InitBackgroundLibraryTask. On the main thread that task may swap in a
 * longer address list. It then downloads and crops each image off the main thread and fills the
 * grid through an ImageAdapter. Choosing a tile downloads the full image again on a new thread and
 * hands it to LinphoneActivity as the cover bitmap, while the fragment closes at once; item ids
 * are indexes into backgroundUrls, which ties load and selection together.
 */
package belrotec.com.dialog.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.InjectView;

import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.custom_adaptes.ImageAdapter;
import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.objects.ImageItem;

import java.util.ArrayList;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.ChatSettingBackgroundActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class MessageBgChangingFragment extends FragmentWrapper {

	/**
	 * Full-size image addresses. An ImageItem's itemId is its index in this array, so the array
	 * must not change between loading and selection.
	 */
	String[] backgroundUrls = null;
	String[] thumbnailUrls = null;
	
	@InjectView(R.id.galleryGrid)
	GridView galleryGrid;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		View view = (View) inflater.inflate(R.layout.fragment_message_bg_changing,
				root, false);  
		
		return view;
	}
	
	@Override
	protected void onManagerChanged(IFragmentMananger frManager,boolean hasStack) {
		// With a back stack the manager's updateFragment is used, otherwise showFragment.
		if (hasStack)
			frManager.updateFragment(FragmentsAvailable.CHAT_SETTING_BACKGROUND,this);
		else {
			frManager.showFragment(FragmentsAvailable.CHAT_SETTING_BACKGROUND,this);
		}
	}
	
	/**
	 * Fills both arrays with the default 11-entry set; initHandler may later replace
	 * backgroundUrls.
	 */
	public MessageBgChangingFragment() {
		backgroundUrls = new String[] {
				"https://s1.media.example:8443/data/aresources/msg_bg0.png",
				"https://s1.media.example:8443/data/aresources/msg_bg1.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg2.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg3.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg4.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg5.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg6.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg9.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg12.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg14.jpg",
				"https://s1.media.example:8443/data/aresources/msg_bg18.jpg",
		};
		
		thumbnailUrls = new String[] {
				"https://s1.media.example:8443/data/aresources/msg_bg0_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg1_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg2_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg3_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg4_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg5_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg6_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg9_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg12_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg14_thumb.png",
				"https://s1.media.example:8443/data/aresources/msg_bg18_thumb.png",
		};
	}
	
	

	/**
	 * When Constants.videoEnabled is set, this replaces backgroundUrls with a 14-entry list that
	 * adds three partner backgrounds after the 11 defaults; otherwise the constructor's list
	 * stays.
	 */
	public void initHandler() {
		if (Constants.videoEnabled) {
			backgroundUrls = new String[] {
					"https://s1.media.example:8443/data/aresources/msg_bg0.png",
					"https://s1.media.example:8443/data/aresources/msg_bg1.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg2.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg3.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg4.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg5.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg6.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg9.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg12.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg14.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg18.jpg",
					
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_0.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_1.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_2.jpg"
			};
			
			String[] ss = {
					"https://s1.media.example:8443/data/aresources/msg_bg0_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg1_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg2_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg3_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg4_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg5_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg6_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg9_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg12_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg14_thumb.png",
					"https://s1.media.example:8443/data/aresources/msg_bg18_thumb.png",
					
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_0_thumb.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_1_thumb.jpg",
					"https://s1.media.example:8443/data/aresources/msg_bg_partner_2_thumb.jpg"
			};
		}
	}

	
	/**
	 * Downloads each entry of backgroundUrls in order and turns it into a selectable tile. It runs
	 * on the task's worker thread and blocks on each download in turn.
	 */
	private ArrayList<ImageItem> loadBackgroundItems(int thsize) {
		ArrayList<ImageItem> result = new ArrayList<ImageItem>();
		
		for (int idx = 0; idx < backgroundUrls.length; idx ++) {
			String bgUrl = backgroundUrls[idx];
			try {
				Bitmap backgroundBitmap = ImageLoaderUtils.fetchBitmap(bgUrl);
				if (backgroundBitmap != null) {
					ImageItem mItem = new ImageItem();
					// Keeps the array index rather than the list position. If entry 2 fails to
					// load, entry 3 still gets id 3, so selection still finds its address.
					mItem.itemId = idx;
					mItem.imagePath = "";
					// Center-crops to a thsize by thsize square, matching the grid's column width.
					mItem.bitmap = ThumbnailUtils.extractThumbnail(backgroundBitmap, thsize, thsize);
					mItem.isSelected = true;
					mItem.imageUrl = bgUrl;
					result.add(mItem);
				}
			} catch (Exception ex) {
				// backgrounds that fail to load are skipped
			}
		}
		// May be shorter than backgroundUrls, or empty if every download throws or returns null.
		return result;
	}
	
	
	/**
	 * Builds a new action bar on each call; every menu action closes this fragment after starting
	 * its work.
	 */
	@Override
	public IActionBar getActionBar() {
		ChatSettingBackgroundActionBar actionbar = new ChatSettingBackgroundActionBar();
		actionbar.setHomeCallback(new ICallback() {
			
			@Override
			public Object doIt(Object... params) {
				invokeHideCallback();
				return null;
			}
		});
		
		actionbar.setFirstMenuCallback(new ICallback() {
			
			@Override
			public Object doIt(Object... params) {
				LinphoneActivity.getInstance().openCameraForCover();
				invokeHideCallback();
				return null;
			}
		});
		
		actionbar.setSecondMenuCallback(new ICallback() {
			
			@Override
			public Object doIt(Object... params) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 153 tags the gallery pick result, which is delivered to
				// LinphoneActivity.
				LinphoneActivity.getInstance().startActivityForResult(photoPickerIntent, 153);
				invokeHideCallback();
				return null;
			}
		});
		return actionbar;
	}
	
	@Override
	protected void setupViews() {
		// Three columns after subtracting 40 px. A phone 1080 px wide gives (1080 - 40) / 3 = 346
		// after truncation; a tablet uses two thirds of the width, giving (720 - 40) / 3 = 226.
		int thmb_size = (int) ((ScreenUtils.screenWidth - 40.0f) / 3.0f);
		if (ScreenUtils.isTablet())
			thmb_size = (int) ((ScreenUtils.screenWidth * 0.6666667f - 40.0f) / 3.0f);
		galleryGrid.setColumnWidth(thmb_size);
		
		// Runs on the shared thread pool rather than AsyncTask's default serial executor, and
		// passes the size as the task's only parameter.
		new InitBackgroundLibraryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thmb_size);
	}
	
	
	@Override
	public void onAttachToManager(IFragmentMananger mananger) {
		// Pops the CHAT_SETTING_BACKGROUND group when the fragment is attached to a manager.
		mananger.popGroup(FragmentsAvailable.CHAT_SETTING_BACKGROUND);
	}
	/**
	 * Loads tiles off the main thread and binds them back on it. finished and loadingDialog are
	 * touched only on the main thread: in onPreExecute, in its delayed runnable and in
	 * onPostExecute.
	 */
	class InitBackgroundLibraryTask extends AsyncTask<Integer, Void, ArrayList<ImageItem>> {
		
		LoadingDialogPopup loadingDialog = new LoadingDialogPopup();
		boolean finished = false;
		int thumbSize = 0;
		
		private InitBackgroundLibraryTask() {
		}
		
		@Override
		protected ArrayList<ImageItem> doInBackground(Integer... params) {
			return loadItems(params);
		}
		
		@Override
		protected void onPostExecute(ArrayList<ImageItem> result) {
			onItemsLoaded (result);
			super.onPostExecute(result);
		}
		
		protected ArrayList<ImageItem> loadItems(Integer... params) {
			// Stored so that onItemsLoaded gives the adapter the same size the bitmaps were
			// cropped to.
			thumbSize = params[0];
			return loadBackgroundItems(thumbSize);
		}
		
		protected void onItemsLoaded(final ArrayList<ImageItem> items) {
			// Set before the delayed runnable can fire, so a load under 500 ms never shows the
			// dialog; a dialog that already appeared is hidden here.
			finished = true;
			if (loadingDialog != null && loadingDialog.isVisible())
				loadingDialog.HideDialog();
			if (items != null) {
				
				ImageAdapter mAdapter = new ImageAdapter (getActivity(), items, thumbSize);
				galleryGrid.setAdapter(mAdapter);
				
				mAdapter.setOnImageItemSelectedListener(new OnImageItemSelectedListener() {
					
					@Override
					public void onImageItemSelected(ImageItem item) {
						// Picasso loads only off the main thread; setCoverBitmap posts back to it
						new Thread(() -> {
						// Maps the tile back to its full-size address by itemId and downloads the
						// image again, because the tile holds only the cropped thumbnail.
						Bitmap backgroundBitmap = ImageLoaderUtils.fetchBitmap(backgroundUrls[(int) item.itemId]);
						if (backgroundBitmap != null)
							LinphoneActivity.getInstance().setCoverBitmap(backgroundBitmap);
						}).start();
						
						// Runs immediately, so the fragment closes before the download ends; a
						// failed download leaves the cover unchanged.
						invokeHideCallback();
					}
				});
			}
		}
		
		@Override
		protected void onPreExecute() {
			finished = false;

			// show the loading dialog only if loading takes longer than 500 ms
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					// If loading takes 800 ms, finished is still false at 500 ms, so the dialog
					// shows until onItemsLoaded hides it.
					if (loadingDialog != null && !loadingDialog.isVisible() && !finished) {
						loadingDialog.setMessage(Utils.getStringResource(R.string.please_wait));
						loadingDialog.ShowDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
					}
				}

			}, 500L);
			
			// Runs on the main thread before doInBackground starts, so the worker loop reads the
			// final address list.
			initHandler();
			super.onPreExecute();
		}
	}
}
