/*
 * Binds the background popup's views through ButterKnife's Finder, and unbinds them by setting the
 * same fields back to null. inject fills the two buttons, the pager and the list of check boxes.
 * reset is its inverse and clears exactly those four fields.
 */
package belrotec.com.zbackup_code;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

public class MessageBgChangingPopup$$ViewInjector {
    /**
     * findRequiredView fails instead of returning null when a view is absent, so after inject
     * every bound field refers to a real view. The quoted string only names the field in that
     * failure message.
     */
    public static void inject(ButterKnife.Finder finder, final MessageBgChangingPopup popup, Object source) {
        popup.cancelButton = ((Button) finder.findRequiredView(source, 2131624558, "field 'btnCancel'"));
        popup.chooseButton = ((Button) finder.findRequiredView(source, 2131624559, "field 'btnChoose'"));
        popup.viewPager = ((ViewPager) finder.findRequiredView(source, 2131624188, "field 'viewPager'"));
        // The array order fixes each check box's index in checkBoxes, which selectItem relies on.
        // There are 21 entries, with indices 0 to 20, matching the range onClick maps check box
        // ids to.
        popup.checkBoxes = ButterKnife.Finder.listOf(new CheckBox[]{(CheckBox) finder.findRequiredView(source, 2131624561, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624413, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624414, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624415, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624416, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624417, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624562, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624563, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624564, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624565, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624566, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624567, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624568, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624569, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624570, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624571, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624572, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624573, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624574, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624575, "lstCheckBox"), (CheckBox) finder.findRequiredView(source, 2131624576, "lstCheckBox")});
    }

    public static void reset(MessageBgChangingPopup popup) {
        popup.cancelButton = null;
        popup.chooseButton = null;
        popup.viewPager = null;
        popup.checkBoxes = null;
    }
}
