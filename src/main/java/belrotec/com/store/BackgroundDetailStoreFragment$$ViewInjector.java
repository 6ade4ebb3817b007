/*
 * Binds the download button and preview image of BackgroundDetailStoreFragment by numeric id
 * through a ButterKnife Finder, and reset nulls both. The fragment reaches this through
 * ButterKnife.inject in onCreateView, right after inflating its layout.
 */
package belrotec.com.store;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class BackgroundDetailStoreFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BackgroundDetailStoreFragment fragment, Object source)
  {
    fragment.downloadButton = ((ImageView)finder.findRequiredView(source, 2131624584, "field 'btnDownload'"));
    fragment.previewImage = ((ImageView)finder.findRequiredView(source, 2131624585, "field 'imgvPreview'"));
  }

  public static void reset(BackgroundDetailStoreFragment fragment)
  {
    fragment.downloadButton = null;
    fragment.previewImage = null;
  }
}
