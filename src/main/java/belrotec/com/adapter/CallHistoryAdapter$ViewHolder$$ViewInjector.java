/*
 * Binds a call-history row's five child views, looked up by resource id, to the matching fields of
 * CallHistoryAdapter.ViewHolder; reset clears those fields again.
 */
package belrotec.com.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class CallHistoryAdapter$ViewHolder$$ViewInjector
{
	/**
	 * Each lookup is required, so a row layout lacking any of these ids makes findRequiredView
	 * fail; the quoted name only labels that error and differs from the field it fills.
	 */
	public static void inject(ButterKnife.Finder finder, final CallHistoryAdapter.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.dateHeader, "field 'date'");
		target.dateView = (TextView) view;
		view = finder.findRequiredView(source, R.id.mainHeader, "field 'mainHeader'");
		target.headerLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.dateValue, "field 'time'");
		target.timeView = (TextView) view;
		view = finder.findRequiredView(source, R.id.callDirection, "field 'direction'");
		target.directionView = (TextView) view;
		view = finder.findRequiredView(source, R.id.callDuration, "field 'duration'");
		target.durationView = (TextView) view;
	}

	public static void reset(CallHistoryAdapter.ViewHolder target)
	{
		target.dateView = null;
		target.headerLayout = null;
		target.timeView = null;
		target.directionView = null;
		target.durationView = null;
	}
}
