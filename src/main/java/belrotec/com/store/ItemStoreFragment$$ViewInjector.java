/*
 * Takes the required list view out of the inflated fragment layout and stores it in
 * ItemStoreFragment.listView; reset drops that reference again.
 */
package belrotec.com.store;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class ItemStoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final ItemStoreFragment target,Object source){
    View view;
    view = finder.findRequiredView(source,2131624451,"field 'lstView'");
    target.listView = (ListView)view;

  }
  public static void reset(ItemStoreFragment target){
    target.listView = null;
  }
}
