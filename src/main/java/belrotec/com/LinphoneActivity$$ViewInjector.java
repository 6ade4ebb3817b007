/*
 * Binds the views of a LinphoneActivity layout into its fields and clears them again. inject looks
 * up each view through the ButterKnife finder by resource id and casts it to the field's type.
 * reset sets the same fields back to null. inject must run before any of these fields is read, or
 * they are still null.
 */
package belrotec.com;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

public class LinphoneActivity$$ViewInjector {
    /**
     * The first eight lookups are required. findRequiredView throws when the id is absent, so a
     * layout missing any of these views cannot be bound. The quoted description only appears in
     * that error message and plays no part in choosing the view.
     */
    public static void inject(ButterKnife.Finder finder, final LinphoneActivity target, Object source) {
        target.historyBadge = (TextView) finder.findRequiredView(source, 2131624075, "field 'missedCalls'");
        target.chatBadge = (TextView) finder.findRequiredView(source, 2131624468, "field 'missedChats'");
        target.contactsTab = (RelativeLayout) finder.findRequiredView(source, 2131624461, "field 'contacts'");
        target.historyTab = (RelativeLayout) finder.findRequiredView(source, 2131624470, "field 'history'");
        target.chatTab = (RelativeLayout) finder.findRequiredView(source, 2131624466, "field 'chat'");
        target.settingsTab = (RelativeLayout) finder.findRequiredView(source, 2131624463, "field 'notepad'");
        target.extraTab = (RelativeLayout) finder.findRequiredView(source, 2131624492, "field 'settings'");
        target.chatPanel = (RelativeLayout) finder.findRequiredView(source, 2131624456, "field 'rlMenu'");
        // The remaining six lookups are optional: findOptionalView returns null when the id is
        // absent. Code that reads emptyContainer through loadingBar must therefore allow for null.
        target.emptyContainer = (LinearLayout) finder.findOptionalView(source, 2131624481);
        target.secondaryContainer = (LinearLayout) finder.findOptionalView(source, 2131624474);
        target.avatarView = (ImageView) finder.findOptionalView(source, 2131624078);
        target.nameView = (TextView) finder.findOptionalView(source, 2131624288);
        target.coverFlipper = (ViewFlipper) finder.findOptionalView(source, 2131624281);
        target.loadingBar = (ProgressBar) finder.findOptionalView(source, 2131624289);
    }

    /**
     * Clears all fourteen fields that inject assigns, required and optional alike. A field added
     * to inject needs a matching null here.
     */
    public static void reset(LinphoneActivity target) {
        target.historyBadge = null;
        target.chatBadge = null;
        target.contactsTab = null;
        target.historyTab = null;
        target.chatTab = null;
        target.settingsTab = null;
        target.extraTab = null;
        target.chatPanel = null;
        target.emptyContainer = null;
        target.secondaryContainer = null;
        target.avatarView = null;
        target.nameView = null;
        target.coverFlipper = null;
        target.loadingBar = null;
    }
}
