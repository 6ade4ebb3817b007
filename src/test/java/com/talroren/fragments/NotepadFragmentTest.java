/*
 * Robolectric tests that drive the notepad fragment inside the real main activity. They use
 * synthetic touch events and clicks on its tool bar, popup menus and dialogs. They then check the
 * board's layer list, its bitmap pixels, files under external storage and, in one test, the XMPP
 * message a peer receives. Every test starts from openNotepadTab, which leaves notepad and board
 * pointing at the fragment the tab shows. Popups are found as Robolectric's latest popup window,
 * and waitFor keeps the main looper running while the local servers work.
 */
package com.talroren.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.objects.BrowserLayer;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.MapLayer;
import com.talroren.objects.PictureLayer;
import com.talroren.objects.ShapeLayer;
import com.talroren.objects.StickerLayer;
import com.talroren.objects.emotions.EmotionsFactory;
import com.talroren.whiteboard_view_library.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import belrotec.com.ChatFragment;
import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneService;
import belrotec.com.MainLooper;
import belrotec.com.MessageServices;
import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;
import localservers.LocalServers;
import localservers.Prosody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notepad (J25) opened from its tab: a pen stroke drawn by touch and a shape land on the board,
 * undo and redo move them; then the eraser, clear, save to the library, a sticker and a cropped
 * photo, the browser and map layers, and leaving with unsaved drawing. The chat's notepad sends
 * its board to the chat (over the local prosody and REST replacement) when Done.
 */
@RunWith(RobolectricTestRunner.class)
public class NotepadFragmentTest {

    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    private NotepadFragment notepad;
    private BlackBoardView board;
    /**
     * Set only by the chat test; tearDown takes a non-null other as the sign that the peer
     * connection and the message service both need closing.
     */
    private ServiceController<MessageServices> xmpp;
    private XMPPTCPConnection other;

    @Before
    public void openNotepadTab() {
        MainLooper.firstDecode();
        // A static that can outlive a test, so it is cleared before the activity is built; the
        // chat test expects it to be set again once setup has run.
        LinphoneActivity.currentUser = null;
        service = Robolectric.buildService(LinphoneService.class).create();
        UserInformation user = new UserInformation();
        user.setUserId("1001");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        user.setEmail("ann@main.example");
        // Saved before the activity is built, so the record is already in the database while setup
        // runs.
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        idle();
        main.get().findViewById(belrotec.com.R.id.notepad).performClick();
        // Runs what the tab click posted, so the notepad fragment is attached before the fragment
        // manager is asked for it.
        idle();
        notepad = (NotepadFragment) main.get().getSupportFragmentManager().findFragmentById(belrotec.com.R.id.notepadLayout);
        assertSame(notepad, NotepadFragment.getInstance());
        board = notepad.getNotePadView();
    }

    @After
    public void tearDown() {
        if (other != null) {
            other.disconnect();
            xmpp.destroy();
        }
        main.pause().stop().destroy();
        service.destroy();
    }

