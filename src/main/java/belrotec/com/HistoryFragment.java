/*
 * Shows the call history: call logs from the app database are grouped by display name, direction
 * and missed status into callGroups, which HistoryFragmentAdapter renders, and the user can switch
 * between all and missed-only calls, delete whole groups in edit mode, or open or dial a group. On
 * phones keys 0 and 1 of callGroups are reserved null placeholders, so real groups start at key 2
 * and an empty history means size 2; on tablets groups start at key 0. groupCalls must run before
 * updateEmptyState or the adapter read callGroups, and setupViews, refresh, onClick and
 * onItemClick all regroup and then refresh the adapter's selection unless the list is empty.
 * selectedPosition and checkedViews hold the highlighted row state and are exposed to other
 * classes through getters.
 */
package belrotec.com;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.mediastream.Log;

import belrotec.com.adapter.HistoryFragmentAdapter;
import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.HistoryActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;

/**
 * Fragment displaying call history.
 */
public class HistoryFragment extends FragmentWrapper implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public ListView historyList;
	/**
	 * Filled by the view injector; these tab and button fields may be null and are only used on
	 * tablets.
	 */
	TextView allTab;
	TextView missedTab;
	TextView noCallHistory;
	TextView noMissedCallHistory;
	TextView editButton;
	TextView doneButton;

	HistoryFragmentAdapter adapter;
	/**
	 * Maps a group key, which is also the list row position, to that group's calls, newest first;
	 * groupCalls replaces the whole array each time.
	 */
	private SparseArray<List<CallLog>> callGroups;
	/**
	 * Chooses which empty-state text updateEmptyState shows; the tab clicks set it and setupViews
	 * and refresh reset it to false.
	 */
	boolean missedOnly;
	/**
	 * When true, a row click deletes that whole group from the database instead of opening it;
	 * toggled by the tablet edit/done buttons and by the action bar callback.
	 */
	boolean editMode;
	/**
	 * -1 means no row is selected; compared with the positions passed to the adapter callback.
	 */
	int selectedPosition = -1;
	/**
	 * Created in setupViews, so setupViews must run before refresh posts through it.
	 */
	private Handler postResultHandler3;
	
	/**
	 * Row position to row view for the rows selectRow last marked; the row above the selection is
	 * stored with a null view when it is off screen.
	 */
	private Map<Integer, View> checkedViews = new HashMap<Integer, View>();

	public boolean isMissedOnly() {
		return missedOnly;
	}

	public void setMissedOnly(boolean b) {
		missedOnly = b;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public Map<Integer, View> getCheckedViews() {
		return checkedViews;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history, container, false);
		return view;
	}
	
	@Override
	protected void setupViews() {
		
		// A Handler built with no arguments binds to the calling thread's Looper, so runnables
		// posted by refresh run on this thread.
		postResultHandler3 = new Handler();
		
		// The groups must exist before the adapter is built from callGroups.
		groupCalls(App.getDatabase().getCallLogs());
				
		adapter = new HistoryFragmentAdapter(App.getAppContext(), this, callGroups);
		
		adapter.setCallback(new ICallback() {
			
			@Override
			public Object doIt(Object... objects) {
				// The position arrives as objects[0]; only a match with the selected row re-checks
				// it, and on tablets the detail pane is reopened only if it is not already
				// visible.
				int position = (Integer) objects[0];

				if (position == selectedPosition) {
					historyList.setItemChecked(position, true);
					// check detailfragment not visible
					if (!LinphoneActivity.getInstance().getHistoryDetailFragment().isVisible()) {
						if (ScreenUtils.isTablet())
							openCallGroup(selectedPosition);
					}
				}
				return null;
			}
		});
		
		// Starts on the all view, matching allTab being disabled below.
		missedOnly = false;

		historyList.setOnItemClickListener(this);
		historyList.setAdapter(adapter);
		
		if (ScreenUtils.isTablet()) {
			allTab.setOnClickListener(this);
			// The disabled tab marks the current filter; onClick swaps which one is disabled.
			allTab.setEnabled(false);

			missedTab.setOnClickListener(this);
			
			// set font name for edit button
			editButton.setTypeface(ScreenUtils.typeface);

			editButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
		} 
		// end tablet
		adjustLayout();
	}

	/**
	 * Sizes views from the screen dimensions and needs getView() to be non-null; on tablets e.g.
	 * screenHeight 1600 gives an edit field 64 px high, a tab bar 48 px high, tabs 64 px high and
	 * tab side margins of 16 px.
	 */
	public void adjustLayout() {
		if (ScreenUtils.isTablet()) {
			LinearLayout editField = (LinearLayout) this.getView().findViewById(R.id.editField);
			LayoutParams editFieldParams = editField.getLayoutParams();
			editFieldParams.height = (int) (0.04f * ScreenUtils.screenHeight);
			
			// resize edit button
			editButton.setTextSize(25f / ScreenUtils.density);
			// Copying the existing params into LinearLayout.LayoutParams keeps their size while
			// adding the gravity and weight that plain LayoutParams lack.
			LinearLayout.LayoutParams editButtonParams = new LinearLayout.LayoutParams(editButton.getLayoutParams());
			editButtonParams.gravity = Gravity.CENTER;
			editButtonParams.width = LayoutParams.MATCH_PARENT;
			editButtonParams.height = LayoutParams.MATCH_PARENT;
			editButtonParams.weight = 1.666f;
			editButton.setLayoutParams(editButtonParams);
			
			// resize done button
			doneButton.setTextSize(25f / ScreenUtils.density);
			LinearLayout.LayoutParams doneButtonParams = new LinearLayout.LayoutParams(doneButton.getLayoutParams());
			doneButtonParams.gravity = Gravity.CENTER;
			doneButtonParams.width = LayoutParams.MATCH_PARENT;
			doneButtonParams.height = LayoutParams.MATCH_PARENT;
			doneButtonParams.weight = 1.666f;
			doneButton.setLayoutParams(doneButtonParams);
			
			// resize tab bar
			LinearLayout tabBar = (LinearLayout)getView().findViewById(R.id.tab_bar);
			LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(tabBar.getLayoutParams());
			tabBarParams.gravity = Gravity.CENTER;
			tabBarParams.height = (int)(ScreenUtils.screenHeight * 0.03f);
			tabBarParams.width = LayoutParams.MATCH_PARENT;
			tabBarParams.weight = 0.678f;
			tabBar.setLayoutParams(tabBarParams);
			
			// resize all tab
			allTab.setTextSize(25f / ScreenUtils.density);
			LinearLayout.LayoutParams allTabParams = new LinearLayout.LayoutParams(allTab.getLayoutParams());
			allTabParams.width = LayoutParams.MATCH_PARENT;
			allTabParams.height = (int)(ScreenUtils.screenHeight * 0.04f);
			allTabParams.gravity = Gravity.CENTER;
			allTabParams.weight = 1f;
			allTabParams.leftMargin = allTabParams.rightMargin = (int)(ScreenUtils.screenHeight * 0.01f);
			allTab.setLayoutParams(allTabParams);
			
			// resize miss tab
			missedTab.setTextSize(25f / ScreenUtils.density);
			LinearLayout.LayoutParams missedTabParams = new LinearLayout.LayoutParams(missedTab.getLayoutParams());
			missedTabParams.width = LayoutParams.MATCH_PARENT;
			missedTabParams.height = (int)(ScreenUtils.screenHeight * 0.04f);
			missedTabParams.gravity = Gravity.CENTER;
			missedTabParams.weight = 1f;
			missedTabParams.leftMargin = missedTabParams.rightMargin = (int)(ScreenUtils.screenHeight * 0.01f);
			missedTab.setLayoutParams(missedTabParams);
			
			// resize no history view
			noCallHistory.setTextSize(40f / ScreenUtils.density);
			RelativeLayout.LayoutParams noHistParams = new RelativeLayout.LayoutParams(noCallHistory.getLayoutParams());
			noHistParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			noHistParams.addRule(RelativeLayout.CENTER_VERTICAL);
			noHistParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The int cast applies before the division, so this is integer division: a height of
			// 1600 gives a margin of 266.
			noHistParams.topMargin = (int)ScreenUtils.screenHeight/6;
			noCallHistory.setLayoutParams(noHistParams);
			// Width and height are then set on the params object just installed.
			noCallHistory.getLayoutParams().width = (int)(ScreenUtils.screenWidth * 0.4f);
			// Keeps a 486:270 width-to-height ratio: a width of 480 gives a height of 266.
			noCallHistory.getLayoutParams().height = (int)(noCallHistory.getLayoutParams().width * 270f / 486f);
			
			// resize no missed history view
			noMissedCallHistory.setTextSize(40f / ScreenUtils.density);
			RelativeLayout.LayoutParams noMissedParams = new RelativeLayout.LayoutParams(noMissedCallHistory.getLayoutParams());
			noMissedParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			noMissedParams.addRule(RelativeLayout.CENTER_VERTICAL);
			noMissedParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			noMissedParams.topMargin = (int)ScreenUtils.screenHeight/6;
			noMissedCallHistory.setLayoutParams(noMissedParams);
			noMissedCallHistory.getLayoutParams().width = (int)(0.4f * ScreenUtils.screenWidth);
			noMissedCallHistory.getLayoutParams().height = (int)(noMissedCallHistory.getLayoutParams().width * 270f / 486f);
		} else {
			// resize no history view
			noCallHistory.setTextSize(40f / ScreenUtils.density);
			RelativeLayout.LayoutParams noHistParams = new RelativeLayout.LayoutParams(noCallHistory.getLayoutParams());
			noHistParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			noHistParams.addRule(RelativeLayout.CENTER_VERTICAL);
			noHistParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The cast applies to the height alone, then the value is multiplied and divided as
			// ints: 1600 gives 640, placing the text lower than on tablets.
			noHistParams.topMargin = (int)ScreenUtils.screenHeight * 2/5;
			noCallHistory.setLayoutParams(noHistParams);
			noCallHistory.getLayoutParams().width = (int)(ScreenUtils.screenWidth * 0.8f);
			noCallHistory.getLayoutParams().height = (int)(noCallHistory.getLayoutParams().width * 270f / 486f);
			
			// resize no missed history view
			noMissedCallHistory.setTextSize(40f / ScreenUtils.density);
			RelativeLayout.LayoutParams noMissedParams = new RelativeLayout.LayoutParams(noMissedCallHistory.getLayoutParams());
			noMissedParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			noMissedParams.addRule(RelativeLayout.CENTER_VERTICAL);
			noMissedParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			noMissedParams.topMargin = (int)ScreenUtils.screenHeight * 2/5;
			noMissedCallHistory.setLayoutParams(noMissedParams);
			noMissedCallHistory.getLayoutParams().width = (int)(0.8f * ScreenUtils.screenWidth);
			noMissedCallHistory.getLayoutParams().height = (int)(noMissedCallHistory.getLayoutParams().width * 270f / 486f);
		}
	}

	/**
	 * Returns true when there is nothing to list, after showing the empty text that matches
	 * missedOnly and asking the activity for the EMPTY screen; callers skip
	 * adapter.refreshSelection in that case.
	 */
	public boolean updateEmptyState() {
		if (ScreenUtils.isTablet()) {
			if (callGroups.size() == 0) {
				if (missedOnly) {
					noMissedCallHistory.setVisibility(View.VISIBLE);
					noCallHistory.setVisibility(View.GONE);
				} else {
					noMissedCallHistory.setVisibility(View.GONE);
					noCallHistory.setVisibility(View.VISIBLE);
				}
				historyList.setVisibility(View.GONE);
				LinphoneActivity.getInstance().showScreen(
						FragmentsAvailable.EMPTY, null);
				return true;
			} else {
				noCallHistory.setVisibility(View.GONE);
				noMissedCallHistory.setVisibility(View.GONE);
				historyList.setVisibility(View.VISIBLE);
				return false;
			}
		} else {
			// On phones a size of 2 means only the two reserved placeholders exist; unlike the
			// tablet branch, the list stays visible.
			if (callGroups.size() == 2) {
				if (missedOnly) {
					noMissedCallHistory.setVisibility(View.VISIBLE);
					noCallHistory.setVisibility(View.GONE);
				} else {
					noMissedCallHistory.setVisibility(View.GONE);
					noCallHistory.setVisibility(View.VISIBLE);
				}
				LinphoneActivity.getInstance().showScreen(
						FragmentsAvailable.EMPTY, null);
				return true;
			} else {
				noCallHistory.setVisibility(View.GONE);
				noMissedCallHistory.setVisibility(View.GONE);
				return false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Selects the tab only when the activity exists, because getInstance is not used otherwise
		// here.
		if (LinphoneActivity.isInstantiated()) {
			LinphoneActivity lPhone = LinphoneActivity.getInstance();
			lPhone.selectTab(FragmentsAvailable.HISTORY);
		}

		if (!updateEmptyState()) {
			// Rebuilds groups and the adapter only if none was ever created; otherwise the
			// existing callGroups from the last grouping are reused.
			if (adapter == null) {
				groupCalls(App.getDatabase().getCallLogs());
				adapter = new HistoryFragmentAdapter(App.getAppContext(), this, callGroups);
			}
			adapter.refreshSelection();
		}

		if (!Constants.videoEnabled)
			AppEventsLogger.activateApp(LinphoneActivity.getInstance(),
					"YOUR_FACEBOOK_APP_ID");
	}

	/**
	 * Assigns each log to the first slot whose name, direction and missed flag all match, or else
	 * to the first empty slot, so groups keep the order of their first call in logs. The arrays
	 * have one slot per log, plus the two reserved ones on phones, so a free slot always exists.
	 * E.g. logs A incoming, B outgoing, A incoming give slot 0 {A, A} and slot 1 {B} on tablets,
	 * or slots 2 and 3 on phones.
	 */
	public void groupCalls(List<CallLog> logs) {
		callGroups = new SparseArray<List<CallLog>>();

		String[] callAddresses;
		String[] directions;
		boolean[] statuses;
		
		int size = logs.size();
		if (ScreenUtils.isTablet()) {
			callAddresses = new String[size];
			directions = new String[size];
			statuses = new boolean[size];
		} else {
			// the first two rows are reserved
			callGroups.append(0, null);
			callGroups.append(1, null);
			callAddresses = new String[size + 2];
			directions = new String[size + 2];
			statuses = new boolean[size + 2];
		}
		for (CallLog log : logs) {
			String dispName = getDisplayName(log);
			
			String logDir;
			if (CallLog.Direction.fromValue(log.getDirection()) == CallLog.Direction.incoming) {
				logDir = "Incoming";
			} else {
				logDir = "Outgoing";
			}
			
			boolean isMissed = CallLog.CallStatus.fromValue(log.getStatus()) == CallLog.CallStatus.missed;
			
			int matchingPosition = -1;
			// Phones start at 2, so the reserved slots stay null in callAddresses and are never
			// filled.
			for (int i = (ScreenUtils.isTablet() ? 0 : 2); i < callAddresses.length; i++) {
				if (callAddresses[i] == null
						|| ((callAddresses[i].equals(dispName)) && (directions[i].equals(logDir)) && (statuses[i] == isMissed) )) {
					// no group matches, create a new group
					// or a group matches, add current call to this group
					callAddresses[i] = dispName;
					directions[i] = logDir;
					statuses[i] = isMissed;
					matchingPosition = i;
					break;
				}
			}
				
			// group the calls which have the same name, direction and status
			List<CallLog> group = callGroups.get(matchingPosition,
					new ArrayList<CallLog>());
			if (group != null) {
				group.add(log);
				if (group.size() == 1) {
					// append suits SparseArray here because new keys arrive in increasing order.
					callGroups.append(matchingPosition, group);
				}
			}
		}

		// Sort groups by timestamp with quicksort, newest first
		if (ScreenUtils.isTablet()) {
			// size() works as the key bound because keys are contiguous from 0 on tablets, or from
			// 2 after the placeholders on phones; every group has at least one call, so max is
			// never negative.
			for (int i = 0; i < callGroups.size(); i++) {
				sortGroup(i, 0, callGroups.get(i).size() - 1);
			}
		} else {
			for (int i = 2; i < callGroups.size(); i++) {
				sortGroup(i, 0, callGroups.get(i).size() - 1);
			}
		}
		
		// The adapter gets the new array because callGroups was replaced, not changed in place.
		if (adapter != null) {
			adapter.setCallLogs(callGroups);
		}
	}
	
	/**
	 * Keeps only incoming missed calls and skips null entries, then groups them, so groupCalls
	 * also refreshes the adapter in this mode.
	 */
	public void filterMissed(List<CallLog> logs) {
		List<CallLog> missedCallLogs = new ArrayList<CallLog>();
		for (CallLog log : logs) {
			if (log == null) {
				continue;
			}
			if (CallLog.Direction.fromValue(log.getDirection()) == CallLog.Direction.incoming &&
					CallLog.CallStatus.fromValue(log.getStatus()) == CallLog.CallStatus.missed) {
				missedCallLogs.add(log);
			}
		}
	
		groupCalls(missedCallLogs);
	}

	/**
	 * Quicksort on one group's list, in descending timestamp order: i skips entries newer than the
	 * pivot, j skips older ones, and crossing pairs are swapped before both halves are sorted
	 * recursively. E.g. timestamps [1, 3, 2] end as [3, 2, 1].
	 */
	private void sortGroup(int groupIndex, int min, int max) {
		int i = min;
		int j = max;
		int p = (i + j) / 2;
		while (i <= j) {
			while (callGroups.get(groupIndex).get(i).getTimeStamp() > callGroups
					.get(groupIndex).get(p).getTimeStamp())
				i++;
			while (callGroups.get(groupIndex).get(j).getTimeStamp() < callGroups
					.get(groupIndex).get(p).getTimeStamp())
				j--;
			if (i <= j) {
				CallLog temp = callGroups.get(groupIndex).get(i);
				callGroups.get(groupIndex).set(i,
						callGroups.get(groupIndex).get(j));
				callGroups.get(groupIndex).set(j, temp);
				i++;
				j--;
			}
		}
		if (i < max)
			sortGroup(groupIndex, i, max);
		if (min < j)
			sortGroup(groupIndex, min, j);
	}

	/**
	 * Uses the caller's address for incoming calls and the callee's otherwise; a null log gives an
	 * empty string.
	 */
	public String getDisplayName(CallLog log) {
		String call_name = "";
		if (log == null) {
			call_name = "";
		} else {
			String call_address;
			if (CallLog.Direction.fromValue(log.getDirection()) == CallLog.Direction.incoming) {
				call_address = log.getFromAddress();
			} else {
				call_address = log.getToAddress();
			}
			// Addresses containing *999* are treated as group calls and named by their alias, with
			// a fixed fallback when the alias is empty.
			if (call_address.contains("*999*")) {
				if (log.getAlias().equals("")) {
					call_name = "Untitle group";
				} else {
					call_name = log.getAlias();
				}

			} else {
				List<ExtendedContact> listOfContact = App.getContactList();
				if (listOfContact == null || (listOfContact.size() == 0)) {
					call_name = "Unknown user";
				} else {
					// Other addresses are matched case-insensitively against each contact's first
					// number or address; with no match the bare username is returned, and with no
					// contacts a fixed unknown label.
					String tempNumber = LinphoneUtils
							.getUsernameFromAddress(call_address);
					for (int i = 0; i < listOfContact.size(); i++) {
						if (listOfContact.get(i).getNumerosOrAddresses()
								.size() > 0) {
							if (((String) listOfContact.get(i).getNumerosOrAddresses()
									.get(0)).compareToIgnoreCase(tempNumber) == 0) {
								return listOfContact.get(i).getName();
							}
						}
					}
					return tempNumber;
				}
			}
		}
		return call_name;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Adds one erase item whose item id is the id of the view the menu was opened on.
		menu.add(0, v.getId(), 0, getString(R.string.erase));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only tablets react, since the tabs and buttons get this listener only there.
		if (ScreenUtils.isTablet()) {

			// Tab clicks hide the other filter's empty text before regrouping, so updateEmptyState
			// below shows at most one empty text.
			if (id == R.id.all) {
				allTab.setEnabled(false);
				missedTab.setEnabled(true);
				missedOnly = false;
				noMissedCallHistory.setVisibility(View.GONE);
				groupCalls(App.getDatabase().getCallLogs());
			} else if (id == R.id.missed) {
				allTab.setEnabled(true);
				missedTab.setEnabled(false);
				missedOnly = true;
				noCallHistory.setVisibility(View.GONE);
				filterMissed(App.getDatabase().getCallLogs());
			} else if (id == R.id.doneSelected) {
				editButton.setVisibility(View.VISIBLE);
				doneButton.setVisibility(View.GONE);
				editMode = false;
			} else if (id == R.id.editSelected) {
				editButton.setVisibility(View.GONE);
				doneButton.setVisibility(View.VISIBLE);
				editMode = true;
			}
			
			if (!updateEmptyState()) {
				adapter.refreshSelection();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode the position is used directly as a callGroups key; nothing is deleted when
		// there are no groups, or on phones when only the placeholders exist.
		if (editMode) {
			if (callGroups == null || callGroups.size() == 0 || (!ScreenUtils.isTablet() && callGroups.size() == 2)) {
				return;
			}
			List<CallLog> group = callGroups.get(position);
			if (group == null)
				return;
			for (CallLog log : group) {
				// Every call in the group is deleted, then the groups are rebuilt from the
				// database so callGroups matches what is stored.
				App.getDatabase().deleteCallLog((int) log.getId().longValue());
			}
			groupCalls(App.getDatabase().getCallLogs());
			updateEmptyState();
			adapter.refreshSelection();
		} else if (ScreenUtils.isTablet()) {
			selectRow(position);
			openCallGroup(position);
		} else {
			// Rows 0 and 1 are the reserved phone placeholders and have no calls.
			if (position == 0 || position == 1)
				return;

			// get(0) is the newest call, because groupCalls sorts each group by descending
			// timestamp.
			CallLog log = callGroups.get(position).get(0);
			String call_address;
			if (CallLog.Direction.fromValue(log.getDirection()) == CallLog.Direction.incoming) {
				call_address = log.getFromAddress();
			} else {
				call_address = log.getToAddress();
			}
			// For a group call, an address such as sip:<id>@<defaultDomain> is reduced to <id>
			// before joining; other addresses dial the matching contact's first number and do
			// nothing when no contact matches.
			if (call_address.contains("*999*")) {
				if (call_address.contains("sip:"))
					call_address = call_address.replace("sip:", "");
				if (call_address.contains("@" + Constants.defaultDomain))
					call_address = call_address.replace("@" + Constants.defaultDomain, "");
				LinphoneActivity.getInstance().joinGroupCall(call_address);
			} else {
				ExtendedContact extendedContact = App
						.findContact(call_address);
				if (extendedContact != null) {
					LinphoneActivity.getInstance().addOutgoingAddress((String) extendedContact.getNumerosOrAddresses().get(0),
							extendedContact.getName());
				}
			}

		}
	}

	public void openCallGroup(int position) {
		CallLog log;
		if (ScreenUtils.isTablet()) {
			log = callGroups.get(position).get(0);
		} else {
			if (position == 0 || position == 1) {
				position = 2; // open the first real group instead of a reserved row
			}
			
			log = callGroups.get(position).get(0);
		}

		// The null check on log only guards the direction test; the address passed on is the
		// caller for incoming calls and the callee otherwise.
		String call_address = null;
		if (log != null
				&& CallLog.Direction.fromValue(log.getDirection()) == CallLog.Direction.incoming)
			call_address = log.getFromAddress();
		else
			call_address = log.getToAddress();
		if (call_address != null)
			LinphoneActivity.getInstance().showCallDetailIndexed(
					call_address, callGroups.get(position), position);
	}

	/**
	 * Shows the icon again on the rows marked before, then marks the selected row and the row
	 * above it and hides the icon on both, so exactly these two rows stay marked until the next
	 * selection.
	 */
	public void selectRow(int position) {
		historyList.setItemChecked(position, true);
		selectedPosition = position;
		// show add button for all checked views
		for (Map.Entry<Integer, View> entry : checkedViews.entrySet()) {
			View callView = entry.getValue();
			adapter.setIconVisible(callView, true);
		}
		checkedViews.clear();
		// show remove button this selected view
		View view = getViewAt(position);

		if (view != null) {
			// push to checked views
			checkedViews.put(Integer.valueOf(position), view);
		}

		// also track the previous row
		if (position > 0) {
			view = getViewAt(position - 1);
			if (view != null) {
				checkedViews.put(Integer.valueOf(position - 1), view);
			} else {
				// define it with null value
				checkedViews.put(Integer.valueOf(position - 1), null);
			}
		}

		// show remove button
		for (Map.Entry<Integer, View> entry : checkedViews.entrySet()) {
			// set icon visible
			View callView = entry.getValue();
			adapter.setIconVisible(callView, false);
		}

	}

	/**
	 * Turns an adapter position into a child index among the rows on screen; e.g. first visible
	 * position 10 with no headers makes position 12 child 2. Returns null for rows not currently
	 * laid out.
	 */
	private View getViewAt(int position) {
		int firstPosition = position
				- (historyList.getFirstVisiblePosition() - historyList
						.getHeaderViewsCount()); // This is the same as
													// child #0

		if (firstPosition < 0 || firstPosition >= historyList.getChildCount()) {
			Log.e("LIST",
					"Unable to get view for desired position, because it's not being displayed on screen.");
			return null;
		}

		return this.historyList.getChildAt(firstPosition);
	}

	/**
	 * Regroups at once, but only when the fragment is visible does it post the view updates: the
	 * filter goes back to all, the tabs are reset on tablets, and the selected group's detail is
	 * reopened if the adapter accepts the position.
	 */
	public void refresh() {
		groupCalls(App.getDatabase().getCallLogs());

		if (isVisible()) {

			postResultHandler3.post(new Runnable() {
				@Override
				public void run() {
					missedOnly = false;
					if (!updateEmptyState()) {
						adapter.refreshSelection();
					}
					
					if (ScreenUtils.isTablet()) {
						allTab.setEnabled(false);
						missedTab.setEnabled(true);
					}

					missedOnly = false;

					// open call detail
					if (adapter.isValidPosition(selectedPosition) && ScreenUtils.isTablet()) {
						openCallGroup(selectedPosition);
					}
				}
			});
		}
	}

	@Override
	protected void onManagerChanged(IFragmentMananger manager, boolean existed) {

		// An existing registration is updated in place; otherwise the fragment is shown as the
		// HISTORY screen.
		if (existed) {
			manager.updateFragment(FragmentsAvailable.HISTORY, this);
		} else {
			manager.showFragment(FragmentsAvailable.HISTORY, this);
		}
		
		LinphoneActivity.getInstance().startCoverFlipping();

	}

	@Override
	protected void onAttachToManager(IFragmentMananger manager) {
		// Asks the manager to pop the HISTORY group as the fragment attaches.
		manager.popGroup(FragmentsAvailable.HISTORY);
		
	}

	@Override
	public IActionBar getActionBar() {
		// Each call builds a new action bar whose callback toggles editMode and refreshes the
		// selection unless the history is empty.
		HistoryActionBar actionBar = new HistoryActionBar();
		actionBar.setHistoryCallback(new ICallback() {
			
			@Override
			public Object doIt(Object... objects) {
				editMode = !editMode;
				
				if (!updateEmptyState()) {
					adapter.refreshSelection();
				}
				
				return null;
			}
		});
		
		return actionBar;
	}
}
