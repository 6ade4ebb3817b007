/*
 * Copies views out of an inflated layout into the view fields of a BubbleChat by resource id, and
 * clears those fields again in reset. The BubbleChat constructor reaches inject through
 * ButterKnife.inject(this, itemView), so every field is set before the constructor uses any of
 * them. Optional lookups may leave a field null, while required lookups make the layout supply the
 * view.
 */
package belrotec.com.ui;

import butterknife.ButterKnife;

public class BubbleChat$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.ui.BubbleChat target, Object source) {
    // findOptionalView returns null when the layout has no view with that id. That means editText,
    // saveButton, statusView, resendButton, senderNameView, avatarView and moodButton may be null,
    // and BubbleChat checks several of them before use.
    target.editText = (android.widget.EditText) finder.findOptionalView(source, 2131624151);
    target.saveButton = (android.widget.ImageView) finder.findOptionalView(source, 2131624150);
    target.statusView = (android.widget.TextView) finder.findOptionalView(source, 2131624140);
    target.resendButton = (android.widget.ImageView) finder.findOptionalView(source, 2131624149);
    // findRequiredView throws when the id is missing, and the quoted field name goes into the
    // error. Every layout BubbleChat inflates must therefore contain these nine views.
    target.timeView = (android.widget.TextView) finder.findRequiredView(source, 2131624138, "field 'txvTime'");
    target.timeHeaderView = (android.widget.TextView) finder.findRequiredView(source, 2131624130, "field 'txvTimeHeader'");
    target.audioTimerView = (android.widget.TextView) finder.findRequiredView(source, 2131624137, "field 'txvAudioTimer'");
    target.audioPlayButton = (android.widget.ImageView) finder.findRequiredView(source, 2131624135, "field 'imgvAudioPlayerBtn'");
    target.loadingBar = (android.widget.ProgressBar) finder.findRequiredView(source, 2131624136, "field 'prgbLoading'");
    target.audioContainer = (android.widget.LinearLayout) finder.findRequiredView(source, 2131624134, "field 'llAudioContainer'");
    target.contentImageView = (android.widget.ImageView) finder.findRequiredView(source, 2131624005, "field 'imageView'");
    target.messageView = (android.widget.TextView) finder.findRequiredView(source, 2131624133, "field 'msgView'");
    target.senderNameView = (android.widget.TextView) finder.findOptionalView(source, 2131624142);
    target.avatarView = (android.widget.ImageView) finder.findOptionalView(source, 2131624145);
    target.messageContainer = (belrotec.com.extra.BoundedLinearLayout) finder.findRequiredView(source, 2131624132, "field 'messageContentsLayout'");
    target.moodButton = (android.widget.ImageView) finder.findOptionalView(source, 2131624147);
  }

  /**
   * Sets all sixteen bound fields to null, so the bubble no longer holds its views.
   */
  public static void reset(belrotec.com.ui.BubbleChat target) {
    target.editText = null;
    target.saveButton = null;
    target.statusView = null;
    target.resendButton = null;
    target.timeView = null;
    target.timeHeaderView = null;
    target.audioTimerView = null;
    target.audioPlayButton = null;
    target.loadingBar = null;
    target.audioContainer = null;
    target.contentImageView = null;
    target.messageView = null;
    target.senderNameView = null;
    target.avatarView = null;
    target.messageContainer = null;
    target.moodButton = null;
  }
}
