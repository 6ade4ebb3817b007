/*
 * Exercises the two database managers against greenDAO storage. setUp builds a fresh
 * DatabaseManager and both managers for each test and also publishes them in App's static fields,
 * so code that reaches the DAOs through App sees the same instances. The raw row-count checks rely
 * on this. Chat tests go through chats (messages, group chats, the send queue) and the rest
 * through common (contacts, call logs, settings, user data). Each test asserts on what a later
 * read returns, not on the calls it made.
 */
package belrotec.com.databases;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneChatMessage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import belrotec.com.ChatFragment;
import belrotec.com.ChatMessage;
import belrotec.com.app.App;
import belrotec.com.databases.common.BelrotecSettingsDao;
import belrotec.com.databases.common.CallLog;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.databases.message.ChatQueue;
import belrotec.com.models.ExtendedContact;
import belrotec.com.models.SettingInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The two greenDAO databases (real greenDAO 1.3.7 on Robolectric's SQLite), used through the
 * managers App makes at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    /**
     * Manager for contacts, call logs, settings and the signed-in user, as the tests here use it.
     */
    private BelrotecDatabaseManager common;
    /**
     * Manager for one-to-one and group messages and the outgoing message queue.
     */
    private ChatDatabaseManager chats;

    @Before
    public void setUp() {
        // The same three managers, in the same order, as App.onCreate makes them.
        App.databaseManager = new DatabaseManager(RuntimeEnvironment.getApplication());
        // Assigned to the App fields and to the test's own fields in one statement, so the two
        // never point at different managers.
        App.belrotecDatabaseManager = common = new BelrotecDatabaseManager();
        App.chatDatabaseManager = chats = new ChatDatabaseManager();
    }

    @Test
    public void sentMessageKeepsItsStateAndListsTheConversation() {
        // addChatMessage stores an outgoing message and returns its id, which updateChatState
        // needs to find the row again.
        int id = chats.addChatMessage("1001", "hello", 1000L);
        // The state goes in as its int form and comes back from getState as the enum, so this
        // checks the round trip.
        chats.updateChatState("1001", id, LinphoneChatMessage.State.Delivered.toInt());

        ChatMessage last = chats.getLastChatMessage("1001");
        assertEquals("hello", last.getContent());
        assertEquals(LinphoneChatMessage.State.Delivered, last.getState());
        assertFalse(last.isIncoming());
        // Storing one message is enough for its peer to appear as the only conversation key.
        assertEquals(Arrays.asList("1001"), chats.getChatListKeys());
    }

    @Test
    public void receivedMessageCountsAsUnreadUntilMarkedRead() {
        // With the peer as the first argument and an empty second one, the row is read back as
        // incoming and counted unread.
        int id = chats.insertChatMessage("1002", "", 5, "hi", 1000L);
        assertEquals(1, chats.getChatCountFor("1002"));
        assertTrue(chats.getLastChatMessage("1002").isIncoming());

        // Archiving by the returned id takes the only unread row out of the combined
        // chat-and-group count.
        chats.archiveChatById(id);
        assertEquals(0, chats.getChatAndGroupCount());
    }

    @Test
    public void readingAConversationDeletesDuplicateRows() {
        // The first two rows share the peer in the second argument and the content "same" but have
        // different times, and getChatMessages treats them as duplicates; the third differs in
        // content.
        chats.insertChatMessage("", "1001", 1, "same", 1000L);
        chats.insertChatMessage("", "1001", 2, "same", 2000L);
        chats.insertChatMessage("", "1001", 3, "other", 3000L);

        assertEquals(2, chats.getChatMessages("1001").size());
        // Counted directly on the DAO, so the duplicate is gone from storage, not only filtered
        // out of the returned list.
        assertEquals(2, App.getDatabaseManager().getChatDao().count());
    }

    @Test
    public void anEditReachesAMessageStoredTwice() {
        // addChatByType finds the message to edit by the msgId k1 inside this JSON content.
        String hi = "{\"text\":\"hi\", \"msgId\":\"k1\"}";
        chats.insertChatMessage("", "1001", 1, hi, 1000L);
        chats.insertChatMessage("", "1001", 2, hi, 1000L);
        chats.insertGroupChat("", "g1", "g1", 3, hi, 1000L);
        chats.insertGroupChat("", "g1", "g1", 4, hi, 1000L);

        // A result of zero or more means the edit found its target even though two rows match, in
        // the single store and the group store alike.
        assertTrue(chats.addChatByType("k1", "hello", ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE) >= 0);
        assertTrue(chats.addChatByType("k1", "hello", ChatFragment.ChatRoomInfoHolder.TYPE.GROUP) >= 0);
    }

    @Test
    public void contactListSavedTwiceReplacesTheRows() {
        // The contact id 7 is the same for both saves, so the second save replaces the row instead
        // of adding one.
        ExtendedContact ann = new ExtendedContact("7", "Ann");
        ann.getNumerosOrAddresses().add("1001");
        common.saveContacts(Arrays.asList(ann));
        ann.setName("Ann Lee");
        common.saveContacts(Arrays.asList(ann));

        List<ExtendedContact> stored = common.getContacts();
        assertEquals(1, stored.size());
        assertEquals("Ann Lee", stored.get(0).getName());
        // The number list is stored with the contact and comes back with it.
        assertEquals("1001", stored.get(0).getNumerosOrAddresses().get(0));
    }

    @Test
    public void callLogsComeNewestFirstAndAnUpdateDropsDuplicates() {
        String from = "sip:1001@main.example", to = "sip:1002@main.example";
        // Two identical outgoing logs at 1000 plus an incoming one at 2000 give three rows, read
        // back newest first.
        common.insertCallLog(from, to, "", CallLog.Direction.outgoing, CallLog.CallStatus.success, "d", 1000L, 0);
        common.insertCallLog(from, to, "", CallLog.Direction.outgoing, CallLog.CallStatus.success, "d", 1000L, 0);
        common.insertCallLog(to, from, "", CallLog.Direction.incoming, CallLog.CallStatus.success, "d", 2000L, 0);
        assertEquals(2000L, (long) common.getCallLogs().get(0).getTimeStamp());

        // updateCallLog matches by from, to and timestamp. Only two rows remain afterwards, so one
        // copy at 1000 was removed. The survivor carries the new status and duration and sits at
        // index 1, behind the newer log.
        assertTrue(common.updateCallLog(from, to, 1000L, CallLog.CallStatus.missed, 42));
        List<CallLog> logs = common.getCallLogs();
        assertEquals(2, logs.size());
        assertEquals(CallLog.CallStatus.missed.getValue(), (int) logs.get(1).getStatus());
        assertEquals(42, (int) logs.get(1).getDuration());
    }

    @Test
    public void queuedMessageIsStoredOnceAndLeavesAfterItsRetries() {
        String body = "{\"text\":\"hi\",\"msgId\":\"q1\"}";
        // The first add returns a positive id; the same msgId again returns -1 and stores nothing.
        assertTrue(chats.addChatQueue(7, body, "", "1001", false) > 0);
        assertEquals(-1, chats.addChatQueue(7, body, "", "1001", false));
        // A new queue item starts with a count of 3.
        assertEquals(3, (int) chats.getChatQueue("q1").getCount());

        // Each hasChatQueue call answers true and uses up one of the three, so after three calls
        // the item is gone.
        for (int retry = 0; retry < 3; retry++) {
            assertTrue(chats.hasChatQueue("q1"));
        }
        assertTrue(chats.getAllChatQueues().isEmpty());
    }

    @Test
    public void clearingTheQueueDropsItemsWithAnEmptyMessage() {
        // clearChatQueue removes the item with an empty message; the other one stays.
        chats.addChatQueue(1, "", "", "1001", false);
        chats.addChatQueue(2, "keep", "", "1001", false);
        chats.clearChatQueue();

        List<ChatQueue> left = chats.getAllChatQueues();
        assertEquals(1, left.size());
        assertEquals("keep", left.get(0).getMessage());
    }

    @Test
    public void settingsAreFoundBySipNumberAndSavedAgainInPlace() {
        SettingInfo settings = new SettingInfo();
        settings.setSipNumber("1001");
        settings.setVideoPermission(1);
        // Settings are keyed by SIP number, so the second save with the same number updates the
        // row: one row, holding the later video permission 0.
        common.saveSettings(settings);
        settings.setVideoPermission(0);
        common.saveSettings(settings);

        BelrotecSettingsDao dao = App.getDatabaseManager().getBelrotecSettingsDao();
        assertTrue(dao.hasSettings("1001"));
        assertFalse(dao.hasSettings("1002"));
        assertEquals(1, dao.count());
        assertEquals(0, (int) dao.load("1001").getVideoPermission());
    }

    @Test
    public void savedUserReplacesThePreviousOne() {
        UserInformation first = new UserInformation();
        first.setUserId("u1");
        common.saveUserInformation(first);
        UserInformation second = new UserInformation();
        second.setUserId("u2");
        // Only one user is kept: the second save replaces the first instead of adding a row.
        common.saveUserInformation(second);
        // setUserInt writes one named field, here AGE, into the stored user and reports success
        // with true.
        assertTrue(common.setUserInt("AGE", 30));

        UserInformation stored = common.getUserInformation();
        assertEquals("u2", stored.getUserId());
        assertEquals(30, (int) stored.getAge());
    }
}
