/*
 * Lets the user pick up to five cover bitmaps from album lists, shows them in five slots and lets
 * the user remove them again. On setup, a background task builds the albums (partner covers on
 * partner builds, default covers fetched from the network, and local gallery images) into a
 * staging list and loads the current user's saved covers. When the task finishes, it swaps the
 * staging list into the static albums list that the list adapter reads, then fills the slots.
 * Tapping an album swaps the album list for an image grid, and the back button reverses that.
 * addCover and removeCover both set the changed flag and redraw the slots and delete buttons,
 * while hosts receive results through the camera, done and item-selected callbacks.
 */
package belrotec.com.dialog.fragment;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.custom_adaptes.ImageAdapter;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.objects.ImageItem;
import com.talroren.utils.DatabaseQueryHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

/**
 * Acts as the click listener for every button in the slot area and as the item listener for the
 * album list; onClick dispatches on view id.
 */
public class CoverChangingFragment extends FragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageView btnAdd;
	ImageView btnDelete;
	ImageView btnCam;
	ImageView btnBack;

	RelativeLayout rlChooseCovers;

	GridView galleryLayout;
	ListView lstPhotoAlbumsView;
	RelativeLayout rlHeader;
	RelativeLayout rlSubheader;
	RelativeLayout rlDoneButton;
	TextView txvLeftTitle;
	TextView txvSubtitle;
	TextView txvTitle;
	TextView txvTitle02;

	ProgressBar loadingCoverProgressBar;

	/**
	 * The five cover slots in layout order; deleteButtons holds the matching delete button for
	 * each slot at the same index.
	 */
	List<ImageView> coverImages;
	List<ImageView> deleteButtons;
	/**
	 * Only toggled by the delete button, whose listener is bound on tablets only. When true, the
	 * delete buttons for filled slots are shown.
	 */
	private boolean deleteMode = false;
	ICallback cameraCallback;
	ICallback addCallback;
	ICallback doneCallback;
	OnImageItemSelectedListener itemSelectedListener;

	static String[] coverUrls = new String[] {"https://s1.photo.example:8443/data/aresources/cover_bg_1_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_2_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_3_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_4_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_5_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_7_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_8_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_10_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_11_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_12_01.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_13_01.jpg"};

	static String[] partnerCoverUrls = new String[] {"https://s1.photo.example:8443/data/aresources/cover_bg_partner_1.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_2.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_3.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_4.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_5.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_6.jpg",
			"https://s1.photo.example:8443/data/aresources/cover_bg_partner_7.jpg"};

	/**
	 * The covers chosen so far, in slot order. addCover caps it at five, and the loading task
	 * replaces the whole list with the user's saved covers.
	 */
	List<Bitmap> selectedBitmaps;
	/**
	 * Set by every successful add or remove, so the host can tell whether the selection differs
	 * from what was loaded.
	 */
	private boolean changed = false;
	/**
	 * Static so that the static list adapter can read it. It stays empty until the loading task
	 * swaps in loadedAlbums, and list positions index straight into it.
	 */
	private static List<PhotoAlbum> albums = null;
	/**
	 * A staging list filled off the main thread by buildAlbums, so the adapter never sees a
	 * half-built list.
	 */
	private List<PhotoAlbum> loadedAlbums;

	public void setCameraCallback(ICallback cameraCallback) {
		this.cameraCallback = cameraCallback;
	}

	public void setDoneCallback(ICallback doneCallback) {
		this.doneCallback = doneCallback;
	}

	/**
	 * Returns the number of selected covers; onClick compares it with five to decide between
	 * opening the camera and showing the limit dialog.
	 */
	public int initHandler() {
		return selectedBitmaps.size();
	}

	public List<Bitmap> getSelectedBitmaps() {
		return selectedBitmaps;
	}

	public boolean isChanged() {
		return changed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both lists are reset before the view exists, so the album list starts empty and the slot
		// code has a non-null selection to read.
		selectedBitmaps = new ArrayList<Bitmap>();
		albums = new ArrayList<PhotoAlbum>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cover_changing, container, false);
	}

	@Override
	protected void onManagerChanged(IFragmentMananger manager, boolean newInstance) {

		if (newInstance)
			manager.updateFragment(FragmentsAvailable.CHANGING_COVER, this);
		else
			manager.showFragment(FragmentsAvailable.CHANGING_COVER, this);
	}

	@Override
	protected void onAttachToManager(IFragmentMananger manager) {
		manager.popGroup(FragmentsAvailable.CHANGING_COVER);
	}

	@Override
	public IActionBar getActionBar() {
		return null;
	}

	@Override
	protected void setupViews() {

		// The task's onPreExecute runs right here on the calling thread. Its onPostExecute runs
		// later on the main thread, after bindListeners has set the list adapter that
		// onPostExecute casts and notifies.
		new InitPhotoAlbumAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		bindListeners();
		layoutViews();
	}

	public int getPopupHeight() {

		int size = (int) (ScreenUtils.screenWidth * 0.72f);
		if (!ScreenUtils.isTablet())
			size = (int) (ScreenUtils.screenWidth);

		return size;
	}

	public int getPopupWidth() {

		int size = (int) (ScreenUtils.screenWidth * 0.85f);
		if (!ScreenUtils.isTablet())
			size = (int) (ScreenUtils.screenHeight);

		return size;
	}

	public void layoutViews() {

		// All sizes scale from the screen width. On a 1200 px tablet, covers are 144 px square and
		// the add and delete buttons are 42 px with a 14 px margin (28 px on top). On a 1080 px
		// phone, covers are 172 px and the margin is 12 px.
		int coverSize = 0;
		int deleteButtonSize = 0;
		int margin_button = 0;

		if (ScreenUtils.isTablet()) {
			coverSize = (int) (ScreenUtils.screenWidth * 0.120f);
			deleteButtonSize = (int) (ScreenUtils.screenWidth * 0.035f);
			margin_button = (int) (ScreenUtils.screenWidth * 0.012f);
		}
		else {
			coverSize = (int) (ScreenUtils.screenWidth * 0.160f);
			margin_button = (int) (ScreenUtils.screenWidth * 0.012f);
		}

		for (ImageView imgCover : coverImages) {

			ViewGroup.LayoutParams imgCoverLayoutParams = imgCover.getLayoutParams();
			imgCover.getLayoutParams().width = coverSize;
			imgCoverLayoutParams.height = coverSize;
		}

		if (ScreenUtils.isTablet()) {

			// New LinearLayout params are built from the current ones so that margins can be set;
			// setLayoutParams then replaces the old params.
			LinearLayout.LayoutParams layoutparamsBtnAdd = new LinearLayout.LayoutParams(btnAdd.getLayoutParams());
			layoutparamsBtnAdd.width = deleteButtonSize;
			layoutparamsBtnAdd.height = deleteButtonSize;
			layoutparamsBtnAdd.topMargin = margin_button * 2;
			layoutparamsBtnAdd.bottomMargin = margin_button;
			layoutparamsBtnAdd.rightMargin = margin_button;
			btnAdd.setLayoutParams(layoutparamsBtnAdd);

			LinearLayout.LayoutParams layoutparamsBtnDelete = new LinearLayout.LayoutParams(btnDelete.getLayoutParams());
			layoutparamsBtnDelete.width = deleteButtonSize;
			layoutparamsBtnDelete.height = deleteButtonSize;
			layoutparamsBtnDelete.topMargin = margin_button * 2;
			layoutparamsBtnDelete.leftMargin = margin_button;
			layoutparamsBtnDelete.bottomMargin = margin_button;
			btnDelete.setLayoutParams(layoutparamsBtnDelete);
		}
		else {

			// The phone branch uses the optional header, subheader and title views, so the phone
			// layout must contain them or these calls throw NullPointerException. The chooser
			// takes 76% of the screen height and the header the remaining 24%.
			rlChooseCovers.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.76);
			rlHeader.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.24);

			// Text sizes are divided by the shared scale factor, so the same nominal size follows
			// the screen; a factor of 2 turns 45 into 22.5.
			txvSubtitle.setTextSize(45f / ScreenUtils.scaleFactor);
			txvLeftTitle.setTextSize(50f / ScreenUtils.scaleFactor);
			RelativeLayout.LayoutParams layoutparamsTxvLeftTitle = new RelativeLayout.LayoutParams(txvLeftTitle.getLayoutParams());
			layoutparamsTxvLeftTitle.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutparamsTxvLeftTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutparamsTxvLeftTitle.leftMargin = margin_button;
			txvLeftTitle.setLayoutParams(layoutparamsTxvLeftTitle);

			RelativeLayout.LayoutParams layoutparamsRlSubheader = new RelativeLayout.LayoutParams(rlSubheader.getLayoutParams());
			layoutparamsRlSubheader.width = (int) (ScreenUtils.screenWidth);
			layoutparamsRlSubheader.height = (int) (ScreenUtils.screenHeight * 0.07);
			layoutparamsRlSubheader.topMargin = margin_button;
			layoutparamsRlSubheader.leftMargin = margin_button;
			rlSubheader.setLayoutParams(layoutparamsRlSubheader);
		}

		if (ScreenUtils.isTablet()) {

			txvTitle.setTextSize(40f / ScreenUtils.scaleFactor);
			txvTitle02.setTextSize(40f / ScreenUtils.scaleFactor);
		}
		else {

			txvTitle.setTextSize(50f / ScreenUtils.scaleFactor);
			txvTitle02.setTextSize(50f / ScreenUtils.scaleFactor);
		}
		txvTitle.setTypeface(ScreenUtils.appTypeface);
		txvTitle02.setTypeface(ScreenUtils.appTypeface);
	}

	private void buildAlbums() {

		// Album order fixes list positions: partner covers come first on partner builds, then
		// default covers, then local gallery images. onItemClick and the adapter look albums up by
		// that position.
		loadedAlbums = new ArrayList<PhotoAlbum>();

		String defaultPhotos = "Default Photos";
		String partnerPhotos = "Partner Photos";
		String gallery = "Gallery";

		// English fallback titles are used when no activity instance exists; otherwise the titles
		// come from string resources.
		if (LinphoneActivity.getInstance() != null) {
			defaultPhotos = Utils.getStringResource(R.string.default_photos);
			partnerPhotos = Utils.getStringResource(R.string.partner_photos);
			gallery = Utils.getStringResource(R.string.gallery);
		}

		if (Constants.isPartnerBuild) {
			PhotoAlbum default_partner_covers = new PhotoAlbum(partnerPhotos, null);
			default_partner_covers.setImages(loadPartnerCovers());
			loadedAlbums.add(default_partner_covers);
		}

		PhotoAlbum default_covers = new PhotoAlbum(defaultPhotos, null);
		default_covers.setImages(loadDefaultCovers());
		loadedAlbums.add(default_covers);

		PhotoAlbum gallery_album = new PhotoAlbum(gallery, null);
		gallery_album.setImages(DatabaseQueryHelper.loadLocalImages(App.getAppContext()));
		loadedAlbums.add(gallery_album);
	}

	/**
	 * Fetches every default cover on the calling thread and is reached only from the background
	 * task. Thumbnails are square and sized from the screen width: a 1080 px phone gives 194 px,
	 * and a 1200 px tablet gives 144 px.
	 */
	private ArrayList<ImageItem> loadDefaultCovers() {

		int imgWith = 0;
		if (ScreenUtils.isTablet())
			imgWith = (int) (ScreenUtils.screenWidth * 0.12f);
		else
			imgWith = (int) (ScreenUtils.screenWidth * 0.18f);

		ArrayList<ImageItem> retArray = new ArrayList<ImageItem>();

		for (String url : coverUrls) {
			// A cover whose fetch or thumbnail step throws is dropped without notice, so the album
			// may hold fewer items than there are URLs.
			try {
				Bitmap loadedImage = ImageLoaderUtils.fetchBitmap(url);
				ImageItem imageItem = new ImageItem();
				imageItem.previewBitmap = loadedImage;
				imageItem.imageUrl = url;
				imageItem.imagePath = "";
				imageItem.bitmap = ThumbnailUtils.extractThumbnail(loadedImage, imgWith, imgWith);
				imageItem.isSelected = true;
				retArray.add(imageItem);
			}
			catch (Exception e) {
			}
		}

		return retArray;
	}

	/**
	 * Works like loadDefaultCovers but over the partner URL set; failed fetches are likewise
	 * skipped.
	 */
	private ArrayList<ImageItem> loadPartnerCovers() {

		int imgWith = 0;
		if (ScreenUtils.isTablet())
			imgWith = (int) (ScreenUtils.screenWidth * 0.12f);
		else
			imgWith = (int) (ScreenUtils.screenWidth * 0.18f);

		ArrayList<ImageItem> retArray = new ArrayList<ImageItem>();

		for (String url : partnerCoverUrls) {
			try {
				Bitmap loadedImage = ImageLoaderUtils.fetchBitmap(url);
				ImageItem imageItem = new ImageItem();
				imageItem.previewBitmap = loadedImage;
				imageItem.imageUrl = url;
				imageItem.imagePath = "";
				imageItem.bitmap = ThumbnailUtils.extractThumbnail(loadedImage, imgWith, imgWith);
				imageItem.isSelected = true;
				retArray.add(imageItem);
			}
			catch (Exception e) {
			}
		}

		return retArray;
	}

	/**
	 * Recycles each album thumbnail and each item's thumbnail and preview bitmap, then nulls the
	 * items and albums in place. List sizes stay the same, so albums must be replaced before the
	 * adapter or onItemClick reads it again.
	 */
	public void recycleAlbums() {

		for (int i = 0; i < albums.size(); i++) {

			if (albums.get(i).thumb != null) {

				albums.get(i).thumb.recycle();
				albums.get(i).thumb = null;
			}

			for (int j = 0; j < albums.get(i).getImages().size(); j++) {

				if (albums.get(i).getImages().get(j).bitmap != null) {

					albums.get(i).getImages().get(j).bitmap.recycle();
					albums.get(i).getImages().get(j).bitmap = null;
				}

				if (albums.get(i).getImages().get(j).previewBitmap != null) {

					albums.get(i).getImages().get(j).previewBitmap.recycle();
					albums.get(i).getImages().get(j).previewBitmap = null;
				}

				albums.get(i).getImages().set(j, null);
			}

			albums.set(i, null);
		}
	}

	/**
	 * Tablets get the add and delete-mode buttons, and hide the per-slot delete buttons and the
	 * chooser panel. Phones get the done button and always-visible delete buttons, and show the
	 * chooser.
	 */
	public void bindListeners() {

		btnCam.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		for (View btn : deleteButtons) {
			btn.setOnClickListener(this);
		}

		if (ScreenUtils.isTablet()) {
			btnAdd.setOnClickListener(this);
			btnDelete.setOnClickListener(this);

			for (View btn : deleteButtons) {
				btn.setVisibility(View.GONE);
			}
		}
		else {
			rlDoneButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (doneCallback != null) {
						// Hands the live selection list, not a copy, to the done callback.
						doneCallback.doIt(selectedBitmaps);
					}
				}
			});

			for (View btn : deleteButtons) {
				btn.setVisibility(View.VISIBLE);
			}
		}

		if (ScreenUtils.isTablet()) {
			rlChooseCovers.setVisibility(View.GONE);
		}
		else
			rlChooseCovers.setVisibility(View.VISIBLE);

		galleryLayout.setColumnWidth(134);
		// The adapter reads the static albums list, which is still empty at this point; the
		// loading task fills it and notifies the adapter.
		lstPhotoAlbumsView.setAdapter(new PhotoAlbumAdapter(LinphoneActivity.getInstance()));
		lstPhotoAlbumsView.setOnItemClickListener(this);
	}

	public boolean isSelectionFull() {
		// Five is the slot count; addCover and the camera check both use it.
		return selectedBitmaps.size() >= 5;
	}

	public void showLimitDialog() {

		// The OK button only hides the popup; nothing else changes.
		final AlertDialogPopup popup = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.VERTICAL, R.layout.alert_dialog_vertical);
		popup.setTitle(Utils.getStringResource(R.string.message));
		popup.setMessage(Utils.getStringResource(R.string.cover_limit_reached));
		popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {

			@Override
			public Object doIt(Object... args) {
				popup.hideDialog();
				return null;
			}
		});
		popup.showDialog();
	}

	public void setItemSelectedListener(OnImageItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	/**
	 * Silently ignores the bitmap when five covers are already chosen; otherwise it appends the
	 * bitmap to the next free slot and redraws.
	 */
	public void addCover(Bitmap bitmap) {
		if (!isSelectionFull()) {
			selectedBitmaps.add(bitmap);
			changed = true;
			refreshCovers();
		}
	}

	public void refreshCovers() {

		// Thumbnails are made fresh on each call at 10% of the screen width, so 108 px on a 1080
		// px screen.
		int width = (int) (ScreenUtils.screenWidth * 0.1f);

		int i = 0;
		for (; i < selectedBitmaps.size() && i < 5; i++) {
			coverImages.get(i).setImageBitmap(ThumbnailUtils.extractThumbnail(selectedBitmaps.get(i), width, width));
		}

		// With three covers, slots 0 to 2 were filled above, and this loop starts at 3 and clears
		// slots 3 and 4. With no covers the ternary yields 0 and all five slots are cleared.
		i = selectedBitmaps.size() - 1 >= 0 ? selectedBitmaps.size() : 0;
		for (; i < 5; i++) {
			coverImages.get(i).setImageDrawable(null);
		}

		updateDeleteButtons();
	}

	/**
	 * Out-of-range indexes are ignored, so tapping the delete button of an empty slot does
	 * nothing. Later covers shift down one slot.
	 */
	public void removeCover(int index) {
		if (index >= 0 && index < selectedBitmaps.size()) {
			selectedBitmaps.remove(index);
			changed = true;
			refreshCovers();
		}
	}

	/**
	 * Fetches the first cover of the set that matches the build, on the calling thread.
	 */
	public static Bitmap getDefaultCover() {

		if (Constants.isPartnerBuild.booleanValue())
			return ImageLoaderUtils.fetchBitmap(partnerCoverUrls[0]);
		else
			return ImageLoaderUtils.fetchBitmap(coverUrls[0]);
	}

	/**
	 * Fetches up to five covers from the build's set; both sets have more than five entries, so
	 * five fetches are made.
	 */
	public static List<Bitmap> getDefaultCovers() {

		List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		if (Constants.isPartnerBuild) {

			for (int i = 0; i < 5 && i < partnerCoverUrls.length; i++) {
				bitmaps.add(ImageLoaderUtils.fetchBitmap(partnerCoverUrls[i]));
			}
		}
		else {
			for (int i = 0; i < 5 && i < coverUrls.length; i++) {
				bitmaps.add(ImageLoaderUtils.fetchBitmap(coverUrls[i]));
			}
		}

		return bitmaps;
	}

	/**
	 * Decodes each saved cover path and skips paths that decode to null; a null or empty array
	 * yields an empty list.
	 */
	public static List<Bitmap> loadCovers(String[] accoutBitmapPaths) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		if (accoutBitmapPaths == null || accoutBitmapPaths.length == 0) {
			return bitmaps;
		}
		for (String account : accoutBitmapPaths) {
			Bitmap coverBitmap = com.talroren.utils.Utils.decodeFileSampled(account, 1);
			if (coverBitmap != null) {
				bitmaps.add(coverBitmap);

				if (bitmaps.size() > 5)

					return bitmaps;
			}
		}
		return bitmaps;
	}

	private void setDeleteMode(boolean selected) {
		this.deleteMode = selected;
		updateDeleteButtons();
	}

	/**
	 * Visibility is first reset by device type; then, in delete mode, the buttons of filled slots
	 * are shown. On phones they are already visible, so delete mode only changes tablets: a tablet
	 * with two covers shows buttons 0 and 1 only.
	 */
	private void updateDeleteButtons() {

		if (ScreenUtils.isTablet()) {
			for (View btn : deleteButtons) {
				btn.setVisibility(View.GONE);
			}
		}
		else {
			for (View btn : deleteButtons) {
				btn.setVisibility(View.VISIBLE);
			}
		}

		if (deleteMode) {

			int i = 0;
			for (; i < selectedBitmaps.size() && i < 5; i++) {
				deleteButtons.get(i).setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The five per-slot delete ids map to slot indexes 0 to 4, matching
		// the order of deleteButtons.
		switch (v.getId()) {
		case R.id.btnAddCover: // btnAdd
			// The add button runs addCallback if it is set, then toggles the chooser panel.
			if (addCallback != null) {
				addCallback.doIt();
			}
			if (rlChooseCovers.getVisibility() == View.VISIBLE) {
				rlChooseCovers.setVisibility(View.GONE);
			}
			else
				rlChooseCovers.setVisibility(View.VISIBLE);

			break;
		case R.id.btnDeleteCovers: // btnDelete
			setDeleteMode(!deleteMode);
			break;
		case R.id.btnCam: // btnCam

			if (cameraCallback != null) {
				// At exactly five covers, the limit dialog is shown instead of opening the camera.
				if (initHandler() == 5) {
					showLimitDialog();
				}
				else {
					cameraCallback.doIt();
				}
			}

			break;
		case R.id.btnBack: // btnBack
			// Back restores the album list: the grid is hidden, the camera button is shown and the
			// back button is hidden. The done button returns only on screens that are not large.
			lstPhotoAlbumsView.setVisibility(View.VISIBLE);
			galleryLayout.setVisibility(View.GONE);
			btnCam.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);

			if (!ScreenUtils.isLargeScreen)
				rlDoneButton.setVisibility(View.VISIBLE);

			txvTitle02.setText(Utils.getStringResource(R.string.choose_album));
			break;
		// delete buttons of the five cover slots
		case R.id.btnDeleteCover1:
			removeCover(0);
			break;
		case R.id.btnDeleteCover2:
			removeCover(1);
			break;
		case R.id.btnDeleteCover3:
			removeCover(2);
			break;
		case R.id.btnDeleteCover4:
			removeCover(3);
			break;
		case R.id.btnDeleteCover5:
			removeCover(4);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		int imgWith = 0;
		if (ScreenUtils.isTablet())
			imgWith = (int) (ScreenUtils.screenWidth * 0.12f);
		else
			imgWith = (int) (ScreenUtils.screenWidth * 0.18f);

		// position indexes the static albums list in buildAlbums order. The grid gets the album's
		// own item list and forwards selections to itemSelectedListener; the steps below switch to
		// grid mode, the reverse of the back button.
		PhotoAlbum current = albums.get(position);
		txvTitle02.setText(current.getTitle());

		ImageAdapter adapter = new ImageAdapter(LinphoneActivity.getInstance(), current.getImages(), imgWith);
		adapter.setOnImageItemSelectedListener(itemSelectedListener);
		galleryLayout.setAdapter(adapter);

		lstPhotoAlbumsView.setVisibility(View.GONE);
		galleryLayout.setVisibility(View.VISIBLE);
		btnCam.setVisibility(View.GONE);
		btnBack.setVisibility(View.VISIBLE);

		if (!ScreenUtils.isLargeScreen)
			rlDoneButton.setVisibility(View.GONE);
	}

	/**
	 * Holds a title, an optional thumbnail and an item list. Both constructors start with an empty
	 * item list, so getImages returns non-null until setImages is given null.
	 */
	public static class PhotoAlbum {

		private String title;
		/**
		 * Set by the adapter each time a row is drawn, and released by recycleAlbums.
		 */
		private Bitmap thumb;
		private ArrayList<ImageItem> images;

		public PhotoAlbum() {
			setTitle("");
			setThumb((Bitmap) null);
			setImages(new ArrayList<ImageItem>());
		}

		public PhotoAlbum(String title, Bitmap thumb) {
			setTitle(title);
			setThumb(thumb);
			setImages(new ArrayList<ImageItem>());
		}

		String getTitle() {
			return title;
		}

		void setTitle(String title) {
			this.title = title;
		}

		void setThumb(Bitmap thumb) {
			this.thumb = thumb;
		}

		ArrayList<ImageItem> getImages() {
			return images;
		}

		void setImages(ArrayList<ImageItem> images) {
			this.images = images;
		}

	}

	/**
	 * Static, so it reads the shared static albums list rather than fragment state; it holds the
	 * activity only weakly, for inflation.
	 */
	public static class PhotoAlbumAdapter extends BaseAdapter {

		private final WeakReference<LinphoneActivity> activityRef;

		public PhotoAlbumAdapter(LinphoneActivity activity) {
			activityRef = new WeakReference<LinphoneActivity>(activity);
		}

		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			if (convertView == null) {
				// A new row is inflated and its holder stored as the row's tag; recycled rows
				// reuse that holder.
				convertView = LayoutInflater.from(activityRef.get()).inflate(R.layout.photo_album_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			PhotoAlbum album = albums.get(position);
			viewHolder.name.setTypeface(ScreenUtils.appTypeface);
			viewHolder.name.setText(album.getTitle());

			int width = 0;
			if (ScreenUtils.isTablet())
				width = (int) (ScreenUtils.screenWidth * 0.12f);
			else
				width = (int) (ScreenUtils.screenWidth * 0.18f);

			// The thumbnail comes from the first item: its preview bitmap if one is loaded,
			// otherwise an image decoded from its file path.
			if (album.getImages().size() != 0) {

				ImageItem image = album.getImages().get(0);
				Bitmap thumb;

				if (image.previewBitmap != null)
					thumb = ThumbnailUtils.extractThumbnail(image.previewBitmap, width, width);
				else
					thumb = ThumbnailUtils
							.extractThumbnail(com.talroren.utils.Utils.decodeFileSampled(image.imagePath, 7), width, width);

				// Stored on the album so that recycleAlbums can release it.
				album.setThumb(thumb);
				viewHolder.thumb.setImageBitmap(thumb);
			}

			// Both branches make the thumbnail square at the given width, with a margin of 0.5% of
			// the screen width (194 px and 5 px on a 1080 px phone). They differ only in text
			// size: 40 or 50 divided by the scale factor.
			if (ScreenUtils.isTablet()) {

				int margin_y = (int) (ScreenUtils.screenWidth * 0.005f);

				LinearLayout.LayoutParams layoutparamsThumb = new LinearLayout.LayoutParams(viewHolder.thumb.getLayoutParams());
				layoutparamsThumb.width = width;
				layoutparamsThumb.height = width;
				layoutparamsThumb.topMargin = margin_y;
				layoutparamsThumb.bottomMargin = margin_y;
				viewHolder.thumb.setLayoutParams(layoutparamsThumb);

				viewHolder.name.setTypeface(ScreenUtils.appTypeface);
				viewHolder.name.setTextSize(40f / ScreenUtils.scaleFactor);
			}
			else {

				int margin_y = (int) (ScreenUtils.screenWidth * 0.005f);

				LinearLayout.LayoutParams layoutparamsThumb = new LinearLayout.LayoutParams(viewHolder.thumb.getLayoutParams());
				layoutparamsThumb.width = width;
				layoutparamsThumb.height = width;
				layoutparamsThumb.topMargin = margin_y;
				layoutparamsThumb.bottomMargin = margin_y;
				viewHolder.thumb.setLayoutParams(layoutparamsThumb);

				viewHolder.name.setTypeface(ScreenUtils.appTypeface);
				viewHolder.name.setTextSize(50f / ScreenUtils.scaleFactor);
			}

			return convertView;
		}

		class ViewHolder {

			TextView name;
			ImageView thumb;

			public ViewHolder(View view) {
				// ButterKnife.inject fills name and thumb through the generated holder injector.
				ButterKnife.inject(this, view);
			}
		}

	}

	/**
	 * Loads albums and saved covers off the main thread. With Void results, all output goes
	 * through fragment fields.
	 */
	class InitPhotoAlbumAsync extends AsyncTask<Void, Integer, Void> {

		private InitPhotoAlbumAsync() {
		}

		@Override
		protected void onPreExecute() {
			// Runs on the calling thread before the background work starts.
			LinphoneActivity.getInstance().showLoading();
			loadingCoverProgressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		// Load all albums and the covers stored for the current user
		protected Void doInBackground(Void... params) {

			// Builds into loadedAlbums, leaving the list the adapter reads unchanged until
			// onPostExecute.
			buildAlbums();

			if (LinphoneActivity.currentUser != null) {
				// Saved cover paths are looked up by the current user's id; without a user, the
				// selection starts empty.
				String[] accoutBitmapPaths = LinphoneActivity.getInstance().getAccountNumbers(LinphoneActivity.currentUser.getId());
				selectedBitmaps = loadCovers(accoutBitmapPaths);
			}
			else
				selectedBitmaps = loadCovers(null);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LinphoneActivity.getInstance().loadingBar.invalidate();
			super.onProgressUpdate(values);
		}

		@Override
		// Fill the views with the loaded data and hide the progress bar
		protected void onPostExecute(Void param) {
			// Runs on the main thread. The slots are redrawn from the loaded covers, then the
			// staged albums become visible to the adapter.
			LinphoneActivity.getInstance().hideLoading();
			loadingCoverProgressBar.setVisibility(View.GONE);
			refreshCovers();
			// Swapping before the notify call makes the adapter's count and rows reflect the built
			// albums.
			albums = loadedAlbums;
			((PhotoAlbumAdapter) lstPhotoAlbumsView.getAdapter()).notifyDataSetChanged();
			super.onPostExecute(param);
		}

	}

}
