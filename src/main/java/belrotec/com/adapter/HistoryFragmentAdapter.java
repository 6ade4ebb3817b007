/*
 * Feeds the call-history list. Each row shows the first CallLog of a group kept in a SparseArray
 * keyed by list position. On phones, position 0 is a shared cover view and position 1 a cached
 * All/Missed filter header, so call rows start at 2; on tablets they start at 0. Header clicks
 * make HistoryFragment switch between all and missed calls from the database, then
 * refreshSelection redraws and marks the selected row in the fragment's checked-view map, which
 * getView fills with real row views and reports through the optional ICallback. layoutItem and
 * layoutCallsHeader size everything as fractions of ScreenUtils.screenSize.
 */
package belrotec.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.util.List;

import belrotec.com.CoverView;
import belrotec.com.HistoryFragment;
import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class HistoryFragmentAdapter extends BaseAdapter {
	/**
	 * Groups of logs keyed by list position. getItem reads the key equal to the position, not an
	 * index, while getCount uses the number of keys. setCallLogs replaces the whole array.
	 */
	private SparseArray<List<CallLog>> callLogs;
	
	HistoryFragment fragment;
	
	/**
	 * Optional listener, told about each checked row as getView draws it. While it is null,
	 * nothing is notified.
	 */
	private ICallback callback;
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Views of one history row, stored as the row's tag so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView contactName;
		TextView lastCallTime;
		ImageView callType;
		ImageView btnDelete;
		ImageView contactAvatar;
		ImageView isVoxipad;
		ImageView removeButton;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	static class CallsViewHolder {
		TextView allCalls;
		TextView missedCalls;
		ImageView bgAllCalls;
		ImageView bgMissedCalls;
		RelativeLayout allCallsLayout;
		RelativeLayout missedCallsLayout;
		
		public CallsViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * Built on the first request for position 1 on phones and returned afterwards, so its click
	 * listeners and current All/Missed highlight survive redraws.
	 */
	private View callsHeaderView;

	public HistoryFragmentAdapter(Context mContext, HistoryFragment fragment, SparseArray<List<CallLog>> callLogs) {
		this.callLogs = callLogs;
		this.fragment = fragment;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the list shows the new data only after a redraw such
	 * as the one refreshSelection triggers.
	 */
	public void setCallLogs(SparseArray<List<CallLog>> callLogs) {
		this.callLogs = callLogs;
	}

	@Override
	public int getCount() {
		return callLogs.size();
	}

	@Override
	public Object getItem(int position) {
		// Yields the first log of the group stored under this position key, or null when there is
		// no array, no group for the key, or an empty group.
		return (callLogs == null || callLogs.get(position) == null || callLogs.get(position).size() == 0) ? null : callLogs.get(position).get(0);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the id, so ids change whenever the data shifts.
		return id;
	}
	
	/**
	 * Both handlers move the highlight (visible background, selected text colour) to the tapped
	 * filter. They set the fragment's missed-only flag before asking it to regroup or filter the
	 * full log list. Unless the fragment is in edit mode, refreshSelection then redraws and
	 * re-marks the selection.
	 */
	private void bindClickListeners(final CallsViewHolder holder, final Resources resources) {
		holder.allCallsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.bgAllCalls.setVisibility(View.VISIBLE);
				holder.bgMissedCalls.setVisibility(View.GONE);
				holder.allCalls.setTextColor(resources.getColor(R.color.footer_selected));
				holder.missedCalls.setTextColor(resources.getColor(R.color.menu_unselected));
				fragment.setMissedOnly(false);
				// The fragment reads the complete list from the database each time, so switching
				// filters does not depend on the adapter's current data.
				fragment.groupCalls(App.getBelrotecDatabaseManager().getCallLogs());
				if (!fragment.isEditMode())
					refreshSelection();
			}
		});

		holder.missedCallsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.bgAllCalls.setVisibility(View.GONE);
				holder.bgMissedCalls.setVisibility(View.VISIBLE);
				holder.allCalls.setTextColor(resources.getColor(R.color.menu_unselected));
				holder.missedCalls.setTextColor(resources.getColor(R.color.footer_selected));
				fragment.setMissedOnly(true);
				fragment.filterMissed(App.getBelrotecDatabaseManager().getCallLogs());
				if (!fragment.isEditMode())
					refreshSelection();
			}
		});
	}
	
	/**
	 * Tablets accept 0 to count-1 and phones 2 to count-1. For example, on a phone with count 5,
	 * positions 2, 3 and 4 can hold the selection and position 1 cannot.
	 */
	public boolean isValidPosition(int position) {
		boolean isValid = true;
		int count = getCount();
		if (ScreenUtils.isTablet()) {
			if (position < 0 || position >= count)
				isValid = false;
		} else {
			// On phones the first two rows are the cover view and the calls header
			if (position < 2 || position >= count)
				isValid = false;
		}
		return isValid;
	}
	
	/**
	 * Hiding uses INVISIBLE, so the icon keeps its space and the row's layout does not shift. A
	 * null view, or a row without imgvCallIcon, is left alone.
	 */
	public void setIconVisible(View view, boolean visible) {
		if (view != null) {
			ImageView icon = ButterKnife.findById(view, R.id.imgvCallIcon);
			if (icon != null) {
				if (visible)
					icon.setVisibility(View.VISIBLE);
				else
					icon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Becomes true when this position is in the fragment's checked map. It decides whether the
		// callback fires near the end.
		boolean isChecked = false;
		if (!ScreenUtils.isTablet()) {
			if (position == 0) {
				// On phones, position 0 returns the cover view kept on LinphoneActivity, creating
				// it once. Any recycled view passed in is ignored.
				if (LinphoneActivity.getInstance().sharedView != null) {
					view = LinphoneActivity.getInstance().sharedView;
					return view;
				} else {
					view = new CoverView(App.getAppContext());
					LinphoneActivity.getInstance().sharedView = view;
					return view;
				}
			} else if (position == 1) {
				// Reusing the cached header keeps its listeners and highlight. It is inflated and
				// wired only the first time.
				if (callsHeaderView != null) {
					view = callsHeaderView;
				} else {
					LayoutInflater localLayoutInflater = LayoutInflater.from(App.getAppContext());
					// Inflated without a parent, so the root's own layout_ attributes are dropped.
					// The SuppressLint on getView covers this.
					view = localLayoutInflater.inflate(R.layout.calls_list_header, null);
					final CallsViewHolder holder = new CallsViewHolder(view);
					
					final Resources resources = App.getAppResources();
					
					bindClickListeners(holder, resources);
					
					// The first highlight follows the fragment's missed-only flag, matching what
					// the click handlers set afterwards.
					if (fragment.isMissedOnly()) {
						holder.bgAllCalls.setVisibility(View.GONE);
						holder.bgMissedCalls.setVisibility(View.VISIBLE);
						holder.allCalls.setTextColor(resources.getColor(R.color.menu_unselected));
						holder.missedCalls.setTextColor(resources.getColor(R.color.footer_selected));
					} else {
						holder.bgAllCalls.setVisibility(View.VISIBLE);
						holder.bgMissedCalls.setVisibility(View.GONE);
						holder.allCalls.setTextColor(resources.getColor(R.color.footer_selected));
						holder.missedCalls.setTextColor(resources.getColor(R.color.menu_unselected));
					}
					
					layoutCallsHeader(view, holder);
					// Cached only after layoutCallsHeader has run, so later requests get a fully
					// sized header.
					callsHeaderView = view;
				}
				return view;
			}
		}
		final CallLog cLog = new CallLog((CallLog) getItem(position));
		if (cLog != null) {
			ViewHolder holder;
			// A recycled view is reused only if it carries a holder tag. A view with no tag gets a
			// fresh row inflated in its place.
			if (view == null) {
				LayoutInflater localLayoutInflater = LayoutInflater.from(App.getAppContext());
				view = localLayoutInflater.inflate(R.layout.history_list_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
				if (holder == null) {
					LayoutInflater localLayoutInflater = LayoutInflater.from(App.getAppContext());
					view = localLayoutInflater.inflate(R.layout.history_list_item, null);
					holder = new ViewHolder(view);
					view.setTag(holder);
				}
			};
			// Typeface and black colour are reapplied on every bind because a recycled row may
			// still be red from a missed call.
			holder.contactName.setTypeface(ScreenUtils.defaultTypeface);
			holder.contactName.setTextColor(Color.BLACK);
			// The icon is shown by default and hidden only for checked rows, so a recycled row
			// does not keep a hidden icon.
			setIconVisible(view, true);
			
			if (fragment.getCheckedViews().containsKey(position)) {
				isChecked = true;
				setIconVisible(view, false);
				// Stores the drawn view under its position. refreshSelection puts null
				// placeholders here, and they are filled once the row is drawn.
				fragment.getCheckedViews().put(position, view);
			}
			
			// Only hides the badge. When the constant is false, visibility is not set here and the
			// row keeps what the layout or an earlier bind gave it.
			if (Constants.hideVoxipadIcon)
				holder.isVoxipad.setVisibility(View.GONE);
			
			// The other party's address: the caller for incoming calls and the callee otherwise.
			// It is used to load the avatar.
			final String address;
			// Tablets show only incoming versus outgoing icons. Phones also mark missed incoming
			// calls and wire the per-row remove button.
			if (ScreenUtils.isTablet()) {
				final Bitmap callTypeBitmap;
				// Direction is decoded from its stored integer, and anything that is not incoming
				// is treated as outgoing.
				if (CallLog.Direction.fromValue(cLog.getDirection().intValue()) == CallLog.Direction.incoming) {
					address = cLog.getFromAddress();
					callTypeBitmap = BitmapFactory.decodeResource(App.getAppResources(), R.drawable.h_call_incoming);
					holder.callType.setImageBitmap(callTypeBitmap);
				} else {
					address = cLog.getToAddress();
					callTypeBitmap = BitmapFactory.decodeResource(App.getAppResources(), R.drawable.h_call_outgoing);
					holder.callType.setImageBitmap(callTypeBitmap);
				}
			} else {
				// Tapping the button selects the row and opens its call group in the fragment. The
				// listener captures this position, and a new one replaces it on every bind of a
				// recycled row.
				holder.removeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fragment.selectRow(position);
						fragment.openCallGroup(position);
					}
				});
				final Bitmap callTypeBitmap;
				if (CallLog.Direction.fromValue(cLog.getDirection().intValue()) == CallLog.Direction.incoming) {
					address = cLog.getFromAddress();
					if (CallLog.CallStatus.fromValue(cLog.getStatus().intValue()) == CallLog.CallStatus.missed) {
						callTypeBitmap = BitmapFactory.decodeResource(App.getAppResources(), R.drawable.icon_phone_missed_48);
						holder.callType.setImageBitmap(callTypeBitmap);
					} else {
						callTypeBitmap = BitmapFactory.decodeResource(App.getAppResources(), R.drawable.icon_phone_48);
						holder.callType.setImageBitmap(callTypeBitmap);
					}
				} else {
					address = cLog.getToAddress();
					callTypeBitmap = BitmapFactory.decodeResource(App.getAppResources(), R.drawable.icon_phone_out_48);
					holder.callType.setImageBitmap(callTypeBitmap);
				}
			}
			final String timeLabel = Utils.getRelativeTime(cLog.getTimeStamp().longValue());
			holder.lastCallTime.setText(timeLabel);
			final String contactName = fragment.getDisplayName(cLog);
			holder.contactName.setText(contactName);
			// A missed status turns the name red whatever the direction. The reset to black above
			// keeps this from carrying over to other rows.
			if (CallLog.CallStatus.fromValue(cLog.getStatus().intValue()) == CallLog.CallStatus.missed)
				holder.contactName.setTextColor(Color.RED);
			
			final LinphoneActivity linphone = LinphoneActivity.getInstance();
			linphone.loadAvatar(address, holder.contactAvatar, false);
			// In edit mode every row shows its delete button; otherwise it is hidden.
			if (fragment.isEditMode())
				holder.btnDelete.setVisibility(View.VISIBLE);
			else
				holder.btnDelete.setVisibility(View.GONE);
			
			// Passes the group's first log to the listener each time a checked row is drawn, so it
			// can fire again for the same position as the list redraws.
			if (isChecked && callback != null)
				callback.doIt(position, getItem(position));
			
			// Sizes are reapplied on every bind, recycled rows included.
			layoutItem(view, holder);
		}
		return view;
	}

	/**
	 * Sizes the row and its children as fractions of ScreenUtils.screenSize, with separate factors
	 * for tablets and phones. Each child gets new LayoutParams copied from its current ones, plus
	 * positioning rules. For example, on a phone with a screenSize of 1000, the row is about 90
	 * tall and the avatar about 57 square.
	 */
	private void layoutItem(View view, ViewHolder holder) {
		if (ScreenUtils.isTablet()) {
			final RelativeLayout realtive = ButterKnife.findById(view, R.id.ll_call);
			realtive.getLayoutParams().height = (int) (0.055f * ScreenUtils.screenSize);
			final LinearLayout.LayoutParams deleteButtonParams = new LinearLayout.LayoutParams(holder.btnDelete.getLayoutParams());
			deleteButtonParams.gravity = Gravity.CENTER;
			deleteButtonParams.height = deleteButtonParams.width = (int) (0.0183f * ScreenUtils.screenSize);
			deleteButtonParams.leftMargin = (int) (0.008f * ScreenUtils.screenSize);
			holder.btnDelete.setLayoutParams(deleteButtonParams);
			
			final RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(holder.contactAvatar.getLayoutParams());
			avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
			avatarParams.height = avatarParams.width = (int) (0.038f * ScreenUtils.screenSize);
			avatarParams.leftMargin = (int) (0.0156f * ScreenUtils.screenSize);
			holder.contactAvatar.setLayoutParams(avatarParams);
			
			holder.contactName.setTextSize(27f / ScreenUtils.density);
			holder.contactName.setEllipsize(TextUtils.TruncateAt.END);
			
			final RelativeLayout.LayoutParams contactNameParams = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
			contactNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			contactNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
			contactNameParams.topMargin = (int) (0.01f * ScreenUtils.screenSize);
			contactNameParams.rightMargin = (int) (0.005f * ScreenUtils.screenSize);
			holder.contactName.setLayoutParams(contactNameParams);
			
			final RelativeLayout.LayoutParams isVoxipadParams = new RelativeLayout.LayoutParams(holder.isVoxipad.getLayoutParams());
			isVoxipadParams.addRule(RelativeLayout.BELOW, holder.contactName.getId());
			isVoxipadParams.addRule(RelativeLayout.CENTER_VERTICAL);
			isVoxipadParams.topMargin = (int) (0.003f * ScreenUtils.screenSize);
			isVoxipadParams.height = (int) (0.01f * ScreenUtils.screenSize);
			// Keeps a 66:21 aspect with integer math: a height of 20 gives a width of 20*66/21 =
			// 62.
			isVoxipadParams.width = isVoxipadParams.height * 66 / 21;
			holder.isVoxipad.setLayoutParams(isVoxipadParams);
			
			// Base size for the call-type icon, scaled by 1.2 below. It equals the badge height,
			// and the icon sits to the badge's right.
			final int imageSize = (int) (0.01f * ScreenUtils.screenSize);
			
			final RelativeLayout.LayoutParams callTypeParams = new RelativeLayout.LayoutParams(holder.callType.getLayoutParams());
			callTypeParams.addRule(RelativeLayout.BELOW, holder.contactName.getId());
			callTypeParams.addRule(RelativeLayout.RIGHT_OF, holder.isVoxipad.getId());
			callTypeParams.width = callTypeParams.height = (int) (imageSize * 1.2f);
			callTypeParams.topMargin = (int) (0.003f * ScreenUtils.screenSize);
			callTypeParams.leftMargin = (int) (0.008f * ScreenUtils.screenSize);
			holder.callType.setLayoutParams(callTypeParams);

			holder.lastCallTime.setTextSize(27f / ScreenUtils.density);
			
			final RelativeLayout.LayoutParams callTimeParams = new RelativeLayout.LayoutParams(holder.lastCallTime.getLayoutParams());
			callTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			callTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			callTimeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			callTimeParams.rightMargin = (int) (0.014f * ScreenUtils.screenSize);
			holder.lastCallTime.setLayoutParams(callTimeParams);
		} else {
			final RelativeLayout realtive = ButterKnife.findById(view, R.id.ll_call);
			realtive.getLayoutParams().height = (int) (0.09f * ScreenUtils.screenSize);
			final LinearLayout.LayoutParams deleteButtonParams = new LinearLayout.LayoutParams(holder.btnDelete.getLayoutParams());
			deleteButtonParams.gravity = Gravity.CENTER;
			deleteButtonParams.height = deleteButtonParams.width = (int) (0.035f * ScreenUtils.screenSize);
			deleteButtonParams.leftMargin = (int) (0.02f * ScreenUtils.screenSize);
			holder.btnDelete.setLayoutParams(deleteButtonParams);
			
			final RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(holder.contactAvatar.getLayoutParams());
			avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
			avatarParams.height = avatarParams.width = (int) (0.057f * ScreenUtils.screenSize);
			avatarParams.leftMargin = (int) (0.025f * ScreenUtils.screenSize);
			holder.contactAvatar.setLayoutParams(avatarParams);
			
			holder.contactName.setTextSize(40f / ScreenUtils.density);
			holder.contactName.setEllipsize(TextUtils.TruncateAt.END);
			
			final RelativeLayout.LayoutParams contactNameParams = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
			contactNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			contactNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
			contactNameParams.topMargin = (int) (0.016f * ScreenUtils.screenSize);
			contactNameParams.rightMargin = (int) (0.008f * ScreenUtils.screenSize);
			holder.contactName.setLayoutParams(contactNameParams);
			
			final RelativeLayout.LayoutParams isVoxipadParams = new RelativeLayout.LayoutParams(holder.isVoxipad.getLayoutParams());
			isVoxipadParams.addRule(RelativeLayout.BELOW, holder.contactName.getId());
			isVoxipadParams.addRule(RelativeLayout.CENTER_VERTICAL);
			isVoxipadParams.topMargin = (int) (0.005f * ScreenUtils.screenSize);
			isVoxipadParams.height = (int) (0.023f * ScreenUtils.screenSize);
			// Keeps a 146:47 aspect: a height of 23 gives a width of 23*146/47 = 71 after integer
			// division.
			isVoxipadParams.width = isVoxipadParams.height * 146 / 47;
			holder.isVoxipad.setLayoutParams(isVoxipadParams);
			
			final int imageSize = (int) (0.018f * ScreenUtils.screenSize);
			
			final RelativeLayout.LayoutParams callTypeParams = new RelativeLayout.LayoutParams(holder.callType.getLayoutParams());
			callTypeParams.addRule(RelativeLayout.BELOW, holder.contactName.getId());
			callTypeParams.addRule(RelativeLayout.RIGHT_OF, holder.isVoxipad.getId());
			callTypeParams.width = callTypeParams.height = (int) (imageSize * 1.1f);
			callTypeParams.topMargin = (int) (0.005f * ScreenUtils.screenSize);
			callTypeParams.leftMargin = (int) (0.008f * ScreenUtils.screenSize);
			holder.callType.setLayoutParams(callTypeParams);
			
			final RelativeLayout.LayoutParams removeButtonParams = new RelativeLayout.LayoutParams(holder.removeButton.getLayoutParams());
			removeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			removeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			removeButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			removeButtonParams.height = (int) (0.035f * ScreenUtils.screenSize);
			// Width is taken from the delete button's height. Both use the 0.035 factor, so the
			// button is square.
			removeButtonParams.width = deleteButtonParams.height;
			removeButtonParams.rightMargin = (int) (0.014f * ScreenUtils.screenSize);
			holder.removeButton.setLayoutParams(removeButtonParams);

			holder.lastCallTime.setTextSize(40f / ScreenUtils.density);
			
			final RelativeLayout.LayoutParams callTimeParams = new RelativeLayout.LayoutParams(holder.lastCallTime.getLayoutParams());
			// On phones the time sits to the left of the remove button. The tablet branch aligns
			// it to the parent's right edge instead, because that button is not laid out there.
			callTimeParams.addRule(RelativeLayout.LEFT_OF, holder.removeButton.getId());
			callTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			callTimeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			callTimeParams.rightMargin = (int) (0.014f * ScreenUtils.screenSize);
			holder.lastCallTime.setLayoutParams(callTimeParams);
		}
	}
	
	/**
	 * Sizes the filter header from paramWidth with integer ratios. For example, if paramWidth is
	 * 60, the header is 60 high and 60*520/109 = 286 wide, and each button is 60*84/109 = 46 high
	 * and 46*248/84 = 135 wide, with margins of 60/10 = 6.
	 */
	private void layoutCallsHeader(View view, final CallsViewHolder holder) {
		final int paramWidth = (int) (0.06f * ScreenUtils.screenSize);
		
		LinearLayout header = ButterKnife.findById(view, R.id.ll_calls_header);
		// The cast requires ll_calls_header to sit directly inside a RelativeLayout.
		RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
		headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		headerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerParams.height = paramWidth;
		headerParams.width = headerParams.height * 520/109;
		header.setLayoutParams(headerParams);
		
		holder.allCalls.setTextSize(40f/ScreenUtils.density);
		holder.missedCalls.setTextSize(40f/ScreenUtils.density);
		int marginBtn;
		LinearLayout.LayoutParams allCallsParams = new LinearLayout.LayoutParams(holder.allCallsLayout.getLayoutParams());
		allCallsParams.height = paramWidth * 84/109;
		allCallsParams.width = allCallsParams.height * 248/84;
		// Both buttons get weight 1, so any spare space in the header is split evenly between
		// them.
		allCallsParams.weight = 1;
		allCallsParams.gravity = Gravity.CENTER;
		marginBtn = (int) (paramWidth * 1/10);
		allCallsParams.bottomMargin = marginBtn;
		allCallsParams.topMargin = marginBtn;
		// Only outer margins: the left button has no right margin and the right one no left
		// margin, so the two meet in the middle.
		allCallsParams.leftMargin = marginBtn;
		allCallsParams.rightMargin = 0;
		holder.allCallsLayout.setLayoutParams(allCallsParams);
		
		LinearLayout.LayoutParams missedCallsParams = new LinearLayout.LayoutParams(holder.missedCallsLayout.getLayoutParams());
		missedCallsParams.height = paramWidth * 84/109;
		missedCallsParams.width = missedCallsParams.height * 248/84;
		missedCallsParams.weight = 1;
		missedCallsParams.gravity = Gravity.CENTER;
		marginBtn = (int) (paramWidth * 1/10);
		missedCallsParams.bottomMargin = marginBtn;
		missedCallsParams.rightMargin = marginBtn;
		missedCallsParams.topMargin = marginBtn;
		missedCallsParams.leftMargin = 0;
		holder.missedCallsLayout.setLayoutParams(missedCallsParams);
	}

	/**
	 * Redraws, then rebuilds the checked map from the fragment's selected position alone, falling
	 * back to the first call row when nothing is selected. A valid index is stored with a null
	 * placeholder, and when it is above 0 the position just before it is marked too; an invalid
	 * index resets the selection to -1. For example, on a phone with nothing selected and count 5,
	 * index 2 is chosen and keys 2 and 1 are marked.
	 */
	public void refreshSelection() {
		notifyDataSetChanged();
		int selectedIndex = fragment.getSelectedPosition();
		fragment.getCheckedViews().clear();
		if (selectedIndex == -1) {
			// Default to the first call row
			if (ScreenUtils.isTablet())
				selectedIndex = 0;
			else
				selectedIndex = 2;
		}
		if (isValidPosition(selectedIndex)) {
			fragment.setSelectedPosition(selectedIndex);
			fragment.getCheckedViews().put(selectedIndex, null);
			if (selectedIndex > 0)
				fragment.getCheckedViews().put(selectedIndex - 1, null);
		}
		else
			fragment.setSelectedPosition(-1);
	}
}
