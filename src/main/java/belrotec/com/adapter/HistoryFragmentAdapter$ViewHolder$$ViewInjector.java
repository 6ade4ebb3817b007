/*
 * Fills a HistoryFragmentAdapter.ViewHolder with the views of one call-history row, and reset
 * nulls them again. Six views are required, and removeButton alone is looked up as optional.
 */
package belrotec.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HistoryFragmentAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, HistoryFragmentAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    // findRequiredView fails with the quoted field name if the inflated history_list_item has no
    // such view, so these six must exist in every row layout.
    paramViewHolder.contactName = ((TextView)paramFinder.findRequiredView(paramObject, 2131624389, "field 'contactName'"));
    paramViewHolder.lastCallTime = ((TextView)paramFinder.findRequiredView(paramObject, 2131624387, "field 'lastCallTime'"));
    paramViewHolder.callType = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624391, "field 'callType'"));
    paramViewHolder.btnDelete = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624209, "field 'btnDelete'"));
    paramViewHolder.contactAvatar = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624386, "field 'contactAvatar'"));
    paramViewHolder.isVoxipad = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624390, "field 'isVoxipad'"));
    // findOptionalView gives null when the view is absent. The adapter touches removeButton only
    // in its phone branches.
    paramViewHolder.removeButton = ((ImageView)paramFinder.findOptionalView(paramObject, 2131624392));
  }

  public static void reset(HistoryFragmentAdapter.ViewHolder paramViewHolder)
  {
    // Clears each field, the optional one included, so the holder no longer holds the row's views.
    paramViewHolder.contactName = null;
    paramViewHolder.lastCallTime = null;
    paramViewHolder.callType = null;
    paramViewHolder.btnDelete = null;
    paramViewHolder.contactAvatar = null;
    paramViewHolder.isVoxipad = null;
    paramViewHolder.removeButton = null;
  }
}
