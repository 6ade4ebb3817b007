/*
 * Fills a MoodContactsAdapter.ViewHolder with one row's five views and nulls them again on reset.
 * cellData, imgv_next_contact and delete stay plain View because the adapter only resizes them.
 */
package belrotec.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MoodContactsAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, MoodContactsAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    // Every lookup is required. findRequiredView fails with the quoted field name if the inflated
    // row lacks that view.
    paramViewHolder.name = ((TextView)paramFinder.findRequiredView(paramObject, 2131624121, "field 'name'"));
    paramViewHolder.imageContact = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624008, "field 'imageContact'"));
    paramViewHolder.cellData = paramFinder.findRequiredView(paramObject, 2131624258, "field 'cellData'");
    paramViewHolder.imgv_next_contact = paramFinder.findRequiredView(paramObject, 2131624264, "field 'imgv_next_contact'");
    paramViewHolder.delete = paramFinder.findRequiredView(paramObject, 2131624209, "field 'delete'");
  }

  public static void reset(MoodContactsAdapter.ViewHolder paramViewHolder)
  {
    // Drops every view reference the holder kept.
    paramViewHolder.name = null;
    paramViewHolder.imageContact = null;
    paramViewHolder.cellData = null;
    paramViewHolder.imgv_next_contact = null;
    paramViewHolder.delete = null;
  }
}
