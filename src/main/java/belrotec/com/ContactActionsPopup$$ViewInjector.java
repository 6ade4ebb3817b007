/*
 * Binds the contact popup's five views by resource id within the dialog passed as source: the
 * title text, the call, message and delete buttons, and the deleteLine layout. reset clears the
 * same five fields. ContactActionsPopup calls inject right after setContentView, because the views
 * exist only from then on.
 */
package belrotec.com;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContactActionsPopup$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final belrotec.com.ContactActionsPopup target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624050, "field 'title'");
        target.titleView = (TextView) view;

        view = finder.findRequiredView(source, 2131624253, "field 'btnCall'");
        target.callButton = (Button) view;

        view = finder.findRequiredView(source, 2131624254, "field 'btnMessage'");
        target.messageButton = (Button) view;

        view = finder.findRequiredView(source, 2131624256, "field 'btnDelete'");
        target.deleteButton = (Button) view;

        view = finder.findRequiredView(source, 2131624255, "field 'lineDelete'");
        target.deleteLine = (LinearLayout) view;

    }

    public static void reset(belrotec.com.ContactActionsPopup target) {
        target.titleView = null;
        target.callButton = null;
        target.messageButton = null;
        target.deleteButton = null;
        target.deleteLine = null;

    }
}
