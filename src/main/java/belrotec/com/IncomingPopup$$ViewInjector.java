/*
 * Binds the six views of the incoming-call dialog layout into an IncomingPopup's fields and clears
 * them again. inject looks each view up by id in the given source and casts it to the field's
 * widget type. reset nulls every field that inject set.
 */
package belrotec.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class IncomingPopup$$ViewInjector {
  /**
   * The constructor of IncomingPopup calls this through ButterKnife.inject before it touches any
   * of these fields. findRequiredView fails when an id is absent from the source, and the quoted
   * field name is used in that error message.
   */
  public static void inject(ButterKnife.Finder finder, final IncomingPopup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lsv_marquee, "field 'lsv_marquee'");
    target.marqueeList = (ListView) view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.avatarImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txvState, "field 'txvState'");
    target.stateText = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgBtnAnswer, "field 'imgBtnAnswer'");
    target.answerButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgBtnDecline, "field 'imgBtnDecline'");
    target.declineButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txvRinging, "field 'txvRinging'");
    target.ringingText = (TextView) view;
  }

  /**
   * Only the references are cleared. After this, any IncomingPopup method that touches a view
   * would hit a null field until inject runs again.
   */
  public static void reset(IncomingPopup target) {
    target.marqueeList = null;
    target.avatarImage = null;
    target.stateText = null;
    target.answerButton = null;
    target.declineButton = null;
    target.ringingText = null;
  }
}
