/*
 * A token input view that renders each chosen contact as an inflated chip showing the contact's
 * name and avatar. TokenCompleteTextView asks getViewForObject for one view per token; the method
 * inflates the item layout, binds the avatar and name fields to its children, and fills them.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import belrotec.com.R;
import belrotec.com.extra.tokenautocomplete.TokenCompleteTextView;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class ContactsCompletionView extends TokenCompleteTextView {

	@InjectView(R.id.imvAvatar)
	ImageView avatar;
	@InjectView(R.id.name)
	TextView nameView;

	public ContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getViewForObject(Object object) {

		// The cast assumes every token object is an ExtendedContact.
		ExtendedContact contact = (ExtendedContact) object;

		LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The parent only supplies layout params; attachToRoot false leaves adding the chip to the
		// caller.
		LinearLayout view = (LinearLayout) l.inflate(R.layout.complete_contact_addr_item, (ViewGroup) getParent(), false);
		// Rebinding on each call points the shared avatar and nameView fields at the newest chip's
		// views.
		ButterKnife.inject(this, view);
		nameView.setText(contact.getName());

		AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, avatar, AvatarImageLoaderUtils.AVATAR_TYPE.SMALL);
		return view;
	}

}
