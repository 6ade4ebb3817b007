/*
 * Binds a photo album row's name label and thumbnail to its view holder by resource id, and nulls
 * both again on reset. Both lookups are required, so a row layout missing either view fails at
 * inject.
 */
package belrotec.com.dialog.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CoverChangingFragment$PhotoAlbumAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CoverChangingFragment.PhotoAlbumAdapter.ViewHolder holder, Object source)
  {
    holder.name = ((TextView)finder.findRequiredView(source, 2131624291, "field 'name'"));
    holder.thumb = ((ImageView)finder.findRequiredView(source, 2131624290, "field 'thumb'"));
  }
  
  public static void reset(CoverChangingFragment.PhotoAlbumAdapter.ViewHolder holder)
  {
    holder.name = null;
    holder.thumb = null;
  }
}
