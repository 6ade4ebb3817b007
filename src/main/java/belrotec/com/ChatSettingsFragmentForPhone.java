/*
 * Shows a chat room's settings: a background-image row, a rename row and a list of group members
 * backed by the inner GroupAdapter. The host pushes data in through updateGroup, setMembers and
 * setBackgroundImage, and it receives user actions through the ICallback setters. setupViews wires
 * those callbacks to the bound views and sizes the rows from screen height. Tapping a member opens
 * a ContactActionsPopup. Its delete action revokes membership in the XMPP room in a background
 * task and removes the row only on success. When addMoreVisible is set and the user is room admin,
 * the adapter appends a null entry as an add-member row, and getMemberCount and onItemClick both
 * account for it.
 */
package belrotec.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.ChatSettingActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ListDrawableUtils;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class ChatSettingsFragmentForPhone extends FragmentWrapper implements AdapterView.OnItemClickListener
{
    ListView groupListView;
    ImageView backgroundImage;
    TextView memberTitle;
    RelativeLayout memberHeader;
    RelativeLayout nameChangeView;
    RelativeLayout backgroundSettingView;
    /**
     * Kept from createContentView for GroupAdapter.getView, which inflates rows with it, so rows
     * can't be built before the content view is created.
     */
    LayoutInflater inflater;
    /**
     * Set by the host. Each is checked for null before use, here or in the popup, so an unset
     * callback makes its action do nothing.
     */
    ICallback messageBackgroundCallback;
    ICallback nameChangeCallback;
    ICallback addMemberCallback;
    ICallback contactActionCallback;
    /**
     * Holds the rounded copy of the latest background, kept so setupViews can show it even when it
     * arrived before the views were bound.
     */
    private Bitmap blurredBitmap;
    private boolean canEdit  = false;
    ImageView nameNextImage;

    /**
     * Read by setItems, getMemberCount and setupViews. It must hold the same value when setItems
     * and getMemberCount run, or the member count is off by one.
     */
    boolean addMoreVisible = false;

    private int memberCount = 0;
    public ChatSettingsFragmentForPhone()
    {

    }

    public void setCanEdit(boolean canEdit)
    {
        this.canEdit = canEdit;
    }

    public void setMessageBackgroundCallback(ICallback messageBackgroundCallback)
    {
        this.messageBackgroundCallback = messageBackgroundCallback;
    }
    public void setNameChangeCallback(ICallback nameChangeCallback)
    {
        this.nameChangeCallback = nameChangeCallback;
    }

    public void setAddMemberCallback(ICallback addMemberCallback)
    {
        this.addMemberCallback = addMemberCallback;
    }

    public void setContactActionCallback(ICallback contactActionCallback)
    {
        this.contactActionCallback = contactActionCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_chat_setting, container, false);
        return view;
    }

    /**
     * Created with the fragment, so setItems works before any view exists; setupViews attaches it
     * to the list.
     */
    GroupAdapter adapter = new GroupAdapter();

    public void setAddMoreVisible(boolean visible)
    {
        addMoreVisible = visible;
    }

    public void updateGroup(boolean moreVisible, List<ExtendedContact> members, Bitmap background)
    {
        // Must come before setItems, which reads addMoreVisible to decide whether to append the
        // add-member row.
        setAddMoreVisible(moreVisible);
        // The bitmap is only stored here with a corner radius of 10; the view picks it up in
        // setupViews.
        blurredBitmap = BitmapUtils.roundCorners(background,10f);
        // members must be non-null, or size() throws.
        memberCount = members.size();
        adapter.setItems(members);
    }

    public void setMembers(List<ExtendedContact> members)
    {
        adapter.setItems(members);
    }

    public void setBackgroundImage(Bitmap bitmap)
    {
        blurredBitmap = BitmapUtils.roundCorners(bitmap, 10f);

        // The views may not be bound yet; in that case setupViews applies the stored bitmap later.
        if(backgroundImage != null)
            backgroundImage.setImageBitmap(blurredBitmap);
    }

    public Activity getHostActivity()
    {
        return LinphoneActivity.getInstance();
    }

    @Override
    protected void onManagerChanged(IFragmentMananger mananager, boolean wasAttached)
    {
        // A fragment that is already attached is refreshed in place; otherwise it is shown.
        if(wasAttached)
            mananager.updateFragment(FragmentsAvailable.CHAT_SETTING, this);
        else
            mananager.showFragment(FragmentsAvailable.CHAT_SETTING, this);

        Utils.hideSoftInputFromActivity(getHostActivity());
    }

    @Override
    public void onAttachToManager(IFragmentMananger manager)
    {
        manager.popGroup(FragmentsAvailable.CHAT_SETTING);
    }

    @Override
    public IActionBar getActionBar()
    {
        ChatSettingActionBar actionBar = new ChatSettingActionBar();
        actionBar.setHomeCallback(new ICallback()
        {
            @Override
            public Object doIt(Object... params)
            {
                invokeHideCallback();
                return null;
            }
        });

        return actionBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view, int position, long id)
    {
        // Taps are ignored entirely unless the current room is a group.
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP))
        {
            ListDrawableUtils.selectPreviousItem(groupListView, position);

            // getContact yields null for the add-member row and a placeholder with id "-1" for the
            // user's own row.
            ExtendedContact contact = adapter.getContact(position);
            if(contact != null)
            {
                // The user's own row opens no popup. Only room admins get the delete button,
                // because isAdmin is passed as showDelete.
                if(!contact.getId().equals("-1"))
                {
                    ContactActionsPopup popup = new ContactActionsPopup(getActivity(), ChatFragment.ChatRoomInfoHolder.isAdmin);
                    popup.setContact(contact);
                    popup.setActionCallback(contactActionCallback);
                    popup.setDeleteCallback(new ICallback() {
                        @Override
                        public Object doIt(Object... params) {
                            // The popup passes its contact as params[0]. The server calls run in
                            // the background, and the row leaves the list only once they succeed.
                            final ExtendedContact extendedContact = (ExtendedContact) params[0];
                            LinphoneActivity.RequestToServerAsync request = new LinphoneActivity.RequestToServerAsync(LinphoneActivity.RequestToServerAsync.lastTag);
                            request.setBackgroundCallback(new ICallback() {
                                @Override
                                public Object doIt(Object... none) {
                                    // The room JID is roomId joined to the conference domain with
                                    // "@". The member JID below is the contact's first number
                                    // joined to the main domain the same way.
                                    String roomName = ChatFragment.ChatRoomInfoHolder.roomId + "@" + Constants.conferenceDomain;
                                    MultiUserChat groupChat = new MultiUserChat(MessageServices.connection, roomName);
                                    // Requires at least one number; get(0) here sits outside the
                                    // try, so an empty list throws past the catch blocks.
                                    String nameResult = extendedContact.getNumerosOrAddresses().get(0) + "@" + Constants.domain;
                                    try {
                                        String number = (String) extendedContact.getNumerosOrAddresses().get(0);
                                        String contactName = extendedContact.getName();

                                        // The removal notice goes out before membership is
                                        // revoked. If the revoke then fails, the notice has been
                                        // sent, but the task reports false and the row stays.
                                        MessageUtils.sendRemoveMember(MessageServices.connection, roomName, number, contactName, "DeleteGroupMember");
                                        groupChat.revokeMembership(nameResult);
                                        return true;
                                    } catch (XMPPException.XMPPErrorException e) {
                                        e.printStackTrace();
                                    } catch (SmackException.NoResponseException e) {
                                        e.printStackTrace();
                                    } catch (SmackException.NotConnectedException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached after any of the three caught Smack failures; the
                                    // result callback then leaves the list unchanged.
                                    return false;
                                }
                            });
                            request.setResultCallback(new ICallback() {
                                @Override
                                public Object doIt(Object... result) {
                                    // Boolean.TRUE.equals treats a null or non-Boolean result as
                                    // failure.
                                    if (Boolean.TRUE.equals(result[0])) {
                                        // extendedContact is the very object held in the adapter
                                        // list, because getContact returns the stored entry for
                                        // every row but the user's own, so remove finds it.
                                        adapter.removeItem(extendedContact);
                                    }
                                    return null;
                                }
                            });
                            // The thread pool executor lets this request run alongside other
                            // AsyncTasks instead of waiting in the default serial queue.
                            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            return null;
                        }
                    });
                    popup.show();
                }
            }else
            {
                // the null entry is the "add member" row
                if(addMemberCallback != null)
                    addMemberCallback.doIt();
            }
        }
    }

    @Override
    protected void setupViews()
    {
        backgroundSettingView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(messageBackgroundCallback != null)
                    messageBackgroundCallback.doIt();
            }
        });

        groupListView.setOnItemClickListener(this);
        groupListView.setAdapter(adapter);

        memberTitle.setTypeface(ScreenUtils.headerTypeface);

        nameChangeView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(nameChangeCallback != null)
                    nameChangeCallback.doIt();
            }
        });

        // Row height is 9% of screen height on phones and 5.5% on tablets, truncated to whole
        // pixels. For a 1920 px tall phone that is 172.
        int itemHeight = (int) (0.09f * ScreenUtils.screenHeight);
        if(ScreenUtils.isTablet())
        {
            itemHeight = (int) (0.055f * ScreenUtils.screenHeight);
        }

        backgroundSettingView.getLayoutParams().height = itemHeight;
        // The background thumbnail is a square at 80% of row height, so a 172 row gives 137.
        backgroundImage.getLayoutParams().width = (int)(itemHeight * 0.8);
        backgroundImage.getLayoutParams().height = (int)(itemHeight * 0.8);

        nameChangeView.getLayoutParams().height = itemHeight;
        // The arrow is a third of row height tall, and its width is 0.6279 of that height; a 172
        // row gives 57 tall and 35 wide.
        nameNextImage.getLayoutParams().height = (int) (itemHeight*0.3333333333333333);
        nameNextImage.getLayoutParams().width = (int)(nameNextImage.getLayoutParams().height* 0.627906976744186);

        // Without the add-member option, the member header and the rename row are hidden, but the
        // list itself stays.
        if(!addMoreVisible)
        {
            memberHeader.setVisibility(View.GONE);
            nameChangeView.setVisibility(View.GONE);
        } else
        {
            memberHeader.setVisibility(View.VISIBLE);
            nameChangeView.setVisibility(View.VISIBLE);

            memberTitle.setText(belrotec.com.utils.Utils.getStringResource(R.string.group_members) + " ("+adapter.getMemberCount()+")");
        }

        backgroundImage.setImageBitmap(blurredBitmap);

        // Runs in both branches. getMemberCount leaves out the add-member row, so 3 members plus
        // that row show as (3).
        memberTitle.setText(belrotec.com.utils.Utils.getStringResource(R.string.group_members) + " ("+adapter.getMemberCount()+")");
    }

    /**
     * Non-static inner class, so it reads the fragment's addMoreVisible and inflater directly.
     */
    public class GroupAdapter extends BaseAdapter
    {
        List<ExtendedContact> contacts = new ArrayList<ExtendedContact>();
        public void setItems(List<ExtendedContact> contactList)
        {
            // Clearing first makes each call a full replacement, and copying means later changes
            // to contactList don't reach the adapter. A null contactList throws at addAll. isAdmin
            // and addMoreVisible are read once below, so changing them later doesn't change the
            // rows until the next setItems.
            contacts.clear();
            contacts.addAll(contactList);

            // a trailing null entry renders as the "add member" row
            if(addMoreVisible && ChatFragment.ChatRoomInfoHolder.isAdmin)
                contacts.add(null);

            notifyDataSetChanged();
        }

        public void removeItem(ExtendedContact contact)
        {
            // List.remove(Object) drops the first equal entry and does nothing if none matches.
            contacts.remove(contact);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return contacts.size();
        }

        public  int getMemberCount()
        {
            // Uses the same condition as setItems: when it is true, 4 entries mean 3 members plus
            // a trailing null.
            return (addMoreVisible && ChatFragment.ChatRoomInfoHolder.isAdmin)? getCount() - 1: getCount();
        }

        @Override
        public Object getItem(int position)
        {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public ExtendedContact getContact(int pos)
        {
            ExtendedContact contact = (ExtendedContact) getItem(pos);
            if(contact == null)
            {
                contact = null;
            }
            else
            {
                String number = "";
                if(contact.getNumerosOrAddresses() != null && contact.getNumerosOrAddresses().size() > 0)
                {
                    number = contact.getNumerosOrAddresses().get(0);
                }

                // the user's own entry is replaced by a placeholder with id "-1"
                LinphoneActivity activity = LinphoneActivity.getInstance();
                // A row whose first number equals the signed-in user's number is swapped for a
                // placeholder with id "-1", which onItemClick skips; the entry in the list itself
                // is unchanged.
                if(activity.currentUser.getNumber().equals(number))
                {
                    contact = new ExtendedContact("-1","");
                }
            }

            return contact;
        }
        /**
         * Holds one member row's bound views. getView creates a new one for every row and doesn't
         * store it on the view.
         */
        class ViewHolder
        {
            TextView nameView;
            View ownerIcon;
            ImageView avatarView;
            ImageView nextView;
            ImageView deleteView;
            View cellView;

            public ViewHolder(View root)
            {
                ButterKnife.inject(this,root);
            }
        }

        class AddMoreViewHolder
        {
            TextView titleView;
            View cellView;

            public AddMoreViewHolder(View root)
            {
                ButterKnife.inject(this,root);
            }
        }

        /**
         * convertView is not reused: every call inflates a fresh row, using the member layout for
         * a contact and the add-member layout for the null entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            ExtendedContact contact = (ExtendedContact) getItem(position);

            ViewHolder holder;
            AddMoreViewHolder moreViewHolder;

            // Uses the same height rule as setupViews, so the list rows match the settings rows
            // above them.
            int itemHeight = (int) (0.09f * ScreenUtils.screenHeight);
            if(ScreenUtils.isTablet())
            {
                itemHeight = (int) (0.055f * ScreenUtils.screenHeight);
            }

            if(contact != null)
            {
                view = inflater.inflate(R.layout.box_group_member, parent, false);
                holder = new ViewHolder(view);

                holder.nameView.setTypeface(ScreenUtils.regularTypeface);
                holder.nameView.setTextSize(16.0f);
                String number = "";
                if(contact.getNumerosOrAddresses() != null && contact.getNumerosOrAddresses().size() > 0)
                {
                    number = contact.getNumerosOrAddresses().get(0);
                }

                LinphoneActivity activity = LinphoneActivity.getInstance();
                String mainNumber = activity.currentUser.getNumber();

                String displayText;
                // The user's own row shows the txtMe string followed by the name in parentheses.
                if(mainNumber.equals(number))
                {
                    displayText = belrotec.com.utils.Utils.getStringResource(R.string.txtMe) +" ("+ contact.getName() +")";

                    holder.nameView.setText(displayText);
                }else
                {
                    holder.nameView.setText(contact.getName());
                }

                if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP))
                {
                    // The room admin's row shows the owner icon and no arrow. Other rows get the
                    // arrow, except the user's own, which leaves it at the layout's default
                    // visibility.
                    if (ChatFragment.ChatRoomInfoHolder.roomAdmin.equals(number)) {
                        holder.ownerIcon.setVisibility(View.VISIBLE);
                        holder.nextView.setVisibility(View.GONE);
                    } else {
                        holder.ownerIcon.setVisibility(View.GONE);

                        if(!mainNumber.equals(number))
                            holder.nextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.ownerIcon.setVisibility(View.GONE);
                    holder.nextView.setVisibility(View.GONE);
                }

                AvatarImageLoaderUtils.getInstance2().loadContactAvatar(contact, holder.avatarView, AvatarImageLoaderUtils
                        .AVATAR_TYPE.SMALL);

                // Sizes come from row height: for 172 the arrow is 57 by 35, the delete icon 57
                // square and the avatar 141 square.
                holder.nextView.getLayoutParams().height = (int)(itemHeight * 0.33333334f);
                holder.nextView.getLayoutParams().width = (int)(itemHeight * 0.20930232f);

                holder.deleteView.getLayoutParams().width = holder.deleteView.getLayoutParams().height = (int)(itemHeight * 0.33333334f);
                holder.avatarView.getLayoutParams().width = holder.avatarView.getLayoutParams().height = (int)(itemHeight * 0.82f);

                holder.cellView.getLayoutParams().height = itemHeight;

            }else
            {
                // The null entry becomes the add-member row, titled from a string resource and
                // given the same row height.
                view = inflater.inflate(R.layout.box_group_add_more, parent, false);

                moreViewHolder = new AddMoreViewHolder(view);

                moreViewHolder.titleView.setText(belrotec.com.utils.Utils.getStringResource(R.string.txvMessageForwardAddParticipiant));
                moreViewHolder.cellView.getLayoutParams().height = itemHeight;
            }

            return view;
        }
    }
}
