/*
 * Binds the fragment's title and thumbnail views from the source by resource id, failing through
 * findRequiredView when either is missing, and reset sets both fields back to null.
 */
package belrotec.com.store;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class StickerDownloadingStoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.store.StickerDownloadingStoreFragment target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.txvName, "field 'txvName'");
    target.thumbView = (ImageView) finder.findRequiredView(source, R.id.imgvIcon, "field 'imgvIcon'");
  }

  public static void reset(belrotec.com.store.StickerDownloadingStoreFragment target) {
    target.titleView = null;
    target.thumbView = null;
  }
}