    private static void idle() {
        // Moves the paused main looper 600 ms forward on its clock, running on this thread every
        // task posted or due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down at (20,30), move to (60,70), up at (90,80): the pen test expects one point per event,
     * three in all, and the eraser test reads the pixel at the move point.
     */
    private void stroke() {
        touch(board, MotionEvent.ACTION_DOWN, 20, 30);
        touch(board, MotionEvent.ACTION_MOVE, 60, 70);
        touch(board, MotionEvent.ACTION_UP, 90, 80);
    }

    /**
     * Sent as touch events rather than performClick, which calls only the click listener and
     * bypasses the view's touch handling.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    /** A row of the menu that the tool bar button opens. */
    private View menuRow(int button, int row) {
        // The idle lets the popup be shown, and the lookup relies on it then being the latest
        // popup the application has seen.
        notepad.view.findViewById(button).performClick();
        idle();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(row);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls until done holds or 20 s of real time pass. Each round asserts the deadline, runs
        // the looper 600 ms of its clock, then sleeps 50 ms so other threads can progress. A
        // condition that is already true returns without idling.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void penStrokeAndShapeLandUndoRemovesTheLastRedoRestoresIt() {
        // A stroke on the empty board gives one free-style layer, marks the board as having
        // something new and shows clear-all.
        assertTrue(notepad.isEmpty());
        stroke();
        assertEquals(1, board.getListDrawingLayers().size());
        FreeStyleLayer layer = (FreeStyleLayer) board.getListDrawingLayers().get(0);
        assertEquals(3, layer.getListPoint2().size());
        assertFalse(layer.isEraseMode());
        assertTrue(board.isHavingSomethingsNew());
        assertEquals(View.VISIBLE, notepad.imgvBtnClearAll.getVisibility());

        // shape3 opens a shape popup whose finish_img places the shape as the second layer.
        menuRow(R.id.np_pen_btn, R.id.shape3).performClick();
        idle();
        latestPopup().getContentView().findViewById(R.id.finish_img).performClick();
        assertEquals(2, board.getListDrawingLayers().size());
        ShapeLayer shape = (ShapeLayer) board.getListDrawingLayers().get(1);

        // Undo works from the end of the list: shape first, then stroke; on an empty board
        // clear-all is hidden again.
        tap(notepad.npUndoBtn);
        assertEquals(1, board.getListDrawingLayers().size());
        tap(notepad.npUndoBtn);
        assertTrue(notepad.isEmpty());
        assertEquals(View.GONE, notepad.imgvBtnClearAll.getVisibility());

        // Redo restores the very same layer objects, checked by identity, in their first order.
        tap(notepad.npRedoBtn);
        tap(notepad.npRedoBtn);
        assertSame(layer, board.getListDrawingLayers().get(0));
        assertSame(shape, board.getListDrawingLayers().get(1));

        // the blue swatch draws blue
        menuRow(R.id.np_pen_btn, R.id.imgv_def_color_blue).performClick();
        stroke();
        assertEquals(Color.BLUE, ((FreeStyleLayer) board.getListDrawingLayers().get(2)).getPaint().getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserFromThePenMenuErases() {
        stroke();
        assertNotEquals(Color.WHITE, board.getBoardImage().getPixel(60, 70));
        // eraserWidth5 sets erase mode; the same stroke then adds an erase-mode layer that turns
        // (60,70) white again.
        menuRow(R.id.np_pen_btn, R.id.eraserWidth5).performClick();
        assertTrue(board.isEraseMode);
        stroke();
        assertTrue(((FreeStyleLayer) board.getListDrawingLayers().get(1)).isEraseMode());
        assertEquals(Color.WHITE, board.getBoardImage().getPixel(60, 70));
    }

    @Test
    public void browserAndMapLayersOpenAndClose() {
        notepad.view.findViewById(R.id.np_web_btn).performClick();
        idle();
        BrowserLayer browser = (BrowserLayer) board.getListDrawingLayers().get(0);
        // The browser's view hangs straight off NotepadFragment.root, and closing the layer
        // detaches that view.
        assertSame(NotepadFragment.root, browser.getBrowserView().getParent());
        browser.requestClose(browser);
        assertNull(browser.getBrowserView().getParent());

        notepad.view.findViewById(R.id.np_map_btn).performClick();
        idle();
        // The map sitting at index 0 shows that the closed browser layer left the list.
        MapLayer map = (MapLayer) board.getListDrawingLayers().get(0);
        assertSame(NotepadFragment.root, map.getMapView().getParent());
        map.close();
        idle();
        assertNull(map.getMapView().getParent());
        assertTrue(board.isEmptyBoard());
    }

    @Test
    public void clearAllEmptiesTheBoard() {
        stroke();
        stroke();
        // After two strokes, clear-all leaves no layers, hides itself and resets the new-drawing
        // flag.
        notepad.imgvBtnClearAll.performClick();
        assertTrue(notepad.isEmpty());
        assertEquals(View.GONE, notepad.imgvBtnClearAll.getVisibility());
        assertFalse(board.isHavingSomethingsNew());
    }

    @Test
    public void saveToTheLibraryWritesAnImageFile() {
        stroke();
        // saveLayout is expected to write exactly one non-empty .jpeg under Pictures/NoteBoard and
        // to reset the new-drawing flag.
        menuRow(R.id.np_menu_more_btn, R.id.saveLayout).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/NoteBoard").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertTrue(saved[0].length() > 0);
        assertFalse(board.isHavingSomethingsNew());
    }

    @Test
    public void aStickerFromTheStickerMenuIsPlaced() throws Exception {
        LocalServers.start();
        waitFor(() -> EmotionsFactory.getInstance() != null);
        menuRow(R.id.np_sticker_btn, belrotec.com.R.id.imgvMenuSticker).performClick();
        // The sticker grid popup stays in use by index after the editor popups take over as
        // latest.
        ViewGroup stickers = (ViewGroup) latestPopup().getContentView().findViewById(belrotec.com.R.id.l_emotions);
        // one dropped first: the next pick still opens its editor
        stickers.getChildAt(1).performClick();
        // Picking a sticker switches the board to STICKER mode, and its editor is then the latest
        // popup.
        waitFor(() -> board.currentDrawMode == BlackBoardView.DrawMode.STICKER);
        PopupWindow dropped = latestPopup();
        dropped.getContentView().findViewById(R.id.cancel_img).performClick();
        stickers.getChildAt(0).performClick();
        // Waits for any popup other than the dropped editor, which is the editor for the second
        // pick.
        waitFor(() -> latestPopup() != dropped);
        latestPopup().getContentView().findViewById(R.id.finish_img).performClick();
        StickerLayer sticker = (StickerLayer) board.getListDrawingLayers().get(0);
        assertEquals("hi_hi", sticker.stickerName);
        assertTrue(sticker.getWidth3() > 1);
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndPlaced() throws Exception {
        // A 300 by 200 JPEG in the cache dir is returned as the picked file's URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery row is the second child of the photo popup's content view; it must start an
        // ACTION_PICK.
        notepad.view.findViewById(R.id.np_photo_btn).performClick();
        ((ViewGroup) latestPopup().getContentView()).getChildAt(1).performClick();
        ShadowActivity activity = shadowOf(main.get());
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // cropButton is read by reflection from the fragment's crop dialog; after the crop,
        // finish_img places a picture layer and the board is back in FREE_STYLE.
        Field crop = CropPhotoDialogMenu.class.getDeclaredField("cropButton");
        crop.setAccessible(true);
        ((View) crop.get(notepad.cropPhotoDialogMenu)).performClick();
        latestPopup().getContentView().findViewById(R.id.finish_img).performClick();
        assertTrue(board.getListDrawingLayers().get(0) instanceof PictureLayer);
        assertEquals(BlackBoardView.DrawMode.FREE_STYLE, board.currentDrawMode);
    }

    @Test
    public void aBoardFromTheChatsNotepadArrivesInTheChatAsAnImageOnDone() throws Exception {
        // the tab's notepad has no Done: it belongs to the chat's
        assertEquals(View.GONE, notepad.view.findViewById(R.id.np_menu_done_btn).getVisibility());
        // With nothing drawn, exit closes the tab's notepad at once, with no dialog, and clears
        // the static instance.
        notepad.view.findViewById(R.id.np_exit_btn).performClick();
        idle();
        assertNull(NotepadFragment.getInstance());

        LocalServers.start();
        // Names come from the clock, so every run registers new accounts: a clock ending in
        // 12345678 gives 7112345678 and 7212345678.
        String me = "71" + System.currentTimeMillis() % 100000000, peer = "72" + me.substring(2);
        Prosody.register(me, "pw");
        Prosody.register(peer, "pw");
        Constants.domain = "main.example";
        Constants.conferenceDomain = "conference.main.example";
        LinphoneActivity.currentUser.setUserId(me);
        LinphoneActivity.currentUser.setSipUsername(me);
        LinphoneActivity.currentUser.setSipPassword("pw");
        // the notepad's sticker load first: the sign-in would start a second one at once
        waitFor(() -> EmotionsFactory.getInstance() != null);
        xmpp = Robolectric.buildService(MessageServices.class).create().startCommand(0, 1);
        waitFor(() -> MessageServices.loggedIn);
        other = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, "main.example"));
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // Added before connect and login, so every Message the peer gets lands in the queue.
        other.addPacketListener(p -> received.add((Message) p), new PacketTypeFilter(Message.class));
        other.connect();
        other.login(peer, "pw", "test");

        Method openChat = LinphoneActivity.class.getDeclaredMethod("openChat", String.class);
        openChat.setAccessible(true);
        openChat.invoke(main.get(), "sip:" + peer + "@main.example");
        ChatFragment chat = main.get().getChatFragment();
        // The chat counts as open once it is visible and its static room id contains the peer's
        // name.
        waitFor(() -> chat.isVisible() && String.valueOf(ChatFragment.ChatRoomInfoHolder.roomId).contains(peer));
        chat.getView().findViewById(belrotec.com.R.id.sendNotepad).performClick();
        idle();
        // sendNotepad shows a new notepad, so the instance and the board are fetched again before
        // drawing.
        notepad = NotepadFragment.getInstance();
        board = notepad.getNotePadView();
        stroke();
        notepad.view.findViewById(R.id.np_menu_done_btn).performClick();
        idle();
        assertNull(NotepadFragment.getInstance());

        Message image = null;
        // Polls for up to 20 s of real time, waiting 50 ms per poll with an idle in between;
        // bodyless or non-IMAGE messages are skipped, so image stays null until one comes.
        for (long end = System.currentTimeMillis() + 20000; image == null && System.currentTimeMillis() < end; idle()) {
            Message m = received.poll(50, TimeUnit.MILLISECONDS);
            image = m != null && m.getBody() != null && MessageUtils.getMessageType(m.getBody()) == MessageUtils.MESSAGE_TYPE.IMAGE ? m : null;
        }
        // If no image came, image is null and the test fails on this line.
        assertTrue(MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.IMAGE, image.getBody()).contains("/data/upload/2/"));
    }

    @Test
    public void leavingWithUnsavedDrawingAsksCancelKeepsAndDiscardCloses() {
        stroke();
        // With a stroke on the board, exit asks first, and cancel keeps the fragment and its
        // layer.
        notepad.view.findViewById(R.id.np_exit_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(belrotec.com.R.id.txv_btn_cancel).performClick();
        idle();
        assertSame(notepad, NotepadFragment.getInstance());
        assertEquals(1, board.getListDrawingLayers().size());

        notepad.view.findViewById(R.id.np_exit_btn).performClick();
        // The no button leaves without saving: the fragment goes, and Pictures/NoteBoard is either
        // absent or empty.
        ShadowDialog.getLatestDialog().findViewById(belrotec.com.R.id.txv_btn_no).performClick();
        idle();
        assertNull(NotepadFragment.getInstance());
        assertNull(main.get().getSupportFragmentManager().findFragmentById(belrotec.com.R.id.notepadLayout));
        String[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/NoteBoard").list();
        assertTrue(saved == null || saved.length == 0);
    }
}
