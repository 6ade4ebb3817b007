/*
 * Binds the avatar dialog's four buttons, its title, main layout and three divider views to views
 * found in a source by numeric id, and clears them all in reset; a missing required view makes the
 * finder fail with the quoted field label.
 */
package belrotec.com.dialog.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AvatarChangingFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AvatarChangingFragment target, Object source)
    {
        target.btnTakePhoto = (Button) finder.findRequiredView(source, 2131624080, "field 'btnTakePhoto'");
        target.btnOpenGallery = (Button) finder.findRequiredView(source, 2131624085, "field 'btnOpenGallery'");
        target.btnChooseFromFacebook = (Button) finder.findRequiredView(source, 2131624090, "field 'btnChooseFromFacebook'");
        target.llMain = (LinearLayout) finder.findRequiredView(source, 2131624079, "field 'llMain'");
        // The divider fields are plain View, so no cast is applied; the quoted labels appear only
        // in the finder's error text.
        target.llLineTakePhoto = finder.findRequiredView(source, 2131624081, "field 'll_line_take_photo'");
        target.llLineOpenGallery = finder.findRequiredView(source, 2131624086, "field 'll_line_open_gallery'");
        target.llLineFacebook = finder.findRequiredView(source, 2131624091, "field 'll_line_components_facebook'");
        target.txvTitle = (TextView) finder.findRequiredView(source, 2131624050, "field 'txv_title'");
        target.btnClose = (Button) finder.findRequiredView(source, 2131624095, "field 'btnClose'");
    }

    /**
     * Must null the same nine fields that inject sets, so the fragment holds no stale views once
     * they are released.
     */
    public static void reset(AvatarChangingFragment target)
    {
        target.btnTakePhoto = null;
        target.btnOpenGallery = null;
        target.btnChooseFromFacebook = null;
        target.llMain = null;
        target.llLineTakePhoto = null;
        target.llLineOpenGallery = null;
        target.llLineFacebook = null;
        target.txvTitle = null;
        target.btnClose = null;
    }
}
