/*
 * Binds the views of a MessageImagesViewFragment from its inflated layout and clears them again.
 * inject looks up each required view by id and casts it into the matching package-visible field,
 * and reset nulls the same five fields so the fragment stops holding them.
 */
package belrotec.com.dialog.fragment;

import butterknife.ButterKnife;

import belrotec.com.R;

public class MessageImagesViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.MessageImagesViewFragment target, Object source) {
    target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.paper, "field 'paper'");
    target.toolsBox = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlToolsBox, "field 'rlToolsBox'");
    target.btnBack = (android.widget.TextView) finder.findRequiredView(source, R.id.txv_btn_back_IMS, "field 'btnBack'");
    // The save button id is taken from the library's R class, while every other view here uses the
    // app's R.
    target.btnSave = (android.widget.TextView) finder.findRequiredView(source, com.talroren.whiteboard_view_library.R.id.txv_btn_save_IMS, "field 'btnSave'");
    target.txvCount = (android.widget.TextView) finder.findRequiredView(source, R.id.txvCount, "field 'txvCount'");
  }

  public static void reset(belrotec.com.dialog.fragment.MessageImagesViewFragment target) {
    target.viewPager = null;
    target.toolsBox = null;
    target.btnBack = null;
    target.btnSave = null;
    target.txvCount = null;
  }
}
