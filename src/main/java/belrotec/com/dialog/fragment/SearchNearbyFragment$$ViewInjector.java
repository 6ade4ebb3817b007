/*
 * Binds SearchNearbyFragment's result list and empty-state label from the inflated layout by id in
 * inject, and nulls both fields in reset so the fragment drops its view references.
 */
package belrotec.com.dialog.fragment;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SearchNearbyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.SearchNearbyFragment target, Object source) {
    target.searchResults = (android.widget.ListView) finder.findRequiredView(source, R.id.lvSearchResult, "field 'lvSearchResult'");
    target.noContact = (android.widget.TextView) finder.findRequiredView(source, R.id.noContact, "field 'noContact'");
  }

  public static void reset(belrotec.com.dialog.fragment.SearchNearbyFragment target) {
    target.searchResults = null;
    target.noContact = null;
  }
}
