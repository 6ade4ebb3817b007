/*
 * Binds the call popup's widgets from an inflated dialog onto OutgoingPopup's package-visible
 * fields, and clears them again. inject must run after the dialog's content view is set, since
 * every lookup searches source; reset nulls each field that inject assigned.
 */
package belrotec.com;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OutgoingPopup$$ViewInjector {
    /**
     * Each required lookup fails with the quoted field name when the id is absent from source, and
     * each cast must match the widget type in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final belrotec.com.OutgoingPopup target, Object source) {
        target.imgBtnMute = (ImageView) finder.findRequiredView(source, R.id.btnMute, "field 'imgBtnMute'");
        target.imgBtnNotePad = (ImageView) finder.findRequiredView(source, R.id.btnNotePad, "field 'imgBtnNotePad'");
        // The speaker button is looked up as optional, so a layout without it leaves imgBtnSpeaker
        // null instead of failing.
        target.imgBtnSpeaker = (ImageView) finder.findOptionalView(source, R.id.btnSpeaker);
        target.imgBtnGame = (ImageView) finder.findRequiredView(source, R.id.btnGames, "field 'imgBtnGame'");
        target.imgBtnEnd = (ImageView) finder.findRequiredView(source, R.id.btnEnd, "field 'imgBtnEnd'");
        target.timer = (Chronometer) finder.findRequiredView(source, R.id.contact_duration, "field 'timer'");
        target.imgAvatar = (ImageView) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.txvState = (TextView) finder.findRequiredView(source, R.id.callee_status, "field 'txvState'");
        target.txvRinging = (TextView) finder.findRequiredView(source, R.id.txvRinging, "field 'txvRinging'");
        target.l_state = finder.findRequiredView(source, R.id.l_call_state, "field 'l_state'");
        target.lsv_marquee = (ListView) finder.findRequiredView(source, R.id.lsv_marquee, "field 'lsv_marquee'");
    }

    /**
     * Drops every view reference set by inject; any later access through these fields sees null.
     */
    public static void reset(belrotec.com.OutgoingPopup target) {
        target.imgBtnMute = null;
        target.imgBtnNotePad = null;
        target.imgBtnSpeaker = null;
        target.imgBtnGame = null;
        target.imgBtnEnd = null;
        target.timer = null;
        target.imgAvatar = null;
        target.txvState = null;
        target.txvRinging = null;
        target.l_state = null;
        target.lsv_marquee = null;
    }
}
