/*
 * Binds the views of an inflated contact layout to ContactFragment's fields and clears them again.
 * inject looks up each id through the ButterKnife Finder on source and casts the view into the
 * matching field. reset nulls every field that inject sets, so inject must run after the layout
 * exists and before the fragment reads the fields.
 */
package belrotec.com;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.extra.OpenSansButton;

public class ContactFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final belrotec.com.ContactFragment target, Object source) {
		View view;
		// Optional lookups leave the field null when the id is absent from the inflated layout, so
		// code that reads these fields has to allow for null.
		view = finder.findOptionalView(source, R.id.edit_name_button);
		target.editButton = (OpenSansButton) view;
		view = finder.findOptionalView(source, R.id.edit_name_layout);
		target.nameEditLayout = (LinearLayout) view;
		view = finder.findOptionalView(source, R.id.edit_first_name);
		target.firstNameEdit = (EditText) view;
		view = finder.findOptionalView(source, R.id.edit_last_name);
		target.lastNameEdit = (EditText) view;
		view = finder.findOptionalView(source, R.id.edit_layout);
		target.editControlsLayout = (LinearLayout) view;
		// ContactFragment.onClick branches on the clicked view's id, so behaviour follows the id
		// and not the field name.
		view = finder.findOptionalView(source, R.id.delete_contact);
		target.callButton = (TextView) view;
		view = finder.findOptionalView(source, R.id.call_contact);
		target.deleteButton = (TextView) view;
		view = finder.findOptionalView(source, R.id.top_spacer);
		target.topSpacer = (LinearLayout) view;
		view = finder.findOptionalView(source, R.id.delete_layout);
		target.bottomSpacer = (LinearLayout) view;
		// Required lookups throw when the id is missing, and the quoted field description goes
		// into the error, so these fields are never left null.
		view = finder.findRequiredView(source, R.id.contact_name_layout, "field 'firstLayout'");
		target.firstLayout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.contact_picture, "field 'contactPicture'");
		target.contactPicture = (ImageView) view;
		view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
		target.contactName = (TextView) view;
		view = finder.findRequiredView(source, R.id.enable_video_btn, "field 'enableVideoBtn'");
		// Stored as a plain View with no cast; ContactFragment only attaches a long-click listener
		// to it.
		target.enableVideoBtn = view;
		view = finder.findRequiredView(source, R.id.tablelayout, "field 'controls'");
		target.controls = (TableLayout) view;
	}

	/**
	 * Clears the same fields inject sets, so the fragment keeps no references into a discarded
	 * view hierarchy.
	 */
	public static void reset(belrotec.com.ContactFragment target) {
		target.editButton = null;
		target.nameEditLayout = null;
		target.firstNameEdit = null;
		target.lastNameEdit = null;
		target.editControlsLayout = null;
		target.callButton = null;
		target.deleteButton = null;
		target.topSpacer = null;
		target.bottomSpacer = null;
		target.firstLayout = null;
		target.contactPicture = null;
		target.contactName = null;
		target.enableVideoBtn = null;
		target.controls = null;
	}
}
