/*
 * Binds the contact popup's list, its empty-list text view and its search box through
 * ButterKnife's Finder. reset sets those same three fields back to null.
 */
package belrotec.com.zbackup_code;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MessageNewPopup$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageNewPopup popup, Object source) {
        // Each lookup fails if its view is missing, so after inject none of the three fields is
        // null.
        popup.contactList = ((ListView) finder.findRequiredView(source, 2131624271, "field 'iContactList'"));
        popup.noContactView = ((TextView) finder.findRequiredView(source, 2131624272, "field 'noContact'"));
        popup.searchBox = ((EditText) finder.findRequiredView(source, 2131624276, "field 'searchBox'"));
    }

    public static void reset(MessageNewPopup popup) {
        popup.contactList = null;
        popup.noContactView = null;
        popup.searchBox = null;
    }
}
