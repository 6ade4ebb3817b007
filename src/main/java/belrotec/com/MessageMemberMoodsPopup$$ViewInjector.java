/*
 * Binds the three view fields of MessageMemberMoodsPopup by looking each one up as a required view
 * in the given source. reset nulls the same three fields so the popup keeps no view references
 * afterwards.
 */
package belrotec.com;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MessageMemberMoodsPopup$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageMemberMoodsPopup target , Object source) {
        target.titleView = (TextView) finder.findRequiredView(source, 2131624050, "field 'txvTitle'");
        target.contactsList = (ListView) finder.findRequiredView(source, 2131624271, "field 'lstContacts'");
        target.titleContainer = finder.findRequiredView(source, 2131624047, "field 'rl_title_container'");
    }

    public static void reset(MessageMemberMoodsPopup target) {
        target.titleView = null;
        target.contactsList = null;
        target.titleContainer = null;
    }
}
