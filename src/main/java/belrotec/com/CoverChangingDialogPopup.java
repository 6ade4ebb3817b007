/*
 * Hosts the cover-photo picker fragment inside a dialog wrapper and passes its events on to the
 * activity. When an image is picked, it is fetched on a worker thread and then handled on the UI
 * thread. An image that is already selected is saved and posted as a cover straight away. Any
 * other image goes to a crop menu while the dialog is concealed, and the dialog is revealed again
 * once cropping completes or the rotated bitmap turns out null. The done callback, and dismissal
 * on tablets, save and set the covers when the fragment reports a change. One static instance is
 * kept until onDetach clears it together with the fragment.
 */
package belrotec.com;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.extras.ICallback;
import com.talroren.objects.ImageItem;
import com.talroren.utils.Utils;

import belrotec.com.dialog.fragment.CoverChangingFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class CoverChangingDialogPopup extends DialogFragmentWrapper
{
	/**
	 * Shared by getInstance and isShowing; onDetach resets it, so the next getInstance builds a
	 * fresh dialog with a fresh fragment.
	 */
	private static CoverChangingDialogPopup instance = null;
	CoverChangingFragment coverFragment = new CoverChangingFragment();
	public static CoverChangingDialogPopup getInstance()
	{
		// Created lazily on the first call; later calls return the same object until onDetach
		// nulls it.
		if(instance==null)
		{
			instance = new CoverChangingDialogPopup();
		}
		return instance;
	}

	public static boolean isShowing()
	{
		if(instance!=null)
		{
			return instance.isDialogShown();
		}
		else
		{
			return false;
		}
	}
	
	public CoverChangingDialogPopup()
	{
		super("Current Cover Photos");
		coverFragment.setItemSelectedListener( new OnImageItemSelectedListener()
		{
			@Override
			public void onImageItemSelected(ImageItem obj)
			{
				// When the selection is full, only the limit dialog is shown and no fetch starts.
				if(coverFragment.isSelectionFull())
				{
					coverFragment.showLimitDialog();
				}
				else
				{
					// Picasso fetches only off the main thread; the rest goes on on the main thread
					new Thread(() -> {
						Bitmap fetched = ImageLoaderUtils.fetchBitmap(obj.imageUrl);
						LinphoneActivity.getInstance().runOnUiThread(() -> {
							Bitmap bitmap = fetched;
							// Images that are already selected are saved to the temp file and
							// posted without cropping; all others go through the crop menu.
							if(obj.isSelected)
							{
								Utils.saveBitmapToAppData(bitmap, "belrotec_temp_img.jpeg", Bitmap.CompressFormat.JPEG);
								LinphoneActivity.getInstance().postCoverBitmap(bitmap);
							}
							else
							{
								// The dialog is concealed before the crop menu shows, so every
								// path after this must call onCropFinished to reveal it again,
								// including the null-bitmap branch below.
								onCropStarted();
								bitmap = Utils.rotateBitmap(obj.imagePath, bitmap);
								if(bitmap!=null)
								{
									LinphoneActivity.getInstance().cropMenu = new CropPhotoDialogMenu(LinphoneActivity.getInstance());
									LinphoneActivity.getInstance().cropMenu.setOnCropImageCompleteListener(new OnCropImageCompleteListener(){
										@Override
										public void onCropImageComplete(Bitmap bitmap)
										{
											Utils.saveBitmapToAppData(bitmap, "belrotec_temp_img.jpeg", Bitmap.CompressFormat.JPEG);
											LinphoneActivity.getInstance().postCoverBitmap(bitmap);
											LinphoneActivity.getInstance().cropMenu.dismiss();
											// Clearing the listener after dismissing drops the
											// menu's reference to this callback.
											LinphoneActivity.getInstance().cropMenu.setOnCropImageCompleteListener(null);
											onCropFinished();
										}
									});
									LinphoneActivity.getInstance().cropMenu.setBitmap(bitmap);
									LinphoneActivity.getInstance().cropMenu.setButtonTitle(belrotec.com.utils.Utils.getStringResource(R.string.crop_menu_cover_title), belrotec.com.utils.Utils.getStringResource(R.string.choose_cover_title), belrotec.com.utils.Utils.getStringResource(R.string.crop_button_title));
									// Fixes the crop to 1200:450, that is, an 8:3 frame.
									LinphoneActivity.getInstance().cropMenu.setAspectRatio(1200, 450);
									LinphoneActivity.getInstance().cropMenu.show(LinphoneActivity.getInstance().getWindow().getDecorView().getRootView());
								}
								else
								{
									onCropFinished();
								}
							}
						});
					}).start();
				}
				
			}
		});
		
		coverFragment.setDoneCallback(new ICallback() {
			@Override
			public Object doIt(Object... args)
			{
				if(coverFragment.isChanged())
				{
					// args[0] is cast without a check, so the fragment must pass the bitmap list
					// as the first argument.
					List<Bitmap> bitmaps = (List<Bitmap>) args[0];
					LinphoneActivity.getInstance().saveCovers(bitmaps);
					LinphoneActivity.getInstance().setCovers(bitmaps);
				}
				// Runs whether or not anything changed, and hides the dialog if it is visible.
				refresh();
				return null;
			}
		});
		
		coverFragment.setCameraCallback(new ICallback() {
			@Override
			public Object doIt(Object... args)
			{
				LinphoneActivity.getInstance().openCameraForAvatar();
				return null;
			}
		});
		
		cancelable = true;
		width = coverFragment.getPopupHeight();
		height = coverFragment.getPopupWidth();

	}
	public void show2(FragmentManager ft)
	{
		showDialog(ft, "");
	}
	public void refresh()
	{
		if(isVisible())
		{
			hideDialog();
		}
	}
	
	public void onCropFinished()
	{
		revealDialog();
	}
	
	public void onCropStarted()
	{
		concealDialog();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Only tablets save covers here; on phones covers reach the activity only through the done
		// callback.
		if(coverFragment!=null && coverFragment.isChanged())
		{
			if(ScreenUtils.isTablet())
			{
				List<Bitmap> list = coverFragment.getSelectedBitmaps();
				LinphoneActivity.getInstance().saveCovers(list);
				LinphoneActivity.getInstance().setCovers(list);
			}
			
		}
		// Album bitmaps are recycled on every dismiss while the fragment exists, before the superclass handles it.
		if(coverFragment!=null)
		{
			coverFragment.recycleAlbums();
		}
		super.onDismiss(dialog);
	}
	
	@Override
	public void onDetach()
	{
		// Nulling both lets a later getInstance rebuild everything; the null checks in onDismiss
		// cover a dismiss that arrives after this.
		coverFragment = null;
		instance = null;
		super.onDetach();
	}
	@Override
	protected void initContent(LayoutInflater inflater)
	{
		// The header is hidden only on phones, while the options bars and the footer are always
		// hidden.
		if(!ScreenUtils.isTablet())
		{
			headerLayout.setVisibility(View.GONE);
		}
		optionsLeftLayout.setVisibility(View.GONE);
		optionsRightLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
	}
	@Override
	protected List<Fragment> createFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(coverFragment);
		return fragments;
	}
}
