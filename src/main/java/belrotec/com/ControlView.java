/*
 * A compound view holding the dial, chat, add, invite and email buttons for a contact-detail or
 * history-detail screen. init inflates the layout and binds the buttons. It then picks listeners
 * and visibility from the screen kind and the contact's flags, puts the dial and chat target
 * addresses into the button tags, sizes the buttons, and adds the layout. The click handlers act
 * through the LinphoneActivity singleton and share the contact and sipAddress fields, which
 * update() can replace later. When contact is null, dial and chat use sipAddress as a group
 * identifier instead of the tags.
 */
package belrotec.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;

import facebook.Facebook;
import facebook.Facebook.OnLoginListener;

import belrotec.com.app.App;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

public class ControlView extends RelativeLayout {
	
    /**
     * Filled by ButterKnife.inject in init; they are null before that call.
     */
    @InjectView(R.id.iDial) ImageView dialButton;
    @InjectView(R.id.iChat) ImageView chatButton;
    @InjectView(R.id.iAdd) ImageView addButton;
    @InjectView(R.id.iInvite) ImageView inviteButton;
    @InjectView(R.id.iEmail) ImageView emailButton;
    
    /**
     * Decides which listeners init attaches and whether visibility is adjusted.
     */
    public static enum FRAGMENT {CONTACT_DETAIL, HISTORY_DETAIL};
    
    ExtendedContact contact;
    /**
     * Read only when contact is null; the click handlers strip "sip:" and the default domain from
     * it in place, so the field keeps the shortened form afterwards.
     */
    String sipAddress = "" ;
    public ControlView(Context context, FRAGMENT fragment, ExtendedContact contact, String sipAddr) {
        super(context);

        init(context, fragment, contact, sipAddr);
    }
    
    /**
     * The click handlers read their target address from these tags. Dial uses the first entry
     * built with false, and chat uses the same entry on the chat domain. With no contact or an empty
     * list, both tags are "".
     */
    public void setTagListener() {
		String saddr = (contact != null && contact.getNumerosOrAddresses().size()>0 )
				? BelrotecUtils.buildSipAddress(contact.getNumerosOrAddresses().get(0), false) : "";
				
		dialButton.setTag(saddr);
		saddr =		(contact != null && contact.getNumerosOrAddresses().size()>0 )
				? ChatFragment.sipAddressOf(contact) : saddr;
				
		chatButton.setTag(saddr);
					
	}
    
    @SuppressLint("InflateParams")
	private void init(Context context, FRAGMENT fragment, ExtendedContact contact, String sipAddr) {
        // The layout is inflated without a parent, so ButterKnife binds against that detached
        // view, which only joins this layout at the final addView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.control_view, null);
        ButterKnife.inject(this,view);
        this.contact = contact;
        this.sipAddress = sipAddr;
        // Three visibility cases: a non-Voxipad contact shows only invite and email; a Voxipad
        // contact not yet added shows dial and add; an added Voxipad contact shows dial and chat.
        // contact must be non-null on this branch because isVoxipad() is called on it.
        if (fragment == FRAGMENT.CONTACT_DETAIL) {
        	dialButton.setOnClickListener(dialListener);
        	chatButton.setOnClickListener(chatListener);
        	addButton.setOnClickListener(addListener);
        	inviteButton.setOnClickListener(inviteListener);
        	emailButton.setOnClickListener(emailListener);
        	// Tags are set only in the two Voxipad branches, because dial and chat are hidden
        	// here.
        	if (!contact.isVoxipad( )) {
        		dialButton.setVisibility(View.GONE);
        		chatButton.setVisibility(View.GONE);
        		addButton.setVisibility(View.GONE);
        		inviteButton.setVisibility(View.VISIBLE);
        		emailButton.setVisibility(View.VISIBLE);
        	} else  if (contact.isVoxipad( ) && !contact.isAlreadyAdded()) {
        		dialButton.setVisibility(View.VISIBLE);
        		chatButton.setVisibility(View.GONE);
        		addButton.setVisibility(View.VISIBLE);
        		inviteButton.setVisibility(View.GONE);
        		emailButton.setVisibility(View.GONE);        		
        		
        		setTagListener();
        	} else {
        		dialButton.setVisibility(View.VISIBLE);
        		chatButton.setVisibility(View.VISIBLE);
        		addButton.setVisibility(View.GONE);
        		inviteButton.setVisibility(View.GONE);
        		emailButton.setVisibility(View.GONE);
        		
        		setTagListener();
        	}
        } else {
        	// Only dial and chat get listeners here, and visibility is left as the layout defines
        	// it. A non-null contact must have at least one number or address, because get(0) is
        	// called without a size check; a null contact gives "" tags.
        	if (fragment == FRAGMENT.HISTORY_DETAIL) {
        		dialButton.setOnClickListener(dialListener);
        		chatButton.setOnClickListener(chatListener);
        		String saddr = (contact != null)? BelrotecUtils.buildSipAddress(contact.getNumerosOrAddresses().get(0), false) :"";
        		
        		dialButton.setTag(saddr);
        		
        		saddr =		(contact != null)? ChatFragment.sipAddressOf(contact) : saddr;
        		
        		chatButton.setTag(saddr);
        	}
        }
        
        // Must run after injection, since it writes into the buttons' layout params.
        resizeButtons();
        
        addView(view);

    }
    
