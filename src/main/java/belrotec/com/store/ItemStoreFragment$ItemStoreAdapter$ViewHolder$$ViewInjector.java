/*
 * Fills the five view fields of a store row's holder from that row's view tree, and reset nulls
 * the same five fields.
 */
package belrotec.com.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemStoreFragment$ItemStoreAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout without one of these views fails here instead of
   * leaving a null field. Each result is then cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder,final ItemStoreFragment.ItemStoreAdapter.ViewHolder target,Object source){
    View view;
    view = finder.findRequiredView(source,2131624430,"field 'txvName'");
    target.nameView = (TextView)view;

    view = finder.findRequiredView(source,2131624433,"field 'txvState'");
    target.stateView = (TextView)view;

    view = finder.findRequiredView(source,2131624432,"field 'txvPrice'");
    target.priceView = (TextView)view;

    view = finder.findRequiredView(source,2131624429,"field 'imgvThumb'");
    target.thumbView = (ImageView)view;

    view = finder.findRequiredView(source,2131624428,"field 'imgv'");
    target.imageView = (ImageView)view;

  }
  /**
   * Clears exactly the fields that inject assigned, so a holder kept after its row is gone no
   * longer points at that row's views.
   */
  public static void reset(ItemStoreFragment.ItemStoreAdapter.ViewHolder target){
    target.nameView = null;
    target.stateView = null;
    target.priceView = null;
    target.thumbView = null;
    target.imageView = null;
  }
}
