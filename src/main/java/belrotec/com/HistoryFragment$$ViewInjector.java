/*
 * Binds HistoryFragment's view fields from a source view through the ButterKnife finder in inject,
 * and clears the same seven fields in reset.
 */
package belrotec.com;

import butterknife.ButterKnife;

/**
 * View injector for HistoryFragment.
 */
public class HistoryFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder f, final HistoryFragment t, final java.lang.Object source) {
        
        // Required lookups fail with the quoted field description when the view is absent, so
        // these three fields are never left null by inject.
        t.noCallHistory = (android.widget.TextView)f.findRequiredView(source, 2131624383,"field 'noCallHistory'");
        t.noMissedCallHistory = (android.widget.TextView)f.findRequiredView(source, 2131624384,"field 'noMissedCallHistory'");
        // Optional lookups may leave editButton, doneButton, allTab and missedTab null;
        // HistoryFragment dereferences these four only inside tablet branches.
        t.editButton = (android.widget.TextView)f.findOptionalView(source, 2131624204);
        t.doneButton = (android.widget.TextView)f.findOptionalView(source, 2131624205);
        t.historyList = (android.widget.ListView)f.findRequiredView(source, 2131624382,"field 'historyList'");
        t.allTab = (android.widget.TextView)f.findOptionalView(source, 2131624071);
        t.missedTab = (android.widget.TextView)f.findOptionalView(source, 2131624075);
    }
    
    /**
     * Sets every field bound by inject back to null, so the fragment keeps no reference to the
     * released views.
     */
    public static void reset(final HistoryFragment t) {
        
        t.noCallHistory = null;
        t.noMissedCallHistory = null;
        t.editButton = null;
        t.doneButton = null;
        t.historyList = null;
        t.allTab = null;
        t.missedTab = null;
    }
}
