/*
 * Assigns each of the fragment's seven view fields from a view found in source by resource id, and
 * sets them back to null on reset. inject must run once the layout exists and before any field is
 * read; reset clears the same seven fields so no view outlives its layout.
 */
package belrotec.com;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HistoryDetailFragment$$ViewInjector {
  /**
   * Each lookup is cast to the field's type; the trailing string names the field in the error
   * findRequiredView raises when an id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final belrotec.com.HistoryDetailFragment target, Object source) {
    target.contactPicture = (ImageView) finder.findRequiredView(source, R.id.contact_picture, "field 'contactPicture'");
    target.contactName = (TextView) finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.callDirection = (TextView) finder.findRequiredView(source, R.id.status_call, "field 'callDirection'");
    target.time = (TextView) finder.findRequiredView(source, R.id.time_call, "field 'time'");
    target.date = (TextView) finder.findRequiredView(source, R.id.date_call, "field 'date'");
    target.listLogView = (ListView) finder.findRequiredView(source, R.id.call_fragment, "field 'listLogView'");
    target.controls = (TableLayout) finder.findRequiredView(source, R.id.call_controls, "field 'controls'");
  }

  public static void reset(belrotec.com.HistoryDetailFragment target) {
    target.contactPicture = null;
    target.contactName = null;
    target.callDirection = null;
    target.time = null;
    target.date = null;
    target.listLogView = null;
    target.controls = null;
  }
}
