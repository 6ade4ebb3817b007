/*
 * Binds CoverView's view fields to views found by id in the given source, and clears them again.
 * inject looks up six single views and five check boxes through ButterKnife's required lookup,
 * which throws when an id is absent. reset nulls every bound field, so the view objects are no
 * longer held through them.
 */
package belrotec.com;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

public class CoverView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CoverView target, Object source) {
    View view;
    // The description string is only used to name the field in the error when the lookup fails.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
      view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlCover, "field 'rlCover'");
    target.coverContainer = (RelativeLayout) view;
      view = finder.findRequiredView(source, R.id.coversView, "field 'coversView'");
    target.coversFlipper = (ViewFlipper) view;
      view = finder.findRequiredView(source, R.id.progressBarCover, "field 'progressBarCover'");
    target.progressBar = (ProgressBar) view;
      view = finder.findRequiredView(source, R.id.coverGradient, "field 'coverGradient'");
    target.coverGradient = (ImageView) view;
		// The five check boxes are bound as one list in id order, so index 0 is checkBox1 and
		// index 4 is checkBox5.
		target.checkBoxes = ButterKnife.Finder.listOf(
      (CheckBox) finder.findRequiredView(source, R.id.checkBox1, "checkboxs"), 
      (CheckBox) finder.findRequiredView(source, R.id.checkBox2, "checkboxs"), 
      (CheckBox) finder.findRequiredView(source, R.id.checkBox3, "checkboxs"), 
      (CheckBox) finder.findRequiredView(source, R.id.checkBox4, "checkboxs"), 
      (CheckBox) finder.findRequiredView(source, R.id.checkBox5, "checkboxs"));
	}

  public static void reset(CoverView target) {
    target.avatar = null;
      target.userName = null;
    target.coverContainer = null;
      target.coversFlipper = null;
      target.progressBar = null;
      target.coverGradient = null;
    target.checkBoxes = null;
  }
}
