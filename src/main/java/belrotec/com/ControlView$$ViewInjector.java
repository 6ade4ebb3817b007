package belrotec.com;

import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * Binds ControlView's @InjectView buttons (the build runs no annotation processor, so ButterKnife
 * finds this class by name).
 */
public class ControlView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.ControlView target, Object source) {
    target.dialButton = (ImageView) finder.findRequiredView(source, R.id.iDial, "field 'dialButton'");
    target.chatButton = (ImageView) finder.findRequiredView(source, R.id.iChat, "field 'chatButton'");
    target.addButton = (ImageView) finder.findRequiredView(source, R.id.iAdd, "field 'addButton'");
    target.inviteButton = (ImageView) finder.findRequiredView(source, R.id.iInvite, "field 'inviteButton'");
    target.emailButton = (ImageView) finder.findRequiredView(source, R.id.iEmail, "field 'emailButton'");
  }

  public static void reset(belrotec.com.ControlView target) {
    target.dialButton = null;
    target.chatButton = null;
    target.addButton = null;
    target.inviteButton = null;
    target.emailButton = null;
  }
}
