/*
 * Binds the views of a ChatFragment's layout to its fields and clears them again. inject looks up
 * each view by resource id through the ButterKnife finder, searching the given source, and casts
 * it to the field's type; reset sets the same fields back to null. inject must run before the
 * fragment uses any of these fields. After reset, every one of them is null again, so fragment
 * code that runs later must not use them.
 */
package belrotec.com;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshAdvancedScrollView;

import belrotec.com.extra.AdvancedEditText;
import belrotec.com.extra.ContactsCompletionView;
import belrotec.com.ui.LinphoneScrollView;

public class ChatFragment$$ViewInjector {
    /**
     * Required lookups make the finder fail with the quoted field description when the id is
     * absent from source. Optional lookups (header title, left and right buttons, header spacer
     * and header layout) may leave those fields null, so fragment code must null-check them.
     */
    public static void inject(ButterKnife.Finder finder, final ChatFragment target, Object source) {
        // The description passed to the finder names the layout id, not the field; for example, a
        // missing inputEdit is reported as field 'message'.
        target.inputEdit = (AdvancedEditText) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.titleView = (TextView) finder.findOptionalView(source, R.id.chat_header_txv_title);
        target.leftButton = (Button) finder.findOptionalView(source, R.id.chat_header_lbtn_left);
        target.rightButton = (Button) finder.findOptionalView(source, R.id.chat_header_rbtn_right);
        target.emoticonButton = (ImageView) finder.findRequiredView(source, R.id.addMore, "field 'addMore'");
        target.voiceIcon = (ImageView) finder.findRequiredView(source, R.id.sendNotepad, "field 'sendNotepad'");
        target.sendIcon = (ImageView) finder.findRequiredView(source, R.id.btnSendText, "field 'btnSendText'");
        target.attachIcon = (ImageView) finder.findRequiredView(source, R.id.btnRecord, "field 'btnRecord'");
        target.keyboardIcon = (ImageView) finder.findRequiredView(source, R.id.btnOpenKeyboard, "field 'btnOpenKeyboard'");
        // This id comes from the whiteboard library's R class rather than this package's R, so the
        // layout must contain a view with that library's id.
        target.backButton = (ImageView) finder.findRequiredView(source, com.talroren.whiteboard_view_library.R.id.img_btn_add,
                "field 'imgBtnAddContact'");
        target.typingIndicator = (TextView) finder.findRequiredView(source, R.id.txvTypingStatus, "field 'txvTypingStatus'");
        target.recipientsView = (ContactsCompletionView) finder.findRequiredView(source, R.id.edtReveivingContacts, "field 'edtReveivingContacts'");
        target.messageContainer = (LinearLayout) finder.findRequiredView(source, R.id.messagesLayout, "field 'messagesLayout'");
        target.popupAnchor = (RelativeLayout) finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
        target.pullToRefresh = (PullToRefreshAdvancedScrollView) finder.findRequiredView(source, R.id.mPullRefreshScrollView, "field 'mPullRefreshScrollView'");
        target.touchScrollView = (LinphoneScrollView) finder.findRequiredView(source, R.id.scrlvMessageBackground, "field 'scrlvMessageBackground'");
        target.emptyLayout = (RelativeLayout) finder.findRequiredView(source, R.id.msgBackgroundLayout, "field 'msgBackgroundLayout'");
        target.contactsLayout = (RelativeLayout) finder.findRequiredView(source, R.id.msgZoneLayout, "field 'msgZoneLayout'");
        target.contactsList = (ListView) finder.findRequiredView(source, R.id.iContactList, "field 'iContactList'");
        target.touchOverlay = (FrameLayout) finder.findRequiredView(source, R.id.blindLayer, "field 'blindLayer'");
        // emptyPanel, mockPanel, headerSpacer, tabletPanel and headerView stay plain View with no
        // cast, so any view type bound to these ids is accepted.
        target.emptyPanel = finder.findRequiredView(source, R.id.l_add_new_contact, "field 'l_add_new_contact'");
        target.mockPanel = finder.findRequiredView(source, R.id.horizontalLineContactLeft, "field 'horizontalLineContactLeft'");
        target.headerSpacer = finder.findOptionalView(source, R.id.chat_header);
        target.tabletPanel = finder.findRequiredView(source, R.id.rl_contact_list, "field 'rl_contact_list'");
        target.subtitleView = (TextView) finder.findRequiredView(source, R.id.chat_header_txv_subtitle, "field 'txvStatus'");
        target.headerView = finder.findOptionalView(source, R.id.chat_header_layout);
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.prgLoadingMsg, "field 'prgLoadingMsg'");
        target.avatarView = (ImageView) finder.findRequiredView(source, R.id.imgMsgBg, "field 'imgMsgBg'");
    }

    /**
     * Nulls every field that inject assigns, in the same order, so the fragment keeps no view
     * references through them. Keep this list in step with inject whenever a binding is added or
     * removed.
     */
    public static void reset(ChatFragment target) {
        target.inputEdit = null;
        target.titleView = null;
        target.leftButton = null;
        target.rightButton = null;
        target.emoticonButton = null;
        target.voiceIcon = null;
        target.sendIcon = null;
        target.attachIcon = null;
        target.keyboardIcon = null;
        target.backButton = null;
        target.typingIndicator = null;
        target.recipientsView = null;
        target.messageContainer = null;
        target.popupAnchor = null;
        target.pullToRefresh = null;
        target.touchScrollView = null;
        target.emptyLayout = null;
        target.contactsLayout = null;
        target.contactsList = null;
        target.touchOverlay = null;
        target.emptyPanel = null;
        target.mockPanel = null;
        target.headerSpacer = null;
        target.tabletPanel = null;
        target.subtitleView = null;
        target.headerView = null;
        target.progressBar = null;
        target.avatarView = null;
    }
}
