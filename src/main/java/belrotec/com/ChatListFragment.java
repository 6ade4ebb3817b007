package belrotec.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.databases.ChatDatabaseManager;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.ChatListActionBar;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.MessageUtils;

/**
 * The chat tab: one row per conversation of the chat list (most recent first), with its name, its
 * last message and its unread count. A tap opens the room; the action bar searches the rows and
 * starts a new chat.
 */
public class ChatListFragment extends FragmentWrapper implements AdapterView.OnItemClickListener, ICallback {

    ListView listView;
    final ChatListAdapter adapter = new ChatListAdapter();
    String selectedRoom;
    String query = "";

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public void setupViews() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refresh("belrotec.com.ChatListFragment --- setupViews");
    }

    @Override
    public IActionBar getActionBar() {
        ChatListActionBar actionBar = new ChatListActionBar();
        actionBar.setQueryCallback(this);
        actionBar.setFirstMenuCallback(new OpenChatCallback(LinphoneActivity.getInstance(), "", LinphoneActivity.getInstance().getChatFragment()));
        return actionBar;
    }

    /** The search field's text (ChatListActionBar's query callback): only matching rows stay. */
    @Override
    public Object doIt(Object... args) {
        query = args.length > 0 && args[0] != null ? args[0].toString().toLowerCase() : "";
        refresh("belrotec.com.ChatListFragment --- search");
        return null;
    }

    @Override
    public void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.CHATLIST);
    }

    @Override
    public void onManagerChanged(IFragmentMananger manager, boolean existed) {
        if (existed) {
            manager.updateFragment(FragmentsAvailable.CHATLIST, this);
        } else {
            manager.showFragment(FragmentsAvailable.CHATLIST, this);
        }
    }

    /** Reads the conversations again; reason names the caller, for the log. */
    public void refresh(String reason) {
        ChatDatabaseManager db = App.getChatDatabaseManager();
        List<ChatRow> rows = new ArrayList<ChatRow>();
        for (String id : db.getChatListKeys()) {
            ChatRow row = new ChatRow();
            row.id = id;
            GroupInfo group = db.getGroupInfo(id);
            ChatMessage last;
            if (group != null) {
                row.name = group.getGroupName();
                last = db.getGroupChatLatest(id);
                row.unread = db.getGroupChatCountFor(id);
            } else {
                ExtendedContact contact = App.findContact(id);
                row.name = contact != null ? contact.getName() : LinphoneUtils.getUsernameFromUri(id);
                last = db.getLastChatMessage(id);
                row.unread = db.getChatCountFor(id);
            }
            String content = last != null ? last.getContent() : "";
            row.lastMessage = MessageUtils.getMessageType(content) == MessageUtils.MESSAGE_TYPE.INFO
                    ? MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.INFO, content) : MessageUtils.normalizeContent(content);
            if (query.length() == 0 || String.valueOf(row.name).toLowerCase().contains(query)) {
                rows.add(row);
            }
        }
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedRoom(String chatId) {
        selectedRoom = chatId;
        adapter.notifyDataSetChanged();
    }

    /** The room's messages count as read. */
    public void markAsRead(String chatId) {
        if (chatId == null || chatId.length() == 0) {
            return;
        }
        ChatDatabaseManager db = App.getChatDatabaseManager();
        List<ChatMessage> messages = db.getGroupInfo(chatId) != null ? db.getGroupChatMessages(chatId) : db.getChatMessages(chatId);
        for (ChatMessage m : messages) {
            if (m.isIncoming() && !m.isRead()) {
                if (db.getGroupInfo(chatId) != null) {
                    db.archiveGroupChatById(m.getTimestamp());
                } else {
                    db.archiveChatById(m.getTimestamp());
                }
            }
        }
        if (isVisible()) {
            refresh("belrotec.com.ChatListFragment --- markAsRead");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinphoneActivity.getInstance().openChat(adapter.rows.get(position).id);
    }

    static class ChatRow {
        String id;
        String name;
        String lastMessage;
        int unread;
    }

    class ChatListAdapter extends BaseAdapter {
        List<ChatRow> rows = new ArrayList<ChatRow>();

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            ChatRow row = rows.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(row.unread > 0 ? row.name + " (" + row.unread + ")" : row.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(row.lastMessage);
            view.setSelected(row.id.equals(selectedRoom));
            return view;
        }
    }
}
