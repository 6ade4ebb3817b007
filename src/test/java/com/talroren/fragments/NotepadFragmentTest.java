package com.talroren.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.talroren.custom_views.BlackBoardView;
import com.talroren.objects.BrowserLayer;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.MapLayer;
import com.talroren.objects.ShapeLayer;
import com.talroren.whiteboard_view_library.R;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneService;
import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notepad (J25) opened from its tab: a pen stroke drawn by touch and a shape land on the board,
 * undo and redo move them; then the eraser, clear, save to the library, the browser and map
 * layers, and leaving with unsaved drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class NotepadFragmentTest {

    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    private NotepadFragment notepad;
    private BlackBoardView board;

    @Before
    public void openNotepadTab() {
        LinphoneActivity.currentUser = null;
        service = Robolectric.buildService(LinphoneService.class).create();
        UserInformation user = new UserInformation();
        user.setUserId("1001");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        user.setEmail("ann@main.example");
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        idle();
        main.get().findViewById(belrotec.com.R.id.notepad).performClick();
        idle();
        notepad = (NotepadFragment) main.get().getSupportFragmentManager().findFragmentById(belrotec.com.R.id.notepadLayout);
        assertSame(notepad, NotepadFragment.getInstance());
        board = notepad.getNotePadView();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void stroke() {
        touch(board, MotionEvent.ACTION_DOWN, 20, 30);
        touch(board, MotionEvent.ACTION_MOVE, 60, 70);
        touch(board, MotionEvent.ACTION_UP, 90, 80);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    /** A row of the menu that the tool bar button opens. */
    private View menuRow(int button, int row) {
        notepad.view.findViewById(button).performClick();
        idle();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(row);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void penStrokeAndShapeLandUndoRemovesTheLastRedoRestoresIt() {
        assertTrue(notepad.isEmpty());
        stroke();
        assertEquals(1, board.getListDrawingLayers().size());
        FreeStyleLayer layer = (FreeStyleLayer) board.getListDrawingLayers().get(0);
        assertEquals(3, layer.getListPoint2().size());
        assertFalse(layer.isEraseMode());
        assertTrue(board.isHavingSomethingsNew());
        assertEquals(View.VISIBLE, notepad.imgvBtnClearAll.getVisibility());

        menuRow(R.id.np_pen_btn, R.id.shape3).performClick();
        idle();
        latestPopup().getContentView().findViewById(R.id.finish_img).performClick();
        assertEquals(2, board.getListDrawingLayers().size());
        ShapeLayer shape = (ShapeLayer) board.getListDrawingLayers().get(1);

        tap(notepad.npUndoBtn);
        assertEquals(1, board.getListDrawingLayers().size());
        tap(notepad.npUndoBtn);
        assertTrue(notepad.isEmpty());
        assertEquals(View.GONE, notepad.imgvBtnClearAll.getVisibility());

        tap(notepad.npRedoBtn);
        tap(notepad.npRedoBtn);
        assertSame(layer, board.getListDrawingLayers().get(0));
        assertSame(shape, board.getListDrawingLayers().get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserFromThePenMenuErases() {
        stroke();
        assertNotEquals(Color.WHITE, board.getBoardImage().getPixel(60, 70));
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
        assertSame(NotepadFragment.root, browser.getBrowserView().getParent());
        browser.requestClose(browser);
        assertNull(browser.getBrowserView().getParent());

        notepad.view.findViewById(R.id.np_map_btn).performClick();
        idle();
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
        notepad.imgvBtnClearAll.performClick();
        assertTrue(notepad.isEmpty());
        assertEquals(View.GONE, notepad.imgvBtnClearAll.getVisibility());
        assertFalse(board.isHavingSomethingsNew());
    }

    @Test
    public void saveToTheLibraryWritesAnImageFile() {
        stroke();
        menuRow(R.id.np_menu_more_btn, R.id.saveLayout).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/NoteBoard").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertTrue(saved[0].length() > 0);
        assertFalse(board.isHavingSomethingsNew());
    }

    @Test
    public void leavingWithUnsavedDrawingAsksCancelKeepsAndDiscardCloses() {
        stroke();
        notepad.view.findViewById(R.id.np_exit_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(belrotec.com.R.id.txv_btn_cancel).performClick();
        idle();
        assertSame(notepad, NotepadFragment.getInstance());
        assertEquals(1, board.getListDrawingLayers().size());

        notepad.view.findViewById(R.id.np_exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(belrotec.com.R.id.txv_btn_no).performClick();
        idle();
        assertNull(NotepadFragment.getInstance());
        assertNull(main.get().getSupportFragmentManager().findFragmentById(belrotec.com.R.id.notepadLayout));
        String[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/NoteBoard").list();
        assertTrue(saved == null || saved.length == 0);
    }
}
