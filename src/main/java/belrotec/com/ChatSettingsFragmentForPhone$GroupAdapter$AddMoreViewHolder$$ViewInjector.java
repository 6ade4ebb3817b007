/*
 * Binds the add-member row holder: inject finds the title text and the cell container by id within
 * source and stores them, and reset clears both. The cell is kept as a plain View, since only its
 * layout params are changed.
 */
package belrotec.com;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChatSettingsFragmentForPhone$GroupAdapter$AddMoreViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final belrotec.com.ChatSettingsFragmentForPhone.GroupAdapter.AddMoreViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624050, "field 'txvTitle'");
        target.titleView = (TextView) view;

        view = finder.findRequiredView(source, 2131624258, "field 'cellData'");
        target.cellView = view;

    }

    public static void reset(belrotec.com.ChatSettingsFragmentForPhone.GroupAdapter.AddMoreViewHolder target) {
        target.titleView = null;
        target.cellView = null;

    }
}
