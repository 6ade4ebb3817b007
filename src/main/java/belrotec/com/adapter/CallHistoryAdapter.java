/*
 * Feeds a ListView with rows for one call type's history, showing at most the first 20 call logs.
 * getView reuses row views through ViewHolder and fills in the time, a direction icon and a coarse
 * duration text. It shows a date header above a row when that row's date differs from the row that
 * last decided to show one. That choice is cached per position in headerState and compared against
 * lastDate, state shared across all getView calls. applyLayout then sizes every child from the
 * screen dimensions in ScreenUtils, with separate tablet and phone proportions.
 */
package belrotec.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrotec.com.HistoryDetailFragment;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class CallHistoryAdapter extends BaseAdapter
{
	/**
	 * One label applied to every row; getView matches it against the localized missed and incoming
	 * strings to pick the icon.
	 */
	private String callType;
	private List<CallLog> callLogs;
	/**
	 * Per-position header decision: -1 means not yet decided, 1 shows the date header, 0 hides it.
	 * Only indices present at construction get entries, so the list must not grow afterwards or
	 * the unboxing in getView fails on a null.
	 */
	private Map<Integer, Integer> headerState = new HashMap<Integer, Integer>();
	/**
	 * Date text of the most recent row that chose to show a header; each undecided row is compared
	 * against it.
	 */
	private String lastDate = "";

	public CallHistoryAdapter(Context context, HistoryDetailFragment fragment,
			List<CallLog> callHistoryItems, String callType)
	{
		this.callLogs = callHistoryItems;
		this.callType = callType;

		// Mark each position undecided so getView computes its header choice on first display.
		for (int i = 0; i < callLogs.size(); i++)
		{
			headerState.put(i, -1);
		}
	}

	@Override
	public int getCount()
	{
		// Caps the list at 20 rows: 35 logs show 20 rows, 7 logs show 7.
		return callLogs.size() < 20 ? callLogs.size() : 20;
	}

	@Override
	public Object getItem(int position)
	{
		return callLogs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Rows are display-only, so the list treats none of them as clickable or selectable.
		return false;
	}

	/**
	 * Reports only the largest non-zero unit, with a singular or plural label. Example: 3725 s
	 * gives sec 5, min 3720/60 % 60 = 2, hour (3725-5-120)/3600 = 1, so the result is "1" plus the
	 * hour string and the minutes and seconds are dropped. Hours wrap at 24, so 90000 s also gives
	 * 1 hour.
	 */
	String formatDuration(int duration)
	{

		String result = "";

		int sec = duration % 60;
		int min = (duration - sec) / 60 % 60;
		int hour = (duration - sec - min * 60) / 3600 % 24;

		if (hour > 1)
		{
			result = hour + " " + Utils.getStringResource(R.string.hours);
		}
		else if (hour == 1)
		{
			result = hour + " " + Utils.getStringResource(R.string.hour);
		}
		else if (min > 1)
		{
			result = min + " " + Utils.getStringResource(R.string.minutes);
		}
		else if (min == 1)
		{
			result = min + " " + Utils.getStringResource(R.string.minute);
		}
		else if (sec > 1)
		{
			result = sec + " " + Utils.getStringResource(R.string.seconds);
		}
		else if (sec == 1)
		{
			result = sec + " " + Utils.getStringResource(R.string.second);
		}
		else
		{
			// A zero duration falls through to here and is labelled with the singular second
			// string.
			result = "0 " + Utils.getStringResource(R.string.second);
		}

		return result;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{

		CallLog item = (CallLog) getItem(position);

		final ViewHolder holder;
		// Inflate and bind a new row only when the list offers no recycled view; otherwise reuse
		// the holder stored in its tag.
		if (view == null)
		{
			view = LayoutInflater.from(App.getAppContext()).inflate(
					R.layout.listview_item_callhistory, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		holder.dateView.setTypeface(ScreenUtils.typeface);
		holder.timeView.setTypeface(ScreenUtils.typeface);
		holder.directionView.setTypeface(ScreenUtils.typeface);
		holder.durationView.setTypeface(ScreenUtils.typeface);

		long dateTaken = item.getTimeStamp();

		String date = formatDate(dateTaken);
		String time = formatTime(dateTaken);
		String direction = this.callType;
		String duration = formatDuration(item.getDuration());

		// The cached choice keeps a header stable when the same position is redrawn while
		// scrolling; only a position's first rendering consults lastDate. Because that compares
		// against whichever row decided just before, the grouping follows the dates only when
		// positions are first drawn in list order.
		int show = headerState.get(position);
		if (show == -1)
		{
			if (!date.equals(lastDate))
			{
				lastDate = date;
				show = 1;
			}
			else
			{
				show = 0;
			}

			headerState.put(position, show);
		}

		// Hide first so a recycled view that showed a header for another position doesn't keep it.
		holder.headerLayout.setVisibility(View.GONE);
		if (show == 1)
		{
			holder.dateView.setText(date);
			holder.headerLayout.setVisibility(View.VISIBLE);
		}
		holder.timeView.setText(time);
		// Direction is shown as a background icon rather than text.
		holder.directionView.setText("");

		// Any call type other than missed or incoming gets the outgoing icon.
		if (direction.equals(Utils.getStringResource(R.string.missed)))
		{
			holder.directionView.setBackgroundResource(R.drawable.ic_history_miss_small);
		}
		else if (direction.equals(Utils.getStringResource(R.string.incoming)))
		{
			holder.directionView.setBackgroundResource(R.drawable.ic_history_incoming_small);
		}
		else
		{
			holder.directionView.setBackgroundResource(R.drawable.ic_history_outgoing_small);
		}

		holder.durationView.setText(duration);

		applyLayout(view, holder, position);

		return view;
	}

	/**
	 * Builds a new formatter per call from Utils.getDatePattern(true) in the default time zone;
	 * its output is also the value compared for header grouping.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDate(long milliseconds)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(Utils.getDatePattern(true));
		Calendar mCal = Calendar.getInstance();
		mCal.setTimeInMillis(milliseconds);
		return dateFormat.format(mCal.getTime());
	}

	@SuppressLint("SimpleDateFormat")
	public String formatTime(long milliseconds)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(Utils.getTimePattern());
		Calendar mCal = Calendar.getInstance();
		mCal.setTimeInMillis(milliseconds);
		return dateFormat.format(mCal.getTime());
	}

	/**
	 * Holds one row's child views so getView avoids repeated lookups; the constructor binds every
	 * field from the inflated row.
	 */
	static class ViewHolder
	{
		TextView dateView;

		RelativeLayout headerLayout;

		TextView timeView;

		TextView directionView;

		TextView durationView;

		public ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Runs on every bind because the values depend on position and the view may be recycled.
	 * Tablets get a header at 75% of screen width with smaller text and margins; phones use the
	 * full width. Each params object is copied from the view's current params, so unchanged sizes
	 * carry over before rules are added.
	 */
	private void applyLayout(View view, ViewHolder holder, int position)
	{
		if (ScreenUtils.isTablet())
		{
			LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(
					holder.headerLayout.getLayoutParams());
			headerParam.width = (int) (0.75 * ScreenUtils.screenWidth);
			// Keeps the header at a 1083:92 width-to-height ratio; a 1080-wide tablet gives 810 px
			// wide and 810*92/1083 = 68 px tall.
			headerParam.height = headerParam.width * 92 / 1083;
			headerParam.gravity = Gravity.CENTER;
			headerParam.topMargin = (int) (ScreenUtils.screenHeight * 0.008f);
			holder.headerLayout.setLayoutParams(headerParam);

			// Applying to the header
			holder.dateView.setTextSize(32.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams dateParam = new RelativeLayout.LayoutParams(
					holder.dateView.getLayoutParams());
			dateParam.addRule(RelativeLayout.CENTER_VERTICAL);
			dateParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.dateView.setLayoutParams(dateParam);

			// Applying to the item view
			if (position == 0)
			{
				// Only the first row gets a top margin; the else branch resets it to zero because
				// a recycled view may previously have been the first row.
				RelativeLayout itemView = (RelativeLayout) ButterKnife.findById(view,
						R.id.callHistoryItem);
				LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
						itemView.getLayoutParams());
				itemViewParams.topMargin = (int) (ScreenUtils.screenHeight * 0.008f);
				itemView.setLayoutParams(itemViewParams);
			}
			else
			{
				RelativeLayout itemView = (RelativeLayout) ButterKnife.findById(view,
						R.id.callHistoryItem);
				LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
						itemView.getLayoutParams());
				itemViewParams.topMargin = 0;
				itemView.setLayoutParams(itemViewParams);
			}

			// Applying to the time
			holder.timeView.setTextSize(30.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams timeParam = new RelativeLayout.LayoutParams(
					holder.timeView.getLayoutParams());
			timeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			timeParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.01f);
			holder.timeView.setLayoutParams(timeParam);

			// Applying to the direction
			holder.directionView.setTextSize(30.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams directionParam = new RelativeLayout.LayoutParams(
					holder.directionView.getLayoutParams());
			// RIGHT_OF chains time, then direction, then duration from left to right.
			directionParam.addRule(RelativeLayout.RIGHT_OF, holder.timeView.getId());
			directionParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			directionParam.width = (int) (0.025f * ScreenUtils.screenWidth);
			// The icon keeps a 47:49 width-to-height ratio; a 1080-wide tablet gives 27 px wide
			// and 27*49/47 = 28 px tall.
			directionParam.height = directionParam.width * 49 / 47;

			directionParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.01f);
			holder.directionView.setLayoutParams(directionParam);

			// Applying to the duration
			holder.durationView.setTextSize(30.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams durationParam = new RelativeLayout.LayoutParams(
					holder.durationView.getLayoutParams());
			durationParam.addRule(RelativeLayout.RIGHT_OF, holder.directionView.getId());
			durationParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			durationParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.01f);
			holder.durationView.setLayoutParams(durationParam);
		}
		else
		{
			// Phone branch with the same structure: full-width header, larger text, and margins of
			// 3% of screen height instead of 1%. A 1080-wide phone gets a header 1080*92/1083 = 91
			// px tall.
			LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(
					holder.headerLayout.getLayoutParams());
			headerParam.width = (int) (ScreenUtils.screenWidth);
			headerParam.height = headerParam.width * 92 / 1083;
			headerParam.gravity = Gravity.CENTER;
			headerParam.topMargin = (int) (ScreenUtils.screenHeight * 0.008f);
			holder.headerLayout.setLayoutParams(headerParam);

			// Applying to the header
			holder.dateView.setTextSize(40.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams dateParam = new RelativeLayout.LayoutParams(
					holder.dateView.getLayoutParams());
			dateParam.addRule(RelativeLayout.CENTER_VERTICAL);
			dateParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.dateView.setLayoutParams(dateParam);

			// Applying to the item view
			if (position == 0)
			{
				RelativeLayout itemView = (RelativeLayout) ButterKnife.findById(view,
						R.id.callHistoryItem);
				LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
						itemView.getLayoutParams());
				itemViewParams.topMargin = (int) (ScreenUtils.screenHeight * 0.008f);
				itemView.setLayoutParams(itemViewParams);
			}
			else
			{
				RelativeLayout itemView = (RelativeLayout) ButterKnife.findById(view,
						R.id.callHistoryItem);
				LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
						itemView.getLayoutParams());
				itemViewParams.topMargin = 0;
				itemView.setLayoutParams(itemViewParams);
			}

			// Applying to the time
			holder.timeView.setTextSize(45.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams timeParam = new RelativeLayout.LayoutParams(
					holder.timeView.getLayoutParams());
			timeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			timeParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.03f);
			holder.timeView.setLayoutParams(timeParam);

			// Applying to the direction
			holder.directionView.setTextSize(45.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams directionParam = new RelativeLayout.LayoutParams(
					holder.directionView.getLayoutParams());
			directionParam.addRule(RelativeLayout.RIGHT_OF, holder.timeView.getId());
			directionParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			directionParam.width = (int) (0.04f * ScreenUtils.screenWidth);
			// A 1080-wide phone gives an icon 43 px wide and 43*49/47 = 44 px tall.
			directionParam.height = directionParam.width * 49 / 47;

			directionParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.03f);
			holder.directionView.setLayoutParams(directionParam);

			// Applying to the duration
			holder.durationView.setTextSize(45.0f / ScreenUtils.scale);
			RelativeLayout.LayoutParams durationParam = new RelativeLayout.LayoutParams(
					holder.durationView.getLayoutParams());
			durationParam.addRule(RelativeLayout.RIGHT_OF, holder.directionView.getId());
			durationParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			durationParam.leftMargin = (int) (ScreenUtils.screenHeight * 0.03f);
			holder.durationView.setLayoutParams(durationParam);
		}
	}
}
