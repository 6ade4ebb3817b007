/*
 * Captures six strings and a list at construction and, when run, passes them unchanged and in the
 * same order to the history detail fragment's refreshDetails. This lets the refresh be posted as a
 * Runnable to run later; the items list is held by reference, so changes made to it before run are
 * seen by the fragment.
 */
package belrotec.com;

import java.util.List;

class HistoryUpdateRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final HistoryDetailFragment historyFragment;
	final String text1;
	final  String text2;
	final  String text3;
	final String text4;
	final  String text5;
	final  String text6;
	final List items;
	
	HistoryUpdateRunnable(LinphoneActivity activity, HistoryDetailFragment historyFragment, String text1, String text2, String text3, String text4, String text5, String text6, List items) {
		this.activity = activity;
		this.historyFragment = historyFragment;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
		this.text5 = text5;
		this.text6 = text6;
		this.items = items;
	}

	@Override
	public void run() {
		historyFragment.refreshDetails( text1,  text2,  text3,  text4,  text5,  text6,  items);
	}

}
