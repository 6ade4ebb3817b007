/*
 * Binds the name-change fragment's views by resource id and clears them again. inject looks up
 * seven views in source and casts each into the matching field of target, and reset sets those
 * same fields back to null so the fragment stops holding a discarded view tree.
 */
package belrotec.com.dialog.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

// Injector for UserNameChangingFragment
public class UserNameChangingFragment$$ViewInjector {

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. Each cast must match the widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.UserNameChangingFragment target, Object source) {
    
    target.titleView = (TextView) finder.findRequiredView(source,R.id.title,"field 'title'");
    
    
    target.cancelButton = (Button) finder.findRequiredView(source,R.id.btnCancel,"field 'btnCancel'");
    
    
    target.doneButton = (Button) finder.findRequiredView(source,R.id.btnDone,"field 'btnDone'");
    
    
    target.firstNameEdit = (EditText) finder.findRequiredView(source,R.id.firstNameEdt,"field 'firstNameEdt'");
    
    
    target.lastNameEdit = (EditText) finder.findRequiredView(source,R.id.lastNameEdt,"field 'lastNameEdt'");
    
    
    target.dividerLine = (ImageView) finder.findRequiredView(source,R.id.line,"field 'line'");
    
    
    target.headerLayout = (LinearLayout) finder.findRequiredView(source,R.id.ll_header,"field 'llHeader'");
    
    
  }

  /**
   * Call only when the fragment is done with its views, because any later access to these fields
   * sees null.
   */
  public static void reset(belrotec.com.dialog.fragment.UserNameChangingFragment target) {
    
    target.titleView = null;
    
    
    target.cancelButton = null;
    
    
    target.doneButton = null;
    
    
    target.firstNameEdit = null;
    
    
    target.lastNameEdit = null;
    
    
    target.dividerLine = null;
    
    
    target.headerLayout = null;
    
    
  }
}
