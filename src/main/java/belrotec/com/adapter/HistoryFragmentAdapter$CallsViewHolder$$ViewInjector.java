/*
 * Binds the six views of the call-filter header (two labels, two selection backgrounds and the two
 * tappable layouts) into a HistoryFragmentAdapter.CallsViewHolder, and reset clears them again.
 * The holder's constructor calls ButterKnife.inject, which reaches inject here.
 */
package belrotec.com.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HistoryFragmentAdapter$CallsViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, HistoryFragmentAdapter.CallsViewHolder paramCallsViewHolder, Object paramObject)
  {
    // Each lookup is required. If the source has no view with that id, findRequiredView fails and
    // reports the quoted field name, so the header layout must contain all six views.
    paramCallsViewHolder.allCalls = ((TextView)paramFinder.findRequiredView(paramObject, 2131624071, "field 'allCalls'"));
    paramCallsViewHolder.missedCalls = ((TextView)paramFinder.findRequiredView(paramObject, 2131624075, "field 'missedCalls'"));
    paramCallsViewHolder.bgAllCalls = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624070, "field 'bgAllCalls'"));
    paramCallsViewHolder.bgMissedCalls = ((ImageView)paramFinder.findRequiredView(paramObject, 2131624074, "field 'bgMissedCalls'"));
    paramCallsViewHolder.allCallsLayout = ((RelativeLayout)paramFinder.findRequiredView(paramObject, 2131624069, "field 'allCallsLayout'"));
    paramCallsViewHolder.missedCallsLayout = ((RelativeLayout)paramFinder.findRequiredView(paramObject, 2131624073, "field 'missedCallsLayout'"));
  }

  public static void reset(HistoryFragmentAdapter.CallsViewHolder paramCallsViewHolder)
  {
    // Nulls every field so the holder stops referencing the header's views. The fields are
    // unusable until inject runs again.
    paramCallsViewHolder.allCalls = null;
    paramCallsViewHolder.missedCalls = null;
    paramCallsViewHolder.bgAllCalls = null;
    paramCallsViewHolder.bgMissedCalls = null;
    paramCallsViewHolder.allCallsLayout = null;
    paramCallsViewHolder.missedCallsLayout = null;
  }
}