    /**
     * With a contact, the tag address is dialed under the contact's name. Without one, the address
     * is shortened, for example "sip:12345@" plus the default domain becomes "12345", and is
     * passed to joinGroupCall.
     */
    private OnClickListener dialListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (LinphoneActivity.isRunning()) {
				if (contact!=null)
					LinphoneActivity.getInstance().addOutgoingAddress(v.getTag().toString(), contact.getName());
				else
				{
					if (sipAddress.contains("sip:"))
						sipAddress = sipAddress.replace("sip:", "");
					if (sipAddress.contains("@" + Constants.defaultDomain))
						sipAddress = sipAddress.replace("@" + Constants.defaultDomain, "");
					LinphoneActivity.getInstance().joinGroupCall(sipAddress);
				}
			}
			
		}
	};
	
	/**
	 * With a contact, chat opens on the tag address. Without one, a new group chat record is built
	 * from the members of the group named by sipAddress, stored, and opened.
	 */
	private OnClickListener chatListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (LinphoneActivity.isRunning() ) {
				if (contact!=null)
					LinphoneActivity.getInstance().openChat(v.getTag().toString());
				else
				{
					if (sipAddress.contains("sip:"))
						sipAddress = sipAddress.replace("sip:", "");
					if (sipAddress.contains("@" + Constants.defaultDomain))
						sipAddress = sipAddress.replace("@" + Constants.defaultDomain, "");
					List<String> membersStr = LinphoneUtils.getGroupMembers(sipAddress);
					// remove(Object) drops only the first entry equal to the current user's name.
					membersStr.remove(LinphoneActivity.getInstance().currentUser.getUserName());
					String memberSubjects = "";
					// The subject starts with the current user's display name, so members
					// ["a","b"] give memberSubjects "a,b" and a subject like "Me, Ann, Unknown".
					String subject = LinphoneActivity.getInstance().currentUser.getDisplayName()+", ";
					for (int iNum = 0; iNum < membersStr.size(); iNum++) {
						String member = membersStr.get(iNum);
						memberSubjects += member;
						ExtendedContact memberContact = App.findContact(member);
						// Members not found among contacts get a placeholder contact named with
						// the unknown-string resource, so the subject still lists every member.
						if (memberContact == null) {
							memberContact = new ExtendedContact("", Utils.getStringResource(R.string.unknown));
							memberContact.getNumerosOrAddresses().add(member);
						}
						
						subject += memberContact.getName();
						// Separators are added only between entries, so neither string ends with a
						// comma.
						if (iNum < membersStr.size()-1) {
							memberSubjects += ",";
							subject+= ", ";
						}
					}
					// The group id is the current user name plus "_" and the current time in
					// milliseconds, for example "bob_1700000000000".
					String groupId = LinphoneActivity.getInstance().currentUser.getUserName() + "_" + System.currentTimeMillis();
					String owner =   LinphoneActivity.getInstance().currentUser.getUserName();
					App.getChatDatabaseManager().insertGroupInfo(groupId, subject, owner, memberSubjects, "", System.currentTimeMillis());
					// The new group id is placed in pendingRoomId before openChat is called with a
					// fixed literal instead of an address.
					ChatFragment.ChatRoomInfoHolder.pendingRoomId = groupId;
					LinphoneActivity.getInstance().openChat("MOCK");
				}
			}
			
		}
	};
	
	/**
	 * Sends the shown contact to updateContactOnServer with true and null; nothing happens unless
	 * the activity is running.
	 */
	private OnClickListener addListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (LinphoneActivity.isRunning())
				LinphoneActivity.getInstance().updateContactOnServer(contact, true, null);
			
		}
	};
	
	/**
	 * Shows a Facebook feed dialog addressed from the current user's Facebook id to
	 * contact.getId(). When not logged in, it logs in first and shows the same dialog from
	 * onLogin. Login failures other than exceptions are ignored, exceptions are only logged, and
	 * the dialog's completion result is not used.
	 */
	private OnClickListener inviteListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Facebook facebook = LinphoneActivity.getInstance().getFacebook();
			if (!facebook.isLogin()) {
				facebook.login(new OnLoginListener() {

					@Override
					public void onFail(String reason) {
					}

					@Override
					public void onException(Throwable throwable) {
						Log.e(ControlView.class.getName(), String.valueOf(throwable.getMessage()));
					}

					@Override
					public void onThinking() {
						
					}

					@Override
					public void onNotAcceptingPermissions() {
					}

					@Override
					public void onLogin() {
						WebDialog dialog = new WebDialog.FeedDialogBuilder(LinphoneActivity.getInstance(),
								Session.getActiveSession())
							.setName("Talkboard")
							.setLink("http://talkboard.example")
							.setPicture("http://talkboard.example/logo.png")
							.setDescription("Talkboard is the interactive and collaborative communication platform.  " +
									"It makes remote communications easy as it emulates the real life meeting room: users can talk via voice while drawing on the screen simultaneously.")
							.setFrom(LinphoneActivity.getInstance().currentUser.getFacebookId())
							.setTo(contact.getId())
							.setOnCompleteListener(new OnCompleteListener() {
								
								@Override
								public void onComplete(Bundle values,
										FacebookException error) {
								}
							})
							.build();
						dialog.show();
					} 
					  
				});
			} else {
				WebDialog dialog = new WebDialog.FeedDialogBuilder(LinphoneActivity.getInstance(),
						Session.getActiveSession())
					.setName("Talkboard")
					.setLink("http://talkboard.example")
					.setPicture("http://talkboard.example/logo.png")
					.setDescription("Talkboard is the interactive and collaborative communication platform.  " +
							"It makes remote communications easy as it emulates the real life meeting room: users can talk via voice while drawing on the screen simultaneously.")
					.setFrom(LinphoneActivity.getInstance().currentUser.getFacebookId())
					.setTo(contact.getId())
					.setOnCompleteListener(new OnCompleteListener() {
						
						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							
						}
					})
					.build();
				dialog.show();
			}
			
		}
	};
	
	/**
	 * Builds an HTML invite e-mail with no recipient and lets the user pick a mail app through a
	 * chooser; if no app can handle it, a long toast shows the error message.
	 */
	private OnClickListener emailListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String subject = "You\ufffdve been invited to Talkboard by "+LinphoneActivity.getInstance().currentUser.getDisplayName()+". Join today.";
			final String body = BelrotecUtils.buildInviteEmail();
			Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
			emailIntent.setType("text/html")
					.putExtra(Intent.EXTRA_EMAIL, new String[] {""})
					.putExtra(Intent.EXTRA_SUBJECT, subject)
					.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body)); 
			try {
				LinphoneActivity.getInstance().startActivity(Intent.createChooser(emailIntent,
						Utils.getStringResource(R.string.sending_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(LinphoneActivity.getInstance(), 
						Utils.getStringResource(R.string.no_sending_mail)+ ex.getMessage(), 
						Toast.LENGTH_LONG).show();
			}
			
		}
	};
	
	/**
	 * Width is a share of screen width, and height is then derived from the stored, truncated
	 * width to keep a fixed aspect ratio. A 1600 px tablet gives 352 by 109 (78:250). A 1080 px
	 * phone gives 432 by 136 (130:410).
	 */
	private void resizeButtons() {
		if (ScreenUtils.isTablet()) {
	        dialButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.22f);
	        dialButton.getLayoutParams().height = (int) (dialButton.getLayoutParams().width * 78f / 250f);
	        
	        chatButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.22f);
	        chatButton.getLayoutParams().height = (int) (chatButton.getLayoutParams().width * 78f / 250f);
	        
	        addButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.22f);
	        addButton.getLayoutParams().height = (int) (addButton.getLayoutParams().width * 78f / 250f);
	        
	        inviteButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.22f);
	        inviteButton.getLayoutParams().height = (int) (inviteButton.getLayoutParams().width * 78f / 250f);
	        
	        emailButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.22f);
	        emailButton.getLayoutParams().height = (int) (emailButton.getLayoutParams().width * 78f / 250f);
		} else {
			dialButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.40f);
	        dialButton.getLayoutParams().height = (int) (dialButton.getLayoutParams().width * 130f / 410f);
	        
	        chatButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.40f);
	        chatButton.getLayoutParams().height = (int) (chatButton.getLayoutParams().width * 130f / 410f);
	        
	        addButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.40f);
	        addButton.getLayoutParams().height = (int) (addButton.getLayoutParams().width * 130f / 410f);
	        
	        inviteButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.40f);
	        inviteButton.getLayoutParams().height = (int) (inviteButton.getLayoutParams().width * 130f / 410f);
	        
	        emailButton.getLayoutParams().width  = (int) (ScreenUtils.screenWidth * 0.40f);
	        emailButton.getLayoutParams().height = (int) (emailButton.getLayoutParams().width * 130f / 410f);
		}
	}
    
    /**
     * Replaces the contact and address and rebuilds the tags only; listeners and button visibility
     * from init are kept, and a null contact leaves both tags "".
     */
    public void update(ExtendedContact contact, String sipAddr) {
    	this.contact = contact;
    	sipAddress = sipAddr;
    	setTagListener();
    }
}
