/*
 * Binds the chat settings screen's widgets to the fields of the fragment passed as target. inject
 * asks the finder for each required view by resource id within source, casts it to the field's
 * type and stores it. The quoted field name goes into the error ButterKnife raises when a view is
 * missing. reset sets the same seven fields back to null, so it undoes inject and lets the
 * fragment drop its view references.
 */
package belrotec.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChatSettingsFragmentForPhone$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final belrotec.com.ChatSettingsFragmentForPhone target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624197, "field 'lstvGroupView'");
        // A view of the wrong widget type fails at this cast with a ClassCastException, not in the
        // finder.
        target.groupListView = (ListView) view;

        view = finder.findRequiredView(source, 2131624193, "field 'imgvMessageBackground'");
        target.backgroundImage = (ImageView) view;

        view = finder.findRequiredView(source, 2131624196, "field 'txvMemberTitle'");
        target.memberTitle = (TextView) view;

        view = finder.findRequiredView(source, 2131624195, "field 'rlMemberHeader'");
        target.memberHeader = (RelativeLayout) view;

        view = finder.findRequiredView(source, 2131624189, "field 'changingGroupNameView'");
        target.nameChangeView = (RelativeLayout) view;

        view = finder.findRequiredView(source, 2131624192, "field 'messageBackgroundSettingView'");
        target.backgroundSettingView = (RelativeLayout) view;

        view = finder.findRequiredView(source, 2131624190, "field 'imgv_next_name_changing'");
        target.nameNextImage = (ImageView) view;

    }

    public static void reset(belrotec.com.ChatSettingsFragmentForPhone target) {
        target.groupListView = null;
        target.backgroundImage = null;
        target.memberTitle = null;
        target.memberHeader = null;
        target.nameChangeView = null;
        target.backgroundSettingView = null;
        target.nameNextImage = null;

    }
}
