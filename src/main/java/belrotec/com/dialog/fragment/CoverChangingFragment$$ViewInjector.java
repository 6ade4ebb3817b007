/*
 * Binds the cover-changing fragment's widgets to their fields from a given source, and clears them
 * again. inject looks up each view by resource id through the ButterKnife finder and casts it to
 * the field's type. reset nulls the same set of fields, so the fragment no longer holds its views
 * after teardown.
 */
package belrotec.com.dialog.fragment;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CoverChangingFragment$$ViewInjector
{
  /**
   * Required lookups fail with the quoted field name when the id is absent. The five optional ones
   * (header, subheader, done button and two titles) may come back null, so layouts without them
   * still inject.
   */
  public static void inject(ButterKnife.Finder finder, final CoverChangingFragment fragment, Object source)
  {
    fragment.btnAdd = ((ImageView)finder.findRequiredView(source, 2131624292, "field 'btnAdd'"));
    fragment.btnDelete = ((ImageView)finder.findRequiredView(source, 2131624293, "field 'btnDelete'"));
    fragment.btnCam = ((ImageView)finder.findRequiredView(source, 2131624305, "field 'btnCam'"));
    fragment.btnBack = ((ImageView)finder.findRequiredView(source, 2131624299, "field 'btnBack'"));
    fragment.rlChooseCovers = ((RelativeLayout)finder.findRequiredView(source, 2131624294, "field 'rlChooseCovers'"));
    fragment.galleryLayout = ((GridView)finder.findRequiredView(source, 2131624300, "field 'galleryLayout'"));
    fragment.lstPhotoAlbumsView = ((ListView)finder.findRequiredView(source, 2131624301, "field 'lstPhotoAlbumsView'"));
    fragment.rlHeader = ((RelativeLayout)finder.findOptionalView(source, 2131624303));
    fragment.rlSubheader = ((RelativeLayout)finder.findOptionalView(source, 2131624304));
    fragment.rlDoneButton = ((RelativeLayout)finder.findOptionalView(source, 2131624297));
    fragment.txvLeftTitle = ((TextView)finder.findOptionalView(source, 2131624194));
    fragment.txvSubtitle = ((TextView)finder.findOptionalView(source, 2131624298));
    fragment.txvTitle = ((TextView)finder.findRequiredView(source, 2131624050, "field 'txv_title'"));
    fragment.txvTitle02 = ((TextView)finder.findRequiredView(source, 2131624296, "field 'txv_title02'"));
    fragment.loadingCoverProgressBar = ((ProgressBar)finder.findRequiredView(source, 2131624302, "field 'loadingCoverProgressBar'"));
    // Slot order matters: the five cover images and the five delete buttons below are built in the
    // same order. Index i in coverImages therefore pairs with index i in deleteButtons, which the
    // fragment relies on when it fills and clears slots.
    fragment.coverImages = ButterKnife.Finder.listOf(new ImageView[] { (ImageView)finder.findRequiredView(source, 2131624307, "imgCovers"), (ImageView)finder.findRequiredView(source, 2131624310, "imgCovers"), (ImageView)finder.findRequiredView(source, 2131624313, "imgCovers"), (ImageView)finder.findRequiredView(source, 2131624316, "imgCovers"), (ImageView)finder.findRequiredView(source, 2131624319, "imgCovers") });
    fragment.deleteButtons = ButterKnife.Finder.listOf(new ImageView[] { (ImageView)finder.findRequiredView(source, 2131624308, "btnDeletes"), (ImageView)finder.findRequiredView(source, 2131624311, "btnDeletes"), (ImageView)finder.findRequiredView(source, 2131624314, "btnDeletes"), (ImageView)finder.findRequiredView(source, 2131624317, "btnDeletes"), (ImageView)finder.findRequiredView(source, 2131624320, "btnDeletes") });
  }
  
  /**
   * Nulls every field that inject sets, including the two slot lists, so inject must run again
   * before the fragment touches any of them.
   */
  public static void reset(CoverChangingFragment fragment)
  {
    fragment.btnAdd = null;
    fragment.btnDelete = null;
    fragment.btnCam = null;
    fragment.btnBack = null;
    fragment.rlChooseCovers = null;
    fragment.galleryLayout = null;
    fragment.lstPhotoAlbumsView = null;
    fragment.rlHeader = null;
    fragment.rlSubheader = null;
    fragment.rlDoneButton = null;
    fragment.txvLeftTitle = null;
    fragment.txvSubtitle = null;
    fragment.txvTitle = null;
    fragment.txvTitle02 = null;
    fragment.loadingCoverProgressBar = null;
    fragment.coverImages = null;
    fragment.deleteButtons = null;
  }
}
