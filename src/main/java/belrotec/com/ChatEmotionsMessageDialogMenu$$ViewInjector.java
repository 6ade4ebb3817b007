/*
 * Binds the views of an inflated layout to the fields of a ChatEmotionsMessageDialogMenu and later
 * drops them again. inject looks up each view by its numeric id through the ButterKnife finder and
 * casts it to the field's type, and reset nulls the same ten fields.
 */
package belrotec.com;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class ChatEmotionsMessageDialogMenu$$ViewInjector
{
	/**
	 * Each lookup is required, so a layout lacking any of these ids fails here; the quoted text
	 * only names the view in that failure and uses layout-style names rather than the Java field
	 * names.
	 */
	public static void inject(ButterKnife.Finder finder, final belrotec.com.ChatEmotionsMessageDialogMenu target, Object source)
	{
		target.emotionsLayout = (LinearLayout) finder.findRequiredView(source, 2131624172, "field 'lEmotions'");
		target.menuItemsGroup = (RadioGroup) finder.findRequiredView(source, 2131624175, "field 'rdgEmotionMenuItems'");
		// The two containers stay plain View, so they need no cast.
		target.stickerContainer = finder.findRequiredView(source, 2131624183, "field 'stickerContainer'");
		target.mainMenuContainer = finder.findRequiredView(source, 2131624177, "field 'mainMenuContainer'");
		target.menuCamImage = (ImageView) finder.findRequiredView(source, 2131624179, "field 'imgvMenuCam'");
		target.menuPhotoImage = (ImageView) finder.findRequiredView(source, 2131624180, "field 'imgvMenuPhoto'");
		target.menuStickerImage = (ImageView) finder.findRequiredView(source, 2131624181, "field 'imgvMenuSticker'");
		target.menuStoreImage = (ImageView) finder.findRequiredView(source, 2131624182, "field 'imgvMenuStore'");
		target.storeImage = (ImageView) finder.findRequiredView(source, 2131624174, "field 'imgvStore'");
		target.backImage = (ImageView) finder.findRequiredView(source, 2131624184, "field 'imgvBack'");
	}

	/**
	 * Clears only the target's references; the views themselves are left as they are.
	 */
	public static void reset(belrotec.com.ChatEmotionsMessageDialogMenu target)
	{
		target.emotionsLayout = null;
		target.menuItemsGroup = null;
		target.stickerContainer = null;
		target.mainMenuContainer = null;
		target.menuCamImage = null;
		target.menuPhotoImage = null;
		target.menuStickerImage = null;
		target.menuStoreImage = null;
		target.storeImage = null;
		target.backImage = null;
	}
}
