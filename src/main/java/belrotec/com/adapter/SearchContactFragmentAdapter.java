/*
 * Feeds a list view of contact search results. The constructor and replaceContacts each copy only
 * contacts that are not blocked, not deleted and whose address list passes
 * Utils.isSingleShortWord. getView binds one such contact to a recycled row: it chooses which
 * call, invite and add icons show from the contact's flags, wires the invite and add click
 * handlers, loads the avatar, then hands the row to layoutRow. layoutRow sizes every child as a
 * fraction of the screen height, with separate tablet and phone proportions. The filtered contacts
 * list is the shared state read by position in getCount, getItem and getView, so swapping it must
 * be followed by notifyDataSetChanged.
 */
package belrotec.com.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.talroren.extras.ICallback;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.dialog.basic.BaseFragment;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

/**
 * Adapter for the contact search list. It keeps its own filtered list of contacts, and each row's
 * buttons depend on whether the contact is a belrotec contact and whether it is already added.
 */
public class SearchContactFragmentAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views so a recycled row skips new lookups; the constructor fills all
	 * six fields by id from the given row view.
	 */
	static class ViewHolder {
		TextView contactName;
		ImageView avatar;
		ImageView isVoxipad;
		ImageView btnCall;
		ImageView btnInvite;
		ImageView btnAdd;

		
		public ViewHolder(View view) { ButterKnife.inject(this, view); }
	}

	/**
	 * The filtered copy that positions index into; it starts empty and replaceContacts swaps in a
	 * new list rather than editing it.
	 */
	private List<ExtendedContact> contacts = new ArrayList<>();
	private BaseFragment fragment;

	public SearchContactFragmentAdapter(Context context, BaseFragment fragment, List<ExtendedContact> contactList) {
		this.fragment = fragment;

		// Skip blocked and deleted contacts
		for (int i=0 ; i<contactList.size(); i++) {

			// Besides the flags, which must differ from 1 to keep a contact, the address list must
			// pass Utils.isSingleShortWord; kept contacts stay in input order, e.g. one with
			// isDeleted 1 is dropped and the next one takes its position.
			if (((contactList.get(i).getIsBlocked() != 1)&&(contactList.get(i).getIsDeleted() != 1))&&(Utils.isSingleShortWord(contactList.get(i).getNumerosOrAddresses()))) {
				contacts.add(contactList.get(i));
			}
		}
	}

	/**
	 * Counts only filtered contacts, so valid positions run from 0 to size minus 1.
	 */
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws from the list itself; null comes back only when the
		// stored element is null.
		if (contacts == null || contacts.get(position) == null) {
			return null;
		} else {
			return contacts.get(position);
		}
	}

	/**
	 * The id is the position, so ids change whenever replaceContacts reorders or drops contacts.
	 */
	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Applies the same filter as the constructor; keep the two conditions identical or a refreshed
	 * list will differ from the first one. The passed list is not kept, so later changes to it
	 * show only after the next call.
	 */
	public void replaceContacts(List<ExtendedContact> contacts) {

		this.contacts = new ArrayList();

		for (int i =0 ; i<contacts.size(); i++) {
			if (((contacts.get(i).getIsBlocked() != 1)&&(contacts.get(i).getIsDeleted() != 1))&&(Utils.isSingleShortWord(contacts.get(i).getNumerosOrAddresses()))) {
				this.contacts.add(contacts.get(i));
			}
		}


		// Makes the list view query getCount and getView again for the new contents.
		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Wraps the item in a new ExtendedContact, which the click listeners below capture.
		final ExtendedContact contact = new ExtendedContact((ExtendedContact) getItem(position));

		if (contact != null) {
			ViewHolder holder;

			// Determine whether to build or reuse view
			if (convertView == null) {
				// Inflating with a null parent ignores the root's layout attributes from XML; the
				// lint warning for this is suppressed on the method.
				convertView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.search_contact_row, null);
				holder = new ViewHolder(convertView);

				// The tag is how the reuse path below finds the holder.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

				// Recycled view without a holder
				if (holder == null) {
					convertView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.search_contact_row, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				}
			}

			// Initialize views
			holder.isVoxipad.setVisibility(View.VISIBLE);
			// Recycled rows keep the previous contact's visibilities, so these are reset on each
			// bind; the add button's visibility is set only inside the branches below.
			holder.btnCall.setVisibility(View.VISIBLE);
			holder.btnInvite.setVisibility(View.VISIBLE);

			// Color is reset each bind so a recycled row never shows a previous color.
			holder.contactName.setTextColor(App.getAppResources().getColor(android.R.color.black));

			holder.avatar.setVisibility(View.VISIBLE);

			holder.contactName.setText(contact.getName());
			holder.contactName.setTypeface(ScreenUtils.defaultTypeface);

			// Used as the recipient of the Facebook feed dialog in the invite handler.
			final String idContact = contact.getId();
			String sipString = "";

			// The first address, or left empty when the contact has none; it becomes the add
			// button's tag.
			if (contact.getNumerosOrAddresses().size() > 0) {
				sipString = contact.getNumerosOrAddresses().get(0);
			}


				// Exactly one branch runs per flag combination; for example isVoxipad true,
				// alreadyAdded false and not known gives the third branch with only Add shown,
				// while isVoxipad false, alreadyAdded false and not known runs none, leaving the
				// defaults set above.
				if ((contact.isVoxipad() && contact.isAlreadyAdded()) || (BelrotecUtils.isContactKnown(contact))) {

					// It is a belrotec known contact
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.VISIBLE);
					holder.btnInvite.setVisibility(View.GONE);
					holder.btnAdd.setVisibility(View.GONE);

					// With video enabled the call button is hidden as well, so this row shows no
					// action button.
					if (Constants.videoEnabled)
						holder.btnCall.setVisibility(View.GONE);

				} else if ((!contact.isVoxipad() && contact.isAlreadyAdded())) {

					// It is not a belrotec contact and is already added
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.GONE);
					holder.btnInvite.setVisibility(View.VISIBLE);
					holder.btnAdd.setVisibility(View.GONE);

					// A new listener replaces any one left by the row's previous contact.
					holder.btnInvite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Two invite paths: an email chooser when video is enabled, otherwise
							// a Facebook feed dialog.
							if (Constants.videoEnabled) {

								String subject = "You've been invited to Boardly by " + LinphoneActivity.getInstance().currentUser.getFullName() + ". Join today.";
								String body = BelrotecUtils.buildInviteEmail();

								// The HTML body is converted into styled text by Html.fromHtml and
								// sent as text/html.
								Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
								emailIntent.setType("text/html")
										.putExtra(Intent.EXTRA_EMAIL, new String[]{""})
										.putExtra(Intent.EXTRA_SUBJECT, subject)
										.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

								// With no app to handle the chooser, the exception message is
								// appended to a long toast instead.
								try {
									LinphoneActivity.getInstance().startActivity(Intent.createChooser(emailIntent, Utils.getStringResource(R.string.send_email_dialog)));
								} catch (ActivityNotFoundException ex) {
									Toast.makeText(LinphoneActivity.getInstance(), Utils.getStringResource(R.string.no_email_client_exception_dialog) + ex.getMessage(), Toast.LENGTH_LONG).show();
								}
							} else {
								// Only login type 0 with an active Facebook session opens the
								// dialog; otherwise the click does nothing.
								if (LinphoneActivity.getInstance().currentUser.getLoginType().intValue() == 0) {
									Session session;
									if (Session.getActiveSession() != null) {
										session = Session.getActiveSession();
										String linkToShare = "http://boardly.example";
										String imageToShare = "http://boardly.example/BoardlyLogo.png";
										String nameToShare = "Boardly";
										String captionToShare = "Boardly is the interactive and collaborative communication platform. It makes remote communications easy as it emulates the real life meeting room: users can talk via voice while drawing on the screen simultaneously.";

										WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(LinphoneActivity.getInstance(),
												session).setName(nameToShare).setLink(linkToShare).setPicture(imageToShare).setDescription(captionToShare);


										// The feed goes from the current user's Facebook id to
										// idContact; the empty completion listener means neither
										// success nor error is acted on.
										WebDialog facebookInviteAlert = feedDialogBuilder.setFrom(LinphoneActivity.getInstance().currentUser.getFacebookId()).setTo(idContact).setOnCompleteListener(new WebDialog.OnCompleteListener() {
											@Override
											public void onComplete(Bundle values,
											                       FacebookException error) {
											}
										}).build();
										facebookInviteAlert.show();
									}
								}
							}
						}
					});

				} else if (contact.isVoxipad() && !contact.isAlreadyAdded()) {

					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.GONE);
					holder.btnInvite.setVisibility(View.GONE);
					holder.btnAdd.setVisibility(View.VISIBLE);

					// holder is assigned in several places, so this final copy lets the anonymous
					// listener and callback capture it.
					final ViewHolder rowHolder = holder;
					holder.btnAdd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// When LinphoneActivity is not running the click does nothing.
							if(LinphoneActivity.isRunning()){
								LinphoneActivity.getInstance().updateContactOnServer(contact, false, new ICallback() {
									@Override
									public Object doIt(Object... params) {
										// The callback expects a Boolean in params[0]; on true it
										// swaps the add button for the call button in the row.
										Boolean success = (Boolean) params[0];
										if (success) {

											rowHolder.btnCall.setVisibility(View.VISIBLE);
											rowHolder.btnAdd.setVisibility(View.GONE);
										}
										return null;
									}
								});
							}
						}
					});

					// Stores the first address, or the empty default, on the add button.
					holder.btnAdd.setTag(sipString);
				}

			// layoutRow runs last because it reads the icon visibility chosen above.
			AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, holder.avatar, AvatarImageLoaderUtils.AVATAR_TYPE.SMALL);
			layoutRow(convertView, holder, contact);
		}

		return convertView;
	}

	/**
	 * All sizes derive from ScreenUtils.screenHeight; for a phone with height 1920 the row is 172
	 * (1920 times 0.09 is 172.8, truncated), the avatar 109, and the call button 48 tall by 154
	 * wide (48 times 129 is 6192, divided by 40 is 154.8, truncated).
	 */
	private void layoutRow(View convertView, ViewHolder holder, ExtendedContact contact) {
		// Found by id on each bind since the holder does not cache it; its existing params are
		// changed in place.
		RelativeLayout rowBackground = ButterKnife.findById(convertView, R.id.header_container);

		if (ScreenUtils.isTablet()) {
			rowBackground.getLayoutParams().height = (int)(ScreenUtils.screenHeight*0.055f);

			// Building from getLayoutParams() uses the ViewGroup.LayoutParams constructor, which
			// keeps only width and height, so every rule and margin is set again here.
			RelativeLayout.LayoutParams avatarLayoutParam = new RelativeLayout.LayoutParams(holder.avatar.getLayoutParams());
			avatarLayoutParam.height = (int)(ScreenUtils.screenHeight*0.038f);
			avatarLayoutParam.width = (int)(ScreenUtils.screenHeight*0.038f);
			avatarLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			avatarLayoutParam.leftMargin = (int)(ScreenUtils.screenHeight*0.0156f);
			holder.avatar.setLayoutParams(avatarLayoutParam);

			// A contact with the id "search_contacts" gets a centered name without ellipsizing.
			if (contact.getId().compareTo("search_contacts") == 0) {

				// The size is divided by screen density, e.g. density 2 gives 15.
				holder.contactName.setTextSize(30f / ScreenUtils.density);

				RelativeLayout.LayoutParams contactNameLayoutParam = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
				contactNameLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				contactNameLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.contactName.setLayoutParams(contactNameLayoutParam);

			} else {

				holder.contactName.setTextSize(30f / ScreenUtils.density);
				holder.contactName.setEllipsize(TextUtils.TruncateAt.END);

				RelativeLayout.LayoutParams contactNameLayoutParam = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
				contactNameLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				contactNameLayoutParam.addRule(RelativeLayout.RIGHT_OF, holder.avatar.getId());
				contactNameLayoutParam.addRule(RelativeLayout.LEFT_OF, holder.btnCall.getId());
				// The isVoxipad icon stays visible only when no branch in getView ran; the name
				// then sits higher, with a top margin of 0.010 rather than 0.017 of screen height.
				if (holder.isVoxipad.getVisibility() == View.VISIBLE)
					contactNameLayoutParam.setMargins((int)(ScreenUtils.screenHeight*0.008f), (int)(ScreenUtils.screenHeight*0.0100f), (int)(ScreenUtils.screenHeight*0.008f), 0);
				else
					contactNameLayoutParam.setMargins((int)(ScreenUtils.screenHeight*0.008f), (int)(ScreenUtils.screenHeight*0.0170f), (int)(ScreenUtils.screenHeight*0.008f), 0);
				holder.contactName.setLayoutParams(contactNameLayoutParam);
			}

			RelativeLayout.LayoutParams btnPhoneLayoutParam = new RelativeLayout.LayoutParams(holder.btnCall.getLayoutParams());
			btnPhoneLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnPhoneLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnPhoneLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0120f);
			btnPhoneLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0160d);
			// Width keeps the call icon's 129:40 aspect; at height 30 it is 96 (3870 divided by
			// 40, truncated).
			btnPhoneLayoutParam.width = (btnPhoneLayoutParam.height*129)/40;
			holder.btnCall.setLayoutParams(btnPhoneLayoutParam);


			RelativeLayout.LayoutParams btnInviteLayoutParam = new RelativeLayout.LayoutParams(holder.btnInvite.getLayoutParams());
			btnInviteLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnInviteLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnInviteLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0120f);
			btnInviteLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0280f);
			// Invite and add share the 98:54 aspect on tablets.
			btnInviteLayoutParam.width = (btnInviteLayoutParam.height*98)/54;
			holder.btnInvite.setLayoutParams(btnInviteLayoutParam);

			RelativeLayout.LayoutParams btnAddLayoutParam = new RelativeLayout.LayoutParams(holder.btnAdd.getLayoutParams());
			btnAddLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnAddLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnAddLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0120f);
			btnAddLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0280f);
			btnAddLayoutParam.width = (btnAddLayoutParam.height*98)/54;
			holder.btnAdd.setLayoutParams(btnAddLayoutParam);

		} else {

			// Phone proportions are larger fractions of screen height than the tablet ones.
			rowBackground.getLayoutParams().height = (int)(ScreenUtils.screenHeight*0.0900f);

			RelativeLayout.LayoutParams avatarLayoutParam = new RelativeLayout.LayoutParams(holder.avatar.getLayoutParams());
			avatarLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0570f);
			avatarLayoutParam.width = (int)(ScreenUtils.screenHeight*0.0570f);
			avatarLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			avatarLayoutParam.leftMargin = (int)(ScreenUtils.screenHeight*0.0250f);
			holder.avatar.setLayoutParams(avatarLayoutParam);

			holder.contactName.setTextSize(45f / ScreenUtils.density);
			holder.contactName.setEllipsize(TextUtils.TruncateAt.END);

			RelativeLayout.LayoutParams contactNameLayoutParam = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
			contactNameLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			contactNameLayoutParam.addRule(RelativeLayout.RIGHT_OF, holder.avatar.getId());
			contactNameLayoutParam.addRule(RelativeLayout.LEFT_OF, holder.btnCall.getId());
			// At screen height 1920 the top margin is 28 with the icon visible and 42 without it.
			if (holder.isVoxipad.getVisibility() == View.VISIBLE)
				contactNameLayoutParam.setMargins((int)(ScreenUtils.screenHeight*0.0150f), (int)(ScreenUtils.screenHeight*0.0150f), (int)(ScreenUtils.screenHeight*0.0150f), 0);
			else
				contactNameLayoutParam.setMargins((int)(ScreenUtils.screenHeight*0.0150f), (int)(ScreenUtils.screenHeight*0.0220f), (int)(ScreenUtils.screenHeight*0.0150f), 0);
			holder.contactName.setLayoutParams(contactNameLayoutParam);

			RelativeLayout.LayoutParams btnPhoneLayoutParam = new RelativeLayout.LayoutParams(holder.btnCall.getLayoutParams());
			btnPhoneLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnPhoneLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnPhoneLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0250f);
			btnPhoneLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0250f);
			btnPhoneLayoutParam.width = (btnPhoneLayoutParam.height*129)/40;
			holder.btnCall.setLayoutParams(btnPhoneLayoutParam);

			RelativeLayout.LayoutParams btnInviteLayoutParam = new RelativeLayout.LayoutParams(holder.btnInvite.getLayoutParams());
			btnInviteLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnInviteLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnInviteLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0250f);
			btnInviteLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0480f);
			// Phones use a 180:101 aspect instead; at height 92 the width is 163 (16560 divided by
			// 101, truncated).
			btnInviteLayoutParam.width = (btnInviteLayoutParam.height*180)/101;
			holder.btnInvite.setLayoutParams(btnInviteLayoutParam);

			RelativeLayout.LayoutParams btnAddLayoutParam = new RelativeLayout.LayoutParams(holder.btnAdd.getLayoutParams());
			btnAddLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnAddLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			btnAddLayoutParam.rightMargin = (int)(ScreenUtils.screenHeight*0.0250f);
			btnAddLayoutParam.height = (int)(ScreenUtils.screenHeight*0.0480f);
			btnAddLayoutParam.width = (btnAddLayoutParam.height*180)/101;
			holder.btnAdd.setLayoutParams(btnAddLayoutParam);
		}
	}
}
