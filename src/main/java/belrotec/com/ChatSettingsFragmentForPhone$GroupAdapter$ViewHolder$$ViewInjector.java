/*
 * Binds a member row holder's six views by resource id within source. The text and image views are
 * cast to their widget types, while the owner icon and the cell stay plain View. reset clears the
 * same six fields to null.
 */
package belrotec.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChatSettingsFragmentForPhone$GroupAdapter$ViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final belrotec.com.ChatSettingsFragmentForPhone.GroupAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624121, "field 'name'");
        target.nameView = (TextView) view;

        view = finder.findRequiredView(source, 2131624263, "field 'icon_owner'");
        target.ownerIcon = view;

        view = finder.findRequiredView(source, 2131624008, "field 'imageContact'");
        target.avatarView = (ImageView) view;

        view = finder.findRequiredView(source, 2131624264, "field 'imgvNext'");
        target.nextView = (ImageView) view;

        view = finder.findRequiredView(source, 2131624209, "field 'imgvDelete'");
        target.deleteView = (ImageView) view;

        // This is the same id as the add-member holder's cell, so both row layouts share one
        // container id, which getView resizes in either case.
        view = finder.findRequiredView(source, 2131624258, "field 'cellData'");
        target.cellView = view;

    }

    public static void reset(belrotec.com.ChatSettingsFragmentForPhone.GroupAdapter.ViewHolder target) {
        target.nameView = null;
        target.ownerIcon = null;
        target.avatarView = null;
        target.nextView = null;
        target.deleteView = null;
        target.cellView = null;

    }
}
