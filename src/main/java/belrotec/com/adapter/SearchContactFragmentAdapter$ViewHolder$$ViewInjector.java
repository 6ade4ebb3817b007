/*
 * Binds a search-row holder's six view fields to the child views with matching ids in the given
 * source, and clears them again. inject uses the finder's required lookup for each id, which fails
 * with the field description if the view is absent. reset nulls the same six fields so the holder
 * no longer references the row's views.
 */
package belrotec.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SearchContactFragmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchContactFragmentAdapter.ViewHolder target, Object source) {
    target.contactName = (TextView) finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.contact_avatar, "field 'avatar'");
    target.isVoxipad = (ImageView) finder.findRequiredView(source, R.id.is_voxipad, "field 'isVoxipad'");
    target.btnCall = (ImageView) finder.findRequiredView(source, R.id.contactCall, "field 'btnCall'");
    target.btnInvite = (ImageView) finder.findRequiredView(source, R.id.contactInvite, "field 'btnInvite'");
    target.btnAdd = (ImageView) finder.findRequiredView(source, R.id.contactAdd, "field 'btnAdd'");
  }

  public static void reset(SearchContactFragmentAdapter.ViewHolder target) {
    target.contactName = null;
    target.avatar = null;
    target.isVoxipad = null;
    target.btnCall = null;
    target.btnInvite = null;
    target.btnAdd = null;
  }
}
