/*
 * Feeds a contacts list view. The constructor and updateContacts copy the given contacts into a
 * private list, keeping only entries that are not blocked, not deleted and accepted by
 * Utils.isSingleShortWord. On phones slot 0 is reserved with null for a shared cover view. getView
 * binds each row through a ViewHolder and picks call, invite or add controls from the contact's
 * flags, then layoutItem sizes the row from the screen size. Selection lives in the fragment:
 * updateContacts seeds its selected-views map with null values by position, and getView swaps in
 * the bound views and fires the callback.
 */
package belrotec.com.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.talroren.extras.ICallback;

import de.renbebex.spezi.views.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.ContactsFragment;
import belrotec.com.CoverView;
import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class ContactsFragmentAdapter extends BaseAdapter {

	/**
	 * Rows in display order. On phones index 0 holds null, so real contacts start at 1 and every
	 * scan of this list must skip that slot, while on tablets they start at 0.
	 */
	private List<ExtendedContact> contacts;
	private ICallback callback;
	/**
	 * Set by the first callback fired from getView and never cleared, so only that one call passes
	 * true as its second argument.
	 */
	private boolean callbackFired = false;
	private ContactsFragment fragment;
	/**
	 * The progress button from the last bound search_contacts row that is not flagged voxipad;
	 * each such bind replaces it.
	 */
	public ProgressButton progressButton;
	
	/**
	 * Cached on its row with setTag so a recycled row needs no view lookups; ButterKnife.inject
	 * fills the fields through the generated ViewInjector.
	 */
	static class ViewHolder {
	    TextView contactName;
	    ImageView avatar;
	    ImageView isVoxipad;
	    ImageView btnCall;
	    ImageView btnInvite;
	    ImageView btnAdd;

	    public ViewHolder(View view) {
	        ButterKnife.inject(this, view);
	    }
	}
	
	public ProgressButton getProgressButton() {
		return this.progressButton;
	}

	/**
	 * On phones null goes in first so that row 0 becomes the cover view. Unlike updateContacts,
	 * this path gives search_contacts entries no exemption from the filters below.
	 */
	public ContactsFragmentAdapter(Context context, ContactsFragment fragment, List<ExtendedContact> contactList) {
		this.fragment = fragment;
		contacts = new ArrayList<ExtendedContact>();
		if (!ScreenUtils.isTablet()) {
			contacts.add(0, null);
		}
		// An entry is kept only when getIsBlocked() and getIsDeleted() both differ from 1 and
		// Utils.isSingleShortWord accepts its numbers or addresses.
		for (int i = 0; i < contactList.size(); i++) {
			if (contactList.get(i).getIsBlocked() != 1) {
				if(contactList.get(i).getIsDeleted()!=1){	
					if(Utils.isSingleShortWord(contactList.get(i).getNumerosOrAddresses())){
						this.contacts.add(contactList.get(i));
					}
				}
			}
		}
	}
	
	public void setCallback(ICallback callback) {
		this.callback = callback;
	}

	public int getCount() {
		return contacts.size();
	}

	/**
	 * Returns null for the phone placeholder at 0, so any caller must handle that row apart.
	 */
	public Object getItem(int position) {
		if (contacts != null && contacts.get(position) != null) {
			return contacts.get(position);
		}
		return null;
	}

	/**
	 * The position is also the id, so ids shift whenever updateContacts rebuilds the list.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Looks up the fragment's current contact by its first number. If there is no match, it falls
	 * back to the first real row. It returns null when the chosen index is outside
	 * isValidPosition, for example when the list holds no contacts.
	 */
	public ExtendedContact getSelectedContact() {

		int index = -1;
		if(this.fragment.getCurrentContact() != null) {
			index = indexOfContact(this.fragment.getCurrentContact());
		}
		
		// Index 0 on tablets and 1 on phones is the first real contact, because a phone's slot 0
		// is the cover placeholder.
		if (index == -1) {
			if (ScreenUtils.isTablet()) {
				index = 0;
			} else {
				index = 1;
			}
		}
		if (isValidPosition(index)) {
			return (ExtendedContact) getItem(index);
		} else {
			return null;
		}
	}
	
	/**
	 * Two contacts count as the same when the first entries of their number lists are equal. The
	 * result is -1 when the given contact has no numbers or nothing matches. Rows with an empty
	 * list are skipped.
	 */
	private int indexOfContact(ExtendedContact contact) {
		if (contact.getNumerosOrAddresses().size() != 0) {
			String number = contact.getNumerosOrAddresses().get(0);
			// Starting at 1 on phones avoids calling getNumerosOrAddresses on the null
			// placeholder.
			for (int i = (ScreenUtils.isTablet()) ? 0 : 1; i < contacts.size(); i++) {
				List<String> numerosOrAddresses = contacts.get(i).getNumerosOrAddresses();
				if (numerosOrAddresses.size() != 0 && number.equals(numerosOrAddresses.get(0))) {
					return i;
				}
			}
		}

		return -1;
	}
	
	/**
	 * The upper bound leaves out a trailing row when the fragment reports one, and phones also
	 * leave out slot 0. Example: on a phone with 5 entries (the placeholder plus 4 contacts) and a
	 * trailing item, count is 4, so positions 1 to 3 are valid.
	 */
	public boolean isValidPosition(int position) {
		int count = getCount();
		if (fragment.hasTrailingItem()) {
			count--;
		}

		if (ScreenUtils.isTablet()) {
			return position >= 0 &&  position < count;	
		} else {
			return position >= 1 && position < count;
		}
		
	}
	
	/**
	 * Shows the row's avatar check mark, or hides it with INVISIBLE so it keeps its space and the
	 * row layout does not shift. A null view or a row without the check mark is ignored.
	 */
	public void setCheckVisible(View view, boolean visible) {
		if (view != null) {
			ImageView checkBox = (ImageView)view.findViewById(R.id.avatar_check);
			if (checkBox != null) {
				if (visible) {
					checkBox.setVisibility(View.VISIBLE);
				} else {
					checkBox.setVisibility(View.INVISIBLE);
				}
			}	
		}
	}
	
	/**
	 * Rebuilds the rows from scratch, refreshes the list, then reselects the fragment's current
	 * contact or a default row. The selection is recorded in the fragment's selected-views map for
	 * getView to complete.
	 */
	public void updateContacts(List<ExtendedContact> extendedContacts) {
		contacts = new ArrayList<ExtendedContact>();
		// The list was just replaced, so it is empty here and the placeholder is added exactly
		// when the device is not a tablet.
		if ((!ScreenUtils.isTablet() && contacts.size() == 0) || (contacts.size() > 0 && contacts.get(0) != null)) {
			contacts.add(0, null);
		}

		for (int i = 0; i < extendedContacts.size(); i++) {
			// Entries with id search_contacts are kept even if blocked, deleted or rejected by the
			// number check.
			if(extendedContacts.get(i).getId().equals("search_contacts")){
				contacts.add(extendedContacts.get(i));
			} else {
				if (extendedContacts.get(i).getIsBlocked() != 1) {
					if(extendedContacts.get(i).getIsDeleted() != 1){
						if(Utils.isSingleShortWord(extendedContacts.get(i).getNumerosOrAddresses()))
							contacts.add(extendedContacts.get(i));
					}
				}
			}
		}

		// The refresh runs before selection, so indexOfContact and isValidPosition below already
		// see the new rows.
		notifyDataSetChanged();

		int position = -1;
		if (fragment.getCurrentContact() != null) {
			position = indexOfContact(fragment.getCurrentContact());
		}

		// With no match, no selection index in the fragment and at least one row, position 0 is
		// tried.
		if (position == -1 && fragment.getSelectionIndex() == -1 && getCount() > 0) {
			position = 0;
		}

		// Selection is reset only when the fragment asks for a default or a target row was found.
		// Otherwise the fragment's previous selection state is left as it was.
		if (fragment.shouldSelectDefault() || position != -1) {
			fragment.getSelectedViews().clear();

			if (position == -1) {
				if (ScreenUtils.isTablet()) {
					position = 0;
				} else {
					position = 1;
				}
			}

			if (isValidPosition(position)) {
				fragment.setSelectedPosition(position);
				// The null value marks the row as selected until getView binds it and stores the
				// real view under this key.
				fragment.getSelectedViews().put(position, null);
				if (fragment.getSelectionIndex() > 0) {
					// When the fragment's selection index is above 0, the row before the chosen
					// one is marked as well.
					fragment.getSelectedViews().put(position - 1, null);
				}
			} else {
				fragment.setSelectedPosition(-1);
			}
		}
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// On phones row 0 always returns one CoverView kept on LinphoneActivity and created on
		// first use, and each bind of this row also calls startCoverFlipping.
		if (!ScreenUtils.isTablet() && position == 0) {
			LinphoneActivity.getInstance().startCoverFlipping();
			if (LinphoneActivity.getInstance().sharedView != null) {
				view = LinphoneActivity.getInstance().sharedView;
			} else {
				view = new CoverView(App.getAppContext());
				LinphoneActivity.getInstance().sharedView = view;
			}		
		} else {
			// The row binds a copy of the list entry, so the listeners below capture the copy
			// rather than the stored object.
			final ExtendedContact contact = new ExtendedContact((ExtendedContact) getItem(position));
			ViewHolder holder = null;
			if (contact != null) {
				if (convertView != null ) { 
					view = convertView;
					holder = (ViewHolder) view.getTag();
					// A recycled view without a holder tag, such as the shared cover view, cannot
					// be reused, so a fresh contact_cell is inflated.
					if(holder == null){
						view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.contact_cell, null);
						holder = new ViewHolder(view);
						view.setTag(holder);						
					}
				} else { 
					view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.contact_cell, null);					
					holder = new ViewHolder(view);
					view.setTag(holder);
				}
				
				// Recycled rows keep their previous state, so visibility and colour are reset
				// before the per-contact rules below. btnAdd is not reset here.
				setCheckVisible(view, true);
				holder.isVoxipad.setVisibility(View.VISIBLE);
				holder.btnCall.setVisibility(View.VISIBLE);
				holder.btnInvite.setVisibility(View.VISIBLE);
				holder.contactName.setTextColor(App.getAppResources().getColor(android.R.color.black));
	        	holder.avatar.setVisibility(View.VISIBLE);
				
				boolean	displayCallback = false;
				// For a row the fragment marked as selected, the check mark is hidden, the real
				// view replaces the map's placeholder and the callback is queued.
				if (fragment.getSelectedViews().containsKey(position)) {
					setCheckVisible(view, false);
					fragment.getSelectedViews().put(position, view);
					displayCallback = true;
				}
				
				holder.contactName.setText(contact.getName());
				holder.contactName.setTypeface(ScreenUtils.typeface);
				
				final String contactId = contact.getId();
				String number = "";
				if (contact.getNumerosOrAddresses().size() > 0) {
					number = contact.getNumerosOrAddresses().get(0);
				}
				
				// The controls depend on two flags: voxipad and added shows call, added only shows
				// invite, and voxipad only shows add. With neither flag the reset state above
				// stays.
				if (contact.isVoxipad()  && contact.isAlreadyAdded()) {
					
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.VISIBLE);
					holder.btnInvite.setVisibility(View.GONE);
					holder.btnAdd.setVisibility(View.GONE);
					
					// With video enabled, the call button is hidden for this case as well.
					if(Constants.videoEnabled){
						holder.btnCall.setVisibility(View.GONE);
					}
					
				} else if(!contact.isVoxipad()  && contact.isAlreadyAdded() ) {
					
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.GONE);
					holder.btnInvite.setVisibility(View.VISIBLE);
					holder.btnAdd.setVisibility(View.GONE);
					
					holder.btnInvite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With video enabled, invite by email through a chooser. Otherwise,
							// post a Facebook feed dialog, and only for login type 0 with an
							// active session. In any other case the tap does nothing.
							if(Constants.videoEnabled){
								String subject = "You\ufffdve been invited to SketchTalk by " + LinphoneActivity.getInstance().currentUser.getFullName() +". Join today.";
								String body = BelrotecUtils.buildInviteEmail();
									Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND,Uri.parse("mailto:"));
									emailIntent.setType("text/html").putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "" }).putExtra(android.content.Intent.EXTRA_SUBJECT, subject).putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(body));
									try {
										// The chooser lets the user pick an email app. If no
										// activity can take the intent, a long toast reports it
										// instead.
										LinphoneActivity.getInstance().startActivity(Intent.createChooser(emailIntent, Utils.getStringResource(R.string.chooseEmail)));
									} catch (ActivityNotFoundException e) {
										Toast.makeText(LinphoneActivity.getInstance(),Utils.getStringResource(R.string.noEmailClient) + e.getMessage(),Toast.LENGTH_LONG).show();
									}
							}else{
								if(Integer.valueOf(0).equals(LinphoneActivity.getInstance().currentUser.getLoginType()) && (Session.getActiveSession() != null )){
									WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(LinphoneActivity.getInstance(), Session.getActiveSession()).setName("SketchTalk").setLink("http://sketchtalk.example").setPicture("http://sketchtalk.example/logo.png").setDescription("SketchTalk is the interactive and collaborative communication platform. It makes remote communications easy as it emulates the real life meeting room: users can talk via voice while drawing on the screen simultaneously.").setFrom(LinphoneActivity.getInstance().currentUser.getFacebookId()).setTo(contactId);
									feedDialogBuilder.setOnCompleteListener(new WebDialog.OnCompleteListener(){
										@Override
										public void onComplete(Bundle values, FacebookException error) {
										}
									}).build().show();
								}
							}
						}
					});
				} else if (contact.isVoxipad()  && !contact.isAlreadyAdded()) {
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.GONE);
					holder.btnInvite.setVisibility(View.GONE);
					holder.btnAdd.setVisibility(View.VISIBLE);
					
					holder.btnAdd.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (LinphoneActivity.isRunning()) {
								LinphoneActivity.getInstance().updateContactOnServer(contact, true, null);
							} 
						}
					});
					// The add button carries the contact's first number, or an empty string when
					// the contact has none.
					holder.btnAdd.setTag(number);
				}
				
				// A search_contacts row shows only its name, in firebrick, with every action
				// button hidden.
				if (contact.getId().compareTo("search_contacts") == 0) {
					holder.isVoxipad.setVisibility(View.GONE);
					holder.btnInvite.setVisibility(View.GONE);
					holder.btnAdd.setVisibility(View.GONE);
					holder.btnCall.setVisibility(View.GONE);
					holder.contactName.setTextColor(App.getAppResources().getColor(R.color.firebrick));
				}
				
				// The avatar is loaded for every contact except a search_contacts entry not
				// flagged voxipad; that row gets a progress bar instead.
				if (contact == null || contact.isVoxipad()
						|| contact.getId().compareTo("search_contacts") != 0) {
					
					AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, holder.avatar, AvatarImageLoaderUtils.AVATAR_TYPE.SMALL);
	        			
				} else {
					
					holder.avatar.setVisibility(View.GONE);
					
					// The progress bar is inflated and added to the row's contact_infos layout,
					// then hidden, and it becomes the adapter's progressButton for outside code to
					// drive.
					View pbView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.progress_button_bar, null);
					progressButton = (ProgressButton) pbView.findViewById(R.id.progress_button);
					RelativeLayout contactInfosLastLayout = (RelativeLayout)ButterKnife.findById(view, R.id.contact_infos);
					contactInfosLastLayout.addView(pbView);
					progressButton.setVisibility(View.GONE);
				}
				
				// The callback runs only for a selected row. Its flag is true on the first call in
				// this adapter's life and false after that.
				if (displayCallback && callback != null) {
					callback.doIt(position, callbackFired ? false : true, getItem(position));
					if (!callbackFired) {
						callbackFired = true;
					}
				}
								
				// Layout runs last because the name margins depend on the isVoxipad visibility
				// chosen above.
				layoutItem(view, holder, contact);
				
			}
		}
		
		return view;
	}
	
	/**
	 * Sizes the row's parts as fractions of ScreenUtils.screenSize, with one set of factors for
	 * tablets and another for phones. The name sits right of the avatar and left of btnCall, while
	 * the three buttons share the right edge.
	 */
	private void layoutItem(View view, ViewHolder holder, ExtendedContact contact) {

		RelativeLayout contactInfosLastLayout = (RelativeLayout)ButterKnife.findById(view, R.id.contact_infos); 
                
		if (ScreenUtils.isTablet()) {
			// tablet mode
			contactInfosLastLayout.getLayoutParams().height = (int) (0.055f * ScreenUtils.screenSize);

            // Example: with screenSize 1000 the tablet row is 55 high, the avatar 38 by 38, and
            // its left margin 15 (15.6 truncated).
            RelativeLayout.LayoutParams layoutParamsContactAvatar=new RelativeLayout.LayoutParams(holder.avatar.getLayoutParams());
            layoutParamsContactAvatar.height = (int) (0.038f * ScreenUtils.screenSize);
            layoutParamsContactAvatar.width = (int) (0.038f * ScreenUtils.screenSize);
            layoutParamsContactAvatar.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsContactAvatar.leftMargin = (int) (0.0156f * ScreenUtils.screenSize);
            holder.avatar.setLayoutParams(layoutParamsContactAvatar);
                        
            if (contact.getId().compareTo("search_contacts") == 0) {
          	    holder.contactName.setTextSize(30/ScreenUtils.density);
          	    RelativeLayout.LayoutParams layoutParamsTitle1=new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
          	    layoutParamsTitle1.addRule(RelativeLayout.CENTER_HORIZONTAL);
          	    layoutParamsTitle1.addRule(RelativeLayout.CENTER_VERTICAL);
          	    holder.contactName.setLayoutParams(layoutParamsTitle1);
            } else {
            	
            	holder.contactName.setTextSize(30/ScreenUtils.density);
            	holder.contactName.setEllipsize(TruncateAt.END);
  				RelativeLayout.LayoutParams layoutParamsContactName   = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());

  				layoutParamsContactName.addRule(RelativeLayout.CENTER_VERTICAL);
  				layoutParamsContactName.addRule(RelativeLayout.RIGHT_OF, holder.avatar.getId());
  				layoutParamsContactName.addRule(RelativeLayout.LEFT_OF, holder.btnCall.getId());
  				// A visible voxipad badge gives the name a smaller top margin: 10 instead of 17
  				// when screenSize is 1000.
  				if(holder.isVoxipad.getVisibility()==View.VISIBLE){
  					layoutParamsContactName.setMargins((int)(0.008f * ScreenUtils.screenSize),(int)(0.01f * ScreenUtils.screenSize), (int)(0.008f * ScreenUtils.screenSize),0);
  				}else{
  					layoutParamsContactName.setMargins((int)(0.008f * ScreenUtils.screenSize),(int)(0.017f * ScreenUtils.screenSize), (int)(0.008f * ScreenUtils.screenSize),0);
  				}
            	holder.contactName.setLayoutParams(layoutParamsContactName);            	
            }
            
         // Positionnement de btnCall
            RelativeLayout.LayoutParams layoutParamsCheck = new RelativeLayout.LayoutParams(holder.btnCall.getLayoutParams());
            layoutParamsCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsCheck.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsCheck.rightMargin = (int)(0.012f  * ScreenUtils.screenSize);
            layoutParamsCheck.height =   (int)(0.016 *ScreenUtils.screenSize);
            // The width keeps a 129:40 ratio to the height. With screenSize 1000 the height is 16
            // and the width 16*129/40 = 51 after integer division.
            layoutParamsCheck.width = layoutParamsCheck.height*129/40;
            holder.btnCall.setLayoutParams(layoutParamsCheck);
            
            // Positionnement de btnInvite
            RelativeLayout.LayoutParams layoutParamsInvite = new RelativeLayout.LayoutParams(holder.btnInvite.getLayoutParams());
            layoutParamsInvite.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsInvite.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsInvite.rightMargin = (int)(0.012f  * ScreenUtils.screenSize);
            layoutParamsInvite.height =   (int)(0.028f * ScreenUtils.screenSize);
            // Width follows a 98:54 ratio. With screenSize 1000 the height is 28 and the width
            // 2744/54 = 50.
            layoutParamsInvite.width = layoutParamsInvite.height*98/54;
            holder.btnInvite.setLayoutParams(layoutParamsInvite);
            
            // Positionnement de btnAdd
            RelativeLayout.LayoutParams layoutParamsAdd = new RelativeLayout.LayoutParams(holder.btnAdd.getLayoutParams());
            layoutParamsAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsAdd.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsAdd.rightMargin = (int)(0.012f  * ScreenUtils.screenSize);
            layoutParamsAdd.height =   (int)(0.028f * ScreenUtils.screenSize);
            layoutParamsAdd.width = layoutParamsAdd.height*98/54;
            holder.btnAdd.setLayoutParams(layoutParamsAdd);

		} else {
			// phone mode
			contactInfosLastLayout.getLayoutParams().height = (int) (0.09f * ScreenUtils.screenSize);          
			
            // Example: with screenSize 1000 the phone row is 90 high, the avatar 57 by 57, and its
            // left margin 25.
            RelativeLayout.LayoutParams layoutParamsContactAvatar=new RelativeLayout.LayoutParams(holder.avatar.getLayoutParams());
            layoutParamsContactAvatar.height = (int) (0.057f * ScreenUtils.screenSize);
            layoutParamsContactAvatar.width = (int) (0.057f * ScreenUtils.screenSize);
            layoutParamsContactAvatar.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsContactAvatar.leftMargin = (int) (0.025f * ScreenUtils.screenSize);
            holder.avatar.setLayoutParams(layoutParamsContactAvatar);
                        
            if (contact.getId().compareTo("search_contacts") == 0) {
            	
            	holder.contactName.setTextSize(50/ScreenUtils.density);
            	RelativeLayout.LayoutParams layoutParamsTitle1=new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());
            	layoutParamsTitle1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            	layoutParamsTitle1.addRule(RelativeLayout.CENTER_VERTICAL);
            	holder.contactName.setLayoutParams(layoutParamsTitle1);
            	
            } else {
            	
            	// Search rows use a text size of 50/density and are centered. Contact names use
            	// 45/density and are cut with an ellipsis at the end.
            	holder.contactName.setTextSize(45/ScreenUtils.density);
            	holder.contactName.setEllipsize(TruncateAt.END);
  				RelativeLayout.LayoutParams layoutParamsContactName   = new RelativeLayout.LayoutParams(holder.contactName.getLayoutParams());

  				layoutParamsContactName.addRule(RelativeLayout.CENTER_VERTICAL);
  				layoutParamsContactName.addRule(RelativeLayout.RIGHT_OF, holder.avatar.getId());
  				layoutParamsContactName.addRule(RelativeLayout.LEFT_OF, holder.btnCall.getId());
  				// The top margin is 15 with the badge visible and 22 without it, when screenSize
  				// is 1000.
  				if(holder.isVoxipad.getVisibility()==View.VISIBLE){
  					layoutParamsContactName.setMargins((int)(0.015f * ScreenUtils.screenSize),(int)(0.015f * ScreenUtils.screenSize), (int)(0.015f * ScreenUtils.screenSize), 0);
  				}else{
  					layoutParamsContactName.setMargins((int)(0.015f * ScreenUtils.screenSize),(int)(0.022f * ScreenUtils.screenSize), (int)(0.015f * ScreenUtils.screenSize), 0);
  				}
            	holder.contactName.setLayoutParams(layoutParamsContactName);            	
            }
            
         // Positionnement de btnCall
            RelativeLayout.LayoutParams layoutParamsCheck = new RelativeLayout.LayoutParams(holder.btnCall.getLayoutParams());
            layoutParamsCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsCheck.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsCheck.rightMargin = (int) (0.025f * ScreenUtils.screenSize);
            layoutParamsCheck.height =   (int) (0.025f * ScreenUtils.screenSize);
            // With screenSize 1000 the phone btnCall is 25 high and 3225/40 = 80 wide.
            layoutParamsCheck.width = layoutParamsCheck.height*129/40;
            holder.btnCall.setLayoutParams(layoutParamsCheck);
            
            // Positionnement de btnInvite
            RelativeLayout.LayoutParams layoutParamsInvite = new RelativeLayout.LayoutParams(holder.btnInvite.getLayoutParams());
            layoutParamsInvite.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsInvite.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsInvite.rightMargin = (int) (0.025f * ScreenUtils.screenSize);
            layoutParamsInvite.height =   (int) (0.048f * ScreenUtils.screenSize);
            // With screenSize 1000 invite and add are 48 high and 8640/101 = 85 wide.
            layoutParamsInvite.width = layoutParamsInvite.height*180/101;
            holder.btnInvite.setLayoutParams(layoutParamsInvite);
            
            // Positionnement de btnAdd
            RelativeLayout.LayoutParams layoutParamsAdd = new RelativeLayout.LayoutParams(holder.btnAdd.getLayoutParams());
            layoutParamsAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsAdd.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParamsAdd.rightMargin = (int) (0.025f * ScreenUtils.screenSize);
            layoutParamsAdd.height =   (int) (0.048f * ScreenUtils.screenSize);
            layoutParamsAdd.width = layoutParamsAdd.height*180/101;
            holder.btnAdd.setLayoutParams(layoutParamsAdd);
	            
		}
		
	}
}
