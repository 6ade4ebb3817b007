/*
 * Binds DialogFragmentWrapper's title, option areas, header, footer, containers and pager to views
 * under a source, and reset clears the same eight fields to null. Every lookup uses
 * findRequiredView, so each view must be present in the inflated layout, or binding fails.
 */
package belrotec.com.dialogfragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.whiteboard_view_library.R;

import belrotec.com.extra.CustomViewPager;

public class DialogFragmentWrapper$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DialogFragmentWrapper target, Object source) {
        target.titleText = (TextView) finder.findRequiredView(source, 2131624050, "field 'txvTitle'");
        target.optionsLeftLayout = (LinearLayout) finder.findRequiredView(source, 2131624332, "field 'lnlOptionsLeft'");
        target.optionsRightLayout = (LinearLayout) finder.findRequiredView(source, 2131624333, "field 'lnlOptionsRight'");
        target.headerLayout = (RelativeLayout) finder.findRequiredView(source, 2131624331, "field 'rtlHeader'");
        target.footerLayout = (RelativeLayout) finder.findRequiredView(source, 2131624335, "field 'rtlFooter'");
        target.mainContainer = finder.findRequiredView(source, 2131624334, "field 'mainContainer'");
        // Unlike the other lookups, this id is taken by name from the whiteboard library's R class
        // rather than written as a literal number.
        target.containerLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.pagerView = (CustomViewPager) finder.findRequiredView(source, 2131624201, "field 'pagerView'");
    }

    /**
     * Setting these to null drops the dialog's references to its old views.
     */
    public static void reset(DialogFragmentWrapper target) {
        target.titleText = null;
        target.optionsLeftLayout = null;
        target.optionsRightLayout = null;
        target.headerLayout = null;
        target.footerLayout = null;
        target.mainContainer = null;
        target.containerLayout = null;
        target.pagerView = null;
    }
}
