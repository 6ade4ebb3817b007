/*
 * Binds the two row layouts of ItemListStoreFragment and their arrow images by numeric id through
 * a ButterKnife Finder, and reset nulls all four. The fragment then adds click listeners and
 * heights to these views, so every id must be in its layout.
 */
package belrotec.com.store;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class ItemListStoreFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ItemListStoreFragment fragment, Object source)
  {
    fragment.stickerLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624776, "field 'rlSticker'"));
    fragment.ntpBackgroundLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624778, "field 'rlNtpBackground'"));
    fragment.nextStickerImage = ((ImageView)finder.findRequiredView(source, 2131624431, "field 'imgv_next_sticker'"));
    fragment.nextNtpBackgroundImage = ((ImageView)finder.findRequiredView(source, 2131624779, "field 'imgv_next_ntp_background'"));
  }

  public static void reset(ItemListStoreFragment fragment)
  {
    fragment.stickerLayout = null;
    fragment.ntpBackgroundLayout = null;
    fragment.nextStickerImage = null;
    fragment.nextNtpBackgroundImage = null;
  }
}
