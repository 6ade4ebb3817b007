/*
 * Builds the notepad screen from white_board_layout and routes every tool bar button through
 * onClick. There, four buttons toggle menus whose open state menuStateMap tracks, and the rest run
 * one action each. Pen menu choices go straight to the BlackBoardView as color, alpha, width and
 * erase mode, and photos come back through onActivityResult. The browser, document and map windows
 * are board layers found by type id (3, 5 and 4), so a tap reuses an existing window instead of
 * adding a second one. Given a WhiteboardSocket, listenTo registers handlers that add, undo, redo
 * and clear the other members' layers and open or close their windows and video. Much state is
 * static, so one notepad is current at a time: the constructor and onCreateView claim instance,
 * and exitNotepad and onDestroy release it only while it is still theirs.
 */
package com.talroren.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.squareup.picasso.Picasso;
import com.talroren.Interfaces.OnClearListener;
import com.talroren.Interfaces.OnCloseListener;
import com.talroren.Interfaces.OnDoneDrawNotepadListener;
import com.talroren.Interfaces.OnEndCallListener;
import com.talroren.Interfaces.OnExitNotepadListener;
import com.talroren.Interfaces.OnNewBoardListener;
import com.talroren.Interfaces.OnOpenCameraListener;
import com.talroren.Interfaces.OnOpenGalleryListener;
import com.talroren.Interfaces.OnOpenOrCloseVideoListener;
import com.talroren.Interfaces.OnSaveListener;
import com.talroren.Interfaces.OnShareFacebookListener;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.custom_dialog.DialogMenu;
import com.talroren.custom_dialog.IPenDialogMenu;
import com.talroren.custom_dialog.MoreDialogMenu;
import com.talroren.custom_dialog.MoreDialogMenuForPhone;
import com.talroren.custom_dialog.PenDialogMenu;
import com.talroren.custom_dialog.PhotoDialogMenu;
import com.talroren.custom_dialog.ShareFacebookDialogMenu;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.custom_views.ShapeSelectImageView;
import com.talroren.extras.ICallback;
import com.talroren.objects.BrowserLayer;
import com.talroren.objects.DocumentLayer;
import com.talroren.objects.DrawLayer;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.ImageItem;
import com.talroren.objects.MapLayer;
import com.talroren.objects.PictureLayer;
import com.talroren.objects.ShapeLayer;
import com.talroren.objects.StickerLayer;
import com.talroren.objects.TextLayer;
import com.talroren.objects.emotions.EmotionsFactory;
import com.talroren.socket_api.WhiteboardSocket;
import com.talroren.utils.AccountRoles;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.PanAndZoomUtils;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrotec.com.ChatEmotionsMessageDialogMenu;
import belrotec.com.LinphoneActivity;
import dropbox.Dropbox;
import dropbox.DropboxElement;

/**
 * The notepad: a board (BlackBoardView) with its tool bar. Pen, eraser and opacity, shapes,
 * stickers, photos, text, undo and redo, the browser, document and map windows, and the more menu
 * (background, clear, new board, save, share, email, close). Alone it is a board of its own; in a
 * call it shares the board through the meeting's socket, with the call timer and video.
 * Leaving, finishing (Done) and the other outside actions go to the listeners its host sets.
 */
public class NotepadFragment extends Fragment implements View.OnClickListener, OnClearListener, OnNewBoardListener,
        OnSaveListener, OnCloseListener, OnShareFacebookListener, OnOpenOrCloseVideoListener, OnOpenCameraListener,
        OnOpenGalleryListener {

    static final String TAG = "NotepadFragment";
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * shot from a gallery pick.
     */
    static final int CAMERA_REQUEST = 1;
    static final int GALLERY_REQUEST = 2;

    /**
     * Reached through getInstance by code that holds no reference; it is null before the first
     * construction and after exitNotepad or onDestroy of the current notepad.
     */
    private static NotepadFragment instance;

    /**
     * Flipped by onOpenOrCloseVideo and doOpenOrCloseVideo, set by onRemoteVideo, and cleared by
     * ResetNotepad; being static, it outlives any one notepad.
     */
    public static boolean isOpenVideo = false;
    public static boolean isAlreadyStartVideo = false;
    /**
     * These three are reset to false in every onCreateView, so a new view starts with no window
     * marked as added.
     */
    static boolean isBrowserAdded = false;
    static boolean isDocumentAdded = false;
    static boolean isMapAdded = false;
    /** The notepad's view; the browser, document, map and text windows are added to it. */
    static RelativeLayout root;
    /**
     * Static like root, so code outside an instance can reach the tool bar of the current notepad.
     */
    static View menuBtnsLayout;
    /** 1: a strip at the bottom can't be drawn on, 2: a strip at the right (see showDisableZone). */
    public static int isMappingType = 0;
    public static int newContainViewWidth;
    public static int newContainViewHeight;
    /** Board units of the meeting to pixels of this screen. */
    public static float scaleRate = 1;
    /** The meeting's board size in board units, 0 while there is none. */
    public static float targetWidth;
    public static float targetHeight;
    /**
     * Copied from ScreenUtils on each onCreateView.
     */
    public static float statusBarHeight;

    /** Places, hides and removes the browser window. */
    static class BrowserCallbackHolder {
        /**
         * Static final fields of a nested holder are built once, the first time the holder is
         * used, and onCreateView hands the same objects to BrowserLayer every time.
         */
        static final ICallback frame = new NotepadFragment$BrowserCallbackHolder$1();
        static final ICallback show = new NotepadFragment$BrowserCallbackHolder$2();
        static final ICallback close = new NotepadFragment$BrowserCallbackHolder$3();
    }

    /**
     * The document window's show, hide and close callbacks, registered with DocumentLayer in
     * onCreateView.
     */
    static class DocumentCallbackHolder {
        static final ICallback show = new NotepadFragment$DocumentCallbackHolder$1();
        static final ICallback hide = new NotepadFragment$DocumentCallbackHolder$2();
        static final ICallback close = new NotepadFragment$DocumentCallbackHolder$3();
    }

    /**
     * The map window's show and dismiss callbacks, registered with MapLayer in onCreateView.
     */
    static class MapLayerCallbackHolder {
        static final ICallback show = new NotepadFragment$MapLayerCallbackHolder$1();
        static final ICallback dismiss = new NotepadFragment$MapLayerCallbackHolder$2();
    }

    /**
     * Registered with TextLayer in onCreateView, to be run when a text layer is added or removed.
     */
    static class TextLayerCallbackHolder {
        static final ICallback add = new NotepadFragment$TextLayerCallbackHolder$1();
        static final ICallback remove = new NotepadFragment$TextLayerCallbackHolder$2();
    }

    public BlackBoardView notePadView;
    /**
     * Null for a notepad of its own; setSocket replaces it and passes the new socket on to the
     * board and to every layer.
     */
    public WhiteboardSocket whiteboardSocket;
    /**
     * Set by GetDataAfterLoggingDropbox from the Dropbox root; it stays null when getRoot gives
     * nothing.
     */
    public DropboxElement iCursor;
    public Dropbox iDropbox;

    /** The more menu without the video and close rows. */
    final boolean compactMenu;
    /**
     * Supplies the application context and resources, which works even before the fragment is
     * attached.
     */
    final LinphoneActivity linphoneActivity;
    /**
     * Seconds the call has already run; setDurationTimer moves the timer's base back by this much.
     */
    int durationSeconds;
    /**
     * showVideoButton and videoButtonEnabled are kept here so that a more menu built later starts
     * with the same video row, and applyVideoButtonState copies them onto an open one.
     */
    boolean showVideoButton = false;
    boolean videoButtonEnabled = true;
    String mySipNumber = "";
    String myName = "";
    /**
     * Replaced by InitSipNumberInfos and InitNameInfos; each starts as an empty list, so the
     * getters never return null unless null is passed in.
     */
    List<String> listSipNumberFriend = new ArrayList<String>();
    List<String> listNameFriend = new ArrayList<String>();
    /**
     * Set by onOpenCamera before the camera is launched; onActivityResult reads its path back for
     * CAMERA_REQUEST.
     */
    File cameraFile;

    /**
     * Replaced on every open of the pen menu; only its current mode is carried over to the next
     * one.
     */
    PenDialogMenu penMenu;
    ChatEmotionsMessageDialogMenu chatEmotionsDialogMenu;
    PhotoDialogMenu photoMenu;
    DialogMenu moreMenu;
    ShareFacebookDialogMenu shareFacebookDialogMenu;
    CropPhotoDialogMenu cropPhotoDialogMenu;
    /**
     * The popup with every shape, made by doShapeSelectedMore and closed by dismissAllMenu.
     */
    PopupWindow shapesMenu;

    View view;
    View npPenBtn, npStickerBtn, npPhotoBtn, npMenuMoreBtn, npDocumentBtn;
    ImageView npUndoBtn, npRedoBtn;
    View undoRedoLayout;
    View imgvBtnClearAll;
    Chronometer timer;
    View btnReCall;
    View btnSwitchCamera;
    View videoLayout, captureLayout;
    SurfaceView mCaptureView, mVideoView;
    AndroidVideoWindowImpl videoWindow;
    ImageView imgUndrawableHorizontal, imgUndrawableVertical;

    /** Whether each tool bar menu is open, by button id. */
    final Map<Integer, Boolean> menuStateMap = new HashMap<Integer, Boolean>();
    Runnable lastMenuClickRunnable;
    /** Layers that other members of the meeting undid, for their redo. */
    final ArrayList<DrawLayer> remoteUndone = new ArrayList<DrawLayer>();
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread;
     * the view updates below are posted through it, and so are remote stickers.
     */
    final Handler mHandler = new Handler();
    int _xDelta, _yDelta;
    boolean isClick;
    boolean isReadyToUseVideo = false;
    /**
     * 1 while the front camera is in use, -1 for the back one, as set by
     * setUsingFrontCameraForVideoCall.
     */
    int rememberFlip = 1;

    /**
     * Callbacks set by the host; wherever they are called, a null one is checked first and then
     * skipped.
     */
    ICallback onOpenVideoListener;
    ICallback onCloseVideoListener;
    ICallback onVideoSwitchCameraListener;
    ICallback onVideoRenderingSurfaceReadyListener;
    ICallback onVideoRenderingSurfaceDestroyedListener;
    ICallback onVideoPreviewSurfaceReadyListener;
    ICallback onVideoPreviewSurfaceDestroyedListener;
    ICallback onClickReCallListener;
    ICallback onRequestCameraListener;
    ICallback onEmailClickListener;
    ICallback onOKNotepadListener;
    ICallback onStoreClickCallback;
    OnExitNotepadListener onExitNotepadListener;
    OnEndCallListener onEndCallListener;
    OnDoneDrawNotepadListener onDoneDrawNotepadListener;

    /**
     * socket is the meeting's, null for a notepad of its own; compactMenu drops the video and close
     * rows of the more menu; durationSeconds starts the call timer. The instance is current from
     * here until exitNotepad.
     */
    public NotepadFragment(WhiteboardSocket socket, boolean compactMenu, int durationSeconds, LinphoneActivity activity) {
        // Everything here runs before any view exists: it claims instance, seeds the menu map and
        // registers the socket listeners.
        this.whiteboardSocket = socket;
        this.compactMenu = compactMenu;
        this.durationSeconds = durationSeconds;
        this.linphoneActivity = activity;
        // Claimed here so that getInstance works before the view is created.
        instance = this;
        // Exactly these four buttons toggle menus; onClick treats any id found in the map as a
        // menu button and every other id as an action.
        for (int id : new int[]{R.id.np_pen_btn, R.id.np_sticker_btn, R.id.np_photo_btn, R.id.np_menu_more_btn}) {
            menuStateMap.put(id, false);
        }
        // With a null socket this returns at once and nothing is registered.
        listenTo(socket);
    }

    public static NotepadFragment getInstance() {
        // Null before the first notepad is made and after the current one exits or is destroyed.
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Claimed again because a recreated view belongs to this instance, even if another notepad
        // took the field meanwhile.
        instance = this;
        view = inflater.inflate(R.layout.white_board_layout, container, false);
        // Stored statically so the static window and text callbacks can add their views to the
        // current notepad.
        root = (RelativeLayout) view;
        menuBtnsLayout = view.findViewById(R.id.menu_buttons_layout);
        statusBarHeight = ScreenUtils.statusBarHeight;
        // A chained assignment: all three flags become false.
        isBrowserAdded = isDocumentAdded = isMapAdded = false;
        // The layer classes keep these callbacks statically, so each onCreateView points them at
        // the holders again before any layer is made.
        BrowserLayer.setFrameCallback(BrowserCallbackHolder.frame);
        BrowserLayer.setShowCallback(BrowserCallbackHolder.show);
        BrowserLayer.setCloseCallback(BrowserCallbackHolder.close);
        DocumentLayer.setShowCallback(DocumentCallbackHolder.show);
        DocumentLayer.setHideCallback(DocumentCallbackHolder.hide);
        DocumentLayer.setCloseCallback(DocumentCallbackHolder.close);
        MapLayer.setShowCallback(MapLayerCallbackHolder.show);
        MapLayer.setDismissCallback(MapLayerCallbackHolder.dismiss);
        TextLayer.setAddCallback(TextLayerCallbackHolder.add);
        TextLayer.setRemoveCallback(TextLayerCallbackHolder.remove);

        notePadView = (BlackBoardView) view.findViewById(R.id.note_pad_view);
        notePadView.setBackgroundColor(Color.WHITE);
        notePadView.setContext(getActivity());
        // The same two callbacks run again later: the first when a remote layer joins the board,
        // the second when a remote undo leaves it empty.
        notePadView.setEmptyStateCallbacks(new NotepadFragment$8(this), new NotepadFragment$9(this));
        // Static, so every board shares the socket of the notepad built last.
        BlackBoardView.whiteBoardSocket = whiteboardSocket;
        iDropbox = new Dropbox(getActivity());
        // Builds the sticker factory only when none exists yet; an existing one is reused.
        if (EmotionsFactory.getInstance() == null) {
            // The stickers, whose first pack loads through Picasso, which must not block the main thread
            final Context context = getApplicationContext();
            new Thread(() -> EmotionsFactory.init(Picasso.with(context))).start();
        }

        boolean tablet = ScreenUtils.isTablet();
        npPenBtn = bind(R.id.np_pen_btn);
        // A recreated view keeps the eraser image if the last pen menu was left in eraser mode;
        // with no pen menu yet, it shows the pen.
        npPenBtn.setBackgroundResource(penButtonImage());
        npStickerBtn = bind(R.id.np_sticker_btn);
        npStickerBtn.setBackgroundResource(tablet ? R.drawable.sticker_btn_unselect : R.drawable.sticker_btn_unselect_phone);
        npPhotoBtn = bind(R.id.np_photo_btn);
        npPhotoBtn.setBackgroundResource(tablet ? R.drawable.photo_btn_unselect : R.drawable.photo_btn_unselect_phone);
        npMenuMoreBtn = bind(R.id.np_menu_more_btn);
        npMenuMoreBtn.setBackgroundResource(tablet ? R.drawable.more_btn_unselect : R.drawable.more_btn_unselect_phone);
        npDocumentBtn = bind(R.id.np_document_btn);
        // openDocument returns at once while this tag is Boolean.FALSE; it starts out true here.
        npDocumentBtn.setTag(true);
        bind(R.id.np_web_btn);
        bind(R.id.np_map_btn);
        bind(R.id.np_text_btn);
        bind(R.id.np_exit_btn);
        bind(R.id.np_cancel_btn);
        // The end call button shows only for a notepad in a meeting.
        bind(R.id.np_endcall_btn).setVisibility(whiteboardSocket != null ? View.VISIBLE : View.GONE);
        // The listener is read here and nowhere else for visibility, so
        // setOnDoneDrawNotepadListener has to be called before the view is created for the Done
        // button to show.
        bind(R.id.np_menu_done_btn).setVisibility(onDoneDrawNotepadListener != null ? View.VISIBLE : View.GONE);
        // Both buttons stay hidden until other code shows them.
        imgvBtnClearAll = bind(R.id.imgv_btn_clearall);
        imgvBtnClearAll.setVisibility(View.GONE);
        btnReCall = bind(R.id.txv_btn_recall);
        btnReCall.setVisibility(View.GONE);

        undoRedoLayout = view.findViewById(R.id.undo_redo_layout);
        npUndoBtn = (ImageView) view.findViewById(R.id.btnUndo);
        npUndoBtn.setImageResource(R.drawable.undo_btn_unselect_phone);
        npRedoBtn = (ImageView) view.findViewById(R.id.btnRedo);
        npRedoBtn.setImageResource(R.drawable.redo_btn_unselect_phone);
        // A single drag detector is shared by the undo and the redo button's touch listeners.
        MoveGestureDetector drag = new MoveGestureDetector(getActivity(), new MoveGestureDetector.SimpleOnMoveGestureListener());
        npUndoBtn.setOnTouchListener(new NotepadFragment$18(this, drag));
        npRedoBtn.setOnTouchListener(new NotepadFragment$19(this, drag));

        photoMenu = new PhotoDialogMenu(getActivity());
        photoMenu.setOnOpenCameraListener(this);
        photoMenu.setOnOpenGalleryListener(this);
        // Wrapped so the photo button's entry in menuStateMap turns false before the photo menu's
        // own dismiss handling runs.
        photoMenu.setOnDismissListener(dismissed(R.id.np_photo_btn, new NotepadFragment$16(this)));
        photoMenu.setOnDialogTouchOutsideListener(new NotepadFragment$17(this));

        timer = (Chronometer) view.findViewById(R.id.callTimer);
        // Only a meeting notepad runs the call timer, starting from durationSeconds; a notepad of
        // its own hides it.
        if (whiteboardSocket != null) {
            setDurationTimer(durationSeconds);
        } else {
            timer.setVisibility(View.GONE);
        }
        // Both strips start hidden; showDisableZone decides later which one to show.
        imgUndrawableHorizontal = (ImageView) view.findViewById(R.id.img_undrawable_horizoltal);
        imgUndrawableHorizontal.setOnTouchListener(new NotepadFragment$46(this));
        imgUndrawableHorizontal.setVisibility(View.GONE);
        imgUndrawableVertical = (ImageView) view.findViewById(R.id.img_undrawable_vertical);
        imgUndrawableVertical.setOnTouchListener(new NotepadFragment$47(this));
        imgUndrawableVertical.setVisibility(View.GONE);

        // Video of the call: the far end and the own camera, each dragged and zoomed by its mock-up
        videoLayout = view.findViewById(R.id.wraper_videoSurface);
        captureLayout = view.findViewById(R.id.wraper_videoCaptureSurface);
        mVideoView = (SurfaceView) view.findViewById(R.id.videoSurface);
        mCaptureView = (SurfaceView) view.findViewById(R.id.videoCaptureSurface);
        btnSwitchCamera = view.findViewById(R.id.notepad_video_switch_camera);
        btnSwitchCamera.setOnClickListener(new NotepadFragment$38(this));
        // The far end's video zooms about its center and the own camera about its top left; each
        // start callback is given both zoom helpers.
        PanAndZoomUtils videoZoom = new PanAndZoomUtils(getActivity(), view, view.findViewById(R.id.mock_up_videoSurface), videoLayout, PanAndZoomUtils.Anchor.CENTER);
        PanAndZoomUtils captureZoom = new PanAndZoomUtils(getActivity(), view, view.findViewById(R.id.mock_up_videoCaptureSurface), captureLayout, PanAndZoomUtils.Anchor.TOP_LEFT);
        videoZoom.setStartCallback(new NotepadFragment$36(this, captureZoom, videoZoom));
        captureZoom.setStartCallback(new NotepadFragment$37(this, videoZoom, captureZoom));
        captureZoom.setTouchCallback(new NotepadFragment$35(this));
        videoWindow = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new NotepadFragment$39(this));
        // The video views stay hidden until ShowVideoView is called.
        HideVideoView();
        // Posted with a 2000 ms delay, so it runs on mHandler well after onCreateView has
        // returned.
        mHandler.postDelayed(new NotepadFragment$27(this), 2000);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The menus are closed before the video window is released and the view goes away.
        dismissAllMenu();
        videoWindow.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A newer notepad may already hold the field; in that case it is left alone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Every bound button sends its clicks to onClick, and the view is returned so callers can go
     * on to set its visibility or background.
     */
    private View bind(int id) {
        View button = view.findViewById(id);
        button.setOnClickListener(this);
        return button;
    }

    /** Marks a menu closed before its own dismiss handling. */
    private PopupWindow.OnDismissListener dismissed(final int btnId, final PopupWindow.OnDismissListener then) {
        // The map entry is cleared first, so the wrapped listener already sees the menu as closed;
        // dismissAllMenu clears the map too, so either path ends in the same state.
        return () -> {
            menuStateMap.put(btnId, false);
            then.onDismiss();
        };
    }

    private int penButtonImage() {
        // Any mode other than ERASER counts as pen, and so does having no pen menu yet.
        boolean pen = penMenu == null || penMenu.getCurrentMode() != IPenDialogMenu.PenMode.ERASER;
        if (ScreenUtils.isTablet()) {
            return pen ? R.drawable.pen_btn_select : R.drawable.eraser_btn_select;
        }
        return pen ? R.drawable.pen_btn_select_phone : R.drawable.eraser_btn_select_phone;
    }

    @Override
    public void onClick(View v) {
        // Example: with the pen menu closed, a pen tap gives show = true, dismissAllMenu closes
        // everything and openMenu marks pen open; a second pen tap gives show = false, and the
        // menus stay closed.
        int id = v.getId();
        if (menuStateMap.containsKey(id)) {
            // The tool bar menus: a tap opens the menu, a second tap closes it
            boolean show = !menuStateMap.get(id);
            dismissAllMenu();
            if (show) {
                openMenu(id);
            }
            return;
        }
        // Any other button closes the open menu before it acts.
        dismissAllMenu();
        // The shape views of doShapeSelectedMore's popup arrive here because their click listener
        // is this fragment, and their ids are not in the map.
        if (v instanceof ShapeSelectImageView) {
            new NotepadFragment$23(this).doIt(((ShapeSelectImageView) v).getShape());
        } else if (id == R.id.np_exit_btn || id == R.id.np_cancel_btn) {
            onClose();
        } else if (id == R.id.np_endcall_btn) {
            if (onEndCallListener != null) {
                onEndCallListener.onEndCall(this);
            }
        } else if (id == R.id.np_menu_done_btn) {
            if (onDoneDrawNotepadListener != null) {
                onDoneDrawNotepadListener.onDoneDrawNotepad(this);
            }
        } else if (id == R.id.np_web_btn) {
            openBrowser();
        } else if (id == R.id.np_document_btn) {
            openDocument();
        } else if (id == R.id.np_map_btn) {
            openMap();
        } else if (id == R.id.np_text_btn) {
            notePadView.changeDrawMode(BlackBoardView.DrawMode.TEXT);
        } else if (id == R.id.imgv_btn_clearall) {
            onClear();
        } else if (id == R.id.txv_btn_recall) {
            if (onClickReCallListener != null) {
                onClickReCallListener.doIt();
            }
        }
    }

    /** Pen and sticker menus are built anew each time, since closing them releases their views. */
    void openMenu(int id) {
        boolean tablet = ScreenUtils.isTablet();
        if (id == R.id.np_pen_btn) {
            // The last menu's mode carries over to the new one; the very first open starts in PEN.
            IPenDialogMenu.PenMode mode = penMenu != null ? penMenu.getCurrentMode() : IPenDialogMenu.PenMode.PEN;
            penMenu = new PenDialogMenu();
            penMenu.setCurrentMode(mode);
            penMenu.setOnClearCallback(new NotepadFragment$1(this));
            penMenu.setOnColorSelectedListener(new NotepadFragment$2(this));
            penMenu.setOnEraserWidthSelectedListener(new NotepadFragment$3(this));
            penMenu.setOnOpacitySelectedListener(new NotepadFragment$4(this));
            penMenu.setOnPenWidthSelectedListener(new NotepadFragment$5(this));
            penMenu.setOnShapeSelectedListener(new NotepadFragment$6(this));
            penMenu.setOnShapeSelectedMoreListener(new NotepadFragment$7(this));
            penMenu.setOnDismissListener(dismissed(id, new NotepadFragment$10(this)));
            penMenu.setOnDialogTouchOutsideListener(new NotepadFragment$11(this));
            penMenu.show(npPenBtn);
            penMenu.setIsShow(true);
            // Set after the new menu has taken the carried mode, so the button shows pen or eraser
            // to match it.
            npPenBtn.setBackgroundResource(penButtonImage());
        } else if (id == R.id.np_sticker_btn) {
            // onOpenSticker closes the menus itself, and isShowMenu below marks the sticker menu
            // open.
            onOpenSticker();
        } else if (id == R.id.np_photo_btn) {
            photoMenu.show(npPhotoBtn);
            npPhotoBtn.setBackgroundResource(tablet ? R.drawable.photo_btn_select : R.drawable.photo_btn_select_phone);
        } else {
            buildMoreMenu();
            moreMenu.show(npMenuMoreBtn);
            npMenuMoreBtn.setBackgroundResource(tablet ? R.drawable.more_btn_select : R.drawable.more_btn_select_phone);
        }
        // Marks the button just opened as the only open menu, which is what the next onClick
        // reads.
        isShowMenu(id);
    }

    /** Built anew each time, with the video row as it stands. */
    private void buildMoreMenu() {
        DialogMenu menu;
        if (ScreenUtils.isTablet()) {
            // compactMenu and showVideoButton fix which rows exist when the menu is built; the
            // enabled state is applied afterwards.
            MoreDialogMenu more = new MoreDialogMenu(compactMenu, showVideoButton);
            more.setOnClearListener(this);
            more.setOnNewBoardListener(this);
            more.setOnSaveListener(this);
            more.setOnCloseListener(this);
            more.setOnShareFacebookListener(this);
            more.setOnOpenOrCloseVideoListener(this);
            more.setOnEmailClickListener(this::onEmail);
            // The tablet and phone menus take the same listeners, including the same kind of
            // background callback.
            more.setOnBackgroundClickListener(new NotepadFragment$22(this));
            menu = more;
        } else {
            MoreDialogMenuForPhone more = new MoreDialogMenuForPhone(compactMenu, showVideoButton);
            more.setOnClearListener(this);
            more.setOnNewBoardListener(this);
            more.setOnSaveListener(this);
            more.setOnCloseListener(this);
            more.setOnShareFacebookListener(this);
            more.setOnOpenOrCloseVideoListener(this);
            more.setOnEmailClickListener(this::onEmail);
            more.setOnBackgroundClickListener(new NotepadFragment$22(this));
            menu = more;
        }
        // Wrapped so the more button's entry in menuStateMap turns false before the menu's own
        // dismiss handling runs.
        menu.setOnDismissListener(dismissed(R.id.np_menu_more_btn, new NotepadFragment$20(this)));
        menu.setOnDialogTouchOutsideListener(new NotepadFragment$21(this));
        moreMenu = menu;
        // Called after moreMenu is assigned, so the video row state lands on this new menu.
        applyVideoButtonState();
    }

    private Object onEmail(Object... args) {
        dismissAllMenu();
        // Gives back the host's result, or null when no email listener is set.
        return onEmailClickListener != null ? onEmailClickListener.doIt() : null;
    }

    /** Closes every tool bar menu. */
    void dismissAllMenu() {
        // Each menu is made on demand, so each is checked for null; calling dismiss on one already
        // closed happens on every tap.
        if (penMenu != null) {
            penMenu.dismiss();
        }
        if (chatEmotionsDialogMenu != null) {
            chatEmotionsDialogMenu.dismiss();
        }
        if (photoMenu != null) {
            photoMenu.dismiss();
        }
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        if (shapesMenu != null) {
            shapesMenu.dismiss();
        }
        // Only existing keys are written while the key set is iterated, which changes values and
        // not the map's structure.
        for (Integer id : menuStateMap.keySet()) {
            menuStateMap.put(id, false);
        }
    }

    /** Marks that menu as the open one. */
    void isShowMenu(int btnId) {
        for (Integer id : menuStateMap.keySet()) {
            // Example: with btnId the photo button, photo maps to true and pen, sticker and more
            // map to false.
            menuStateMap.put(id, id == btnId);
        }
    }

    void onOpenSticker() {
        dismissAllMenu();
        // A new sticker menu is made on every open; refreshEmotionsView reloads only the current
        // one.
        chatEmotionsDialogMenu = new ChatEmotionsMessageDialogMenu();
        chatEmotionsDialogMenu.setEmotionSelectedCallback(new NotepadFragment$12(this));
        // The photo button of the tool bar takes photos, so the sticker menu's own do nothing
        chatEmotionsDialogMenu.setCameraCallback(new NotepadFragment$13(this));
        chatEmotionsDialogMenu.setPhotoCallback(new NotepadFragment$24(this));
        // Passed on as it stands, which may be null if the host never set a store callback.
        chatEmotionsDialogMenu.setStoreCallback(onStoreClickCallback);
        chatEmotionsDialogMenu.setOnDismissListener(dismissed(R.id.np_sticker_btn, new NotepadFragment$14(this)));
        chatEmotionsDialogMenu.setOnDialogTouchOutsideListener(new NotepadFragment$15(this));
        // The showing is posted to mHandler rather than done inside this call.
        mHandler.post(new NotepadFragment$30(this));
    }

    /** Reloads the sticker packs after a download from the store. */
    public void refreshEmotionsView() {
        // Runs only while the sticker menu is marked open; otherwise the next open builds a fresh
        // menu anyway.
        if (chatEmotionsDialogMenu != null && menuStateMap.get(R.id.np_sticker_btn)) {
            chatEmotionsDialogMenu.reloadMenuItems();
        }
    }

    void doColorSelected(int color) {
        // Choosing a color leaves eraser mode and goes back to the pen's saved width.
        notePadView.setEraseModeOn(false);
        notePadView.setStrokeWidth(notePadView.getSavedStrokeWidth());
        // The pen keeps its opacity
        notePadView.setColor((notePadView.getSavedColor() & 0xff000000) | (color & 0xffffff));
        notePadView.changeDrawMode(BlackBoardView.DrawMode.FREE_STYLE);
    }

    void doPenWidthSelected(float width) {
        notePadView.setEraseModeOn(false);
        notePadView.setStrokeWidth(width);
        // The saved color is reapplied whole, alpha included, with only the width changed.
        notePadView.setColor(notePadView.getSavedColor());
        notePadView.changeDrawMode(BlackBoardView.DrawMode.FREE_STYLE);
    }

    void doEraserWidthSelected(float width) {
        // The eraser changes width only; the pen's color stays as it was.
        notePadView.setEraseModeOn(true);
        notePadView.setStrokeWidth(width);
        notePadView.changeDrawMode(BlackBoardView.DrawMode.FREE_STYLE);
    }

    /** opacity is the pen's alpha, 0 to 255. */
    void doOpacitySelected(int opacity) {
        notePadView.setEraseModeOn(false);
        notePadView.setStrokeWidth(notePadView.getSavedStrokeWidth());
        // Example: opacity 128 with saved color 0xFF0000FF gives 0x800000FF.
        notePadView.setColor((opacity << 24) | (notePadView.getSavedColor() & 0xffffff));
        notePadView.changeDrawMode(BlackBoardView.DrawMode.FREE_STYLE);
    }

    void doShapeSelected(int shape) {
        dismissAllMenu();
        // The same path as tapping a shape in the popup of doShapeSelectedMore.
        new NotepadFragment$23(this).doIt(shape);
    }

    /** Every shape, in a popup of its own. */
    void doShapeSelectedMore() {
        dismissAllMenu();
        LinearLayout shapes = new LinearLayout(getActivity());
        // Each cell is 12% of the shorter screen side; on a 1080 x 1920 screen that is (int)(0.12
        // * 1080) = 129 pixels.
        int size = (int) (0.12f * Math.min(ScreenUtils.screenWidth, ScreenUtils.screenHeight));
        // The shape ids are integer resources, read by value through getInteger.
        for (int shape : new int[]{R.integer.square, R.integer.triangle, R.integer.circle, R.integer.rectangle, R.integer.line}) {
            ShapeSelectImageView item = new ShapeSelectImageView(getActivity());
            item.setShape(getResources().getInteger(shape));
            item.setOnClickListener(this);
            shapes.addView(item, size, size);
        }
        // Focusable, and given a background below, so it takes input and a touch outside closes
        // it.
        shapesMenu = new PopupWindow(shapes, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shapesMenu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        shapesMenu.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setBoardBackground(Bitmap background) {
        // ResetNotepad passes null here.
        notePadView.setBoardBackground(background);
    }

    void InitCropper() {
        cropPhotoDialogMenu = new CropPhotoDialogMenu(getActivity());
        // Crops complete through the listener set here; the dialog is made only when InitCropper
        // is called.
        cropPhotoDialogMenu.setOnCropImageCompleteListener(new NotepadFragment$28(this));
    }

    @Override
    public void onOpenCamera() {
        // A fixed file name, so each shot replaces the one before.
        cameraFile = new File(Utils.getAppFilePath("notepad_camera.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the image to that file, so onActivityResult
        // reads the file's path and not the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onOpenGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
    }

    /** A photo taken or picked goes to the cropper, and from there onto the board. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick adds nothing to the board.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ImageItem item = new ImageItem();
        if (requestCode == CAMERA_REQUEST) {
            // Relies on cameraFile still being the file that onOpenCamera handed to the camera.
            item.imagePath = cameraFile.getPath();
        } else if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            item.imagePath = uri.getPath();
            // A file URI already holds the path; any other URI is asked for its DATA column, and
            // an empty result leaves the path null.
            Cursor cursor = "file".equals(uri.getScheme()) ? null
                    : getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                item.imagePath = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
            }
        }
        // Nothing is passed on when no path was found, whether from a missing URI or an empty
        // query.
        if (item.imagePath != null) {
            new NotepadFragment$25(this).onImageItemSelected(item);
        }
    }

    void openBrowser() {
        // Type id 3 is the browser; only when there is none is one created, given a zero frame,
        // added and announced with sendCreateObject.
        DrawLayer layer = Utils.findLayerById(3, notePadView.getListDrawingLayers());
        if (layer == null) {
            BrowserLayer browser = new BrowserLayer(0, 0, 0, 0, notePadView);
            browser.setSocket(whiteboardSocket);
            browser.setOnCloseBrowserListener(new NotepadFragment$32(this));
            notePadView.addLayer(browser);
            browser.sendCreateObject();
            layer = browser;
        }
        ((BrowserLayer) layer).commitFrame();
    }

    /** A premium function: without it the host explains instead. */
    void openDocument() {
        // Dropped at once while the button's tag is Boolean.FALSE.
        if (Boolean.FALSE.equals(npDocumentBtn.getTag())) {
            return;
        }
        // Without the NOTEPAD_DOCUMENT function, only the host's listener runs, if there is one.
        if (!AccountRoles.hasFunction(AccountRoles.FunctionType.NOTEPAD_DOCUMENT)) {
            if (onOKNotepadListener != null) {
                onOKNotepadListener.doIt();
            }
            return;
        }
        // Type id 5 is the document window; an existing one is shown again rather than duplicated.
        DrawLayer layer = Utils.findLayerById(5, notePadView.getListDrawingLayers());
        if (layer == null) {
            DocumentLayer document = new DocumentLayer(0, 0, 0, 0, notePadView);
            document.setSocket(whiteboardSocket);
            document.setOnCloseDocumentListener(new NotepadFragment$33(this));
            notePadView.addLayer(document);
            document.sendCreateObject();
            layer = document;
        }
        ((DocumentLayer) layer).show();
    }

    void openMap() {
        DrawLayer layer = Utils.findLayerById(4, notePadView.getListDrawingLayers());
        // A dismissed map is not shown again: it is removed and a new one is built below.
        if (layer != null && ((MapLayer) layer).isDismissed()) {
            notePadView.getListDrawingLayers().remove(layer);
            layer = null;
        }
        if (layer == null) {
            MapLayer map = new MapLayer(getActivity(), notePadView);
            map.setSocket(whiteboardSocket);
            map.setOnFinishListener(new NotepadFragment$34(this));
            notePadView.addLayer(map);
            layer = map;
        }
        ((MapLayer) layer).notifyShow();
    }

    public void GetDataAfterLoggingDropbox() {
        // The document window shows the Dropbox entries only when both the root and a document
        // window exist.
        iCursor = iDropbox.getRoot();
        DrawLayer document = Utils.findLayerById(5, notePadView.getListDrawingLayers());
        if (iCursor != null && document != null) {
            ((DocumentLayer) document).showDropboxElements(iCursor);
        }
    }

    @Override
    public void onClear() {
        dismissAllMenu();
        // The same callback as the No answer of onNewBoard, and as a new board with nothing to
        // save.
        new NotepadFragment$43(this).doIt();
    }

    /** Asks whether to save the board first when it holds unsaved drawing. */
    @Override
    public void onNewBoard() {
        dismissAllMenu();
        // An empty board, or one with nothing new, is cleared without a question.
        if (notePadView.isEmptyBoard() || !notePadView.isHavingSomethingsNew()) {
            new NotepadFragment$43(this).doIt();
            return;
        }
        AlertDialogPopup popup = new AlertDialogPopup(getActivity(), AlertDialogPopup.VERTICAL);
        popup.setTitle(Utils.getStringById(R.string.message));
        popup.setMessage(getResource().getString(R.string.save_board_image));
        // Yes, No and Cancel each get their own callback; Cancel gets the same one as the sticker
        // menu's camera button.
        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES, new NotepadFragment$42(this));
        popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO, new NotepadFragment$43(this));
        popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new NotepadFragment$13(this));
        popup.rearrangeButtons(AlertDialogPopup.BUTTON_TYPE.YES, AlertDialogPopup.BUTTON_TYPE.NO, AlertDialogPopup.BUTTON_TYPE.CANCEL);
        popup.showDialog();
    }

    /** Saves the board to the pictures folder and says where. */
    @Override
    public void onSave() {
        dismissAllMenu();
        // The name is BelroTec_, the current time in the pattern from Utils, then .jpeg.
        String name = "BelroTec_" + DateFormat.format(Utils.getDateFormatPattern(), new Date(System.currentTimeMillis())) + ".jpeg";
        notePadView.saveToLibrary(getActivity(), name, true);
    }

    /** Leaving is the host's: it asks to save unsaved drawing. */
    @Override
    public void onClose() {
        dismissAllMenu();
        if (onExitNotepadListener != null) {
            onExitNotepadListener.onExitNotepad(this);
        }
    }

    @Override
    public void onShareFacebook() {
        dismissAllMenu();
        // The dialog gets the board's image as it stands when Share is tapped.
        shareFacebookDialogMenu = new ShareFacebookDialogMenu(getActivity(), notePadView.getBoardImage());
        shareFacebookDialogMenu.setOnAcceptShareFacebookListener(new NotepadFragment$41(this));
        shareFacebookDialogMenu.setOnDialogTouchOutsideListener(new NotepadFragment$26(this));
        shareFacebookDialogMenu.show(view);
    }

    /** The more menu's video row, once the video may be used. */
    @Override
    public void onOpenOrCloseVideo() {
        dismissAllMenu();
        // The tap is ignored, apart from closing the menus, until isReadyToUseVideo is set.
        if (isReadyToUseVideo) {
            isOpenVideo = !isOpenVideo;
            mHandler.post(new NotepadFragment$29(this));
        }
    }

    public void doOpenOrCloseVideo() {
        // Unlike onOpenOrCloseVideo, this flips the state with no readiness check.
        isOpenVideo = !isOpenVideo;
        mHandler.post(new NotepadFragment$40(this));
    }

    public BlackBoardView getNotePadView() {
        return notePadView;
    }

    public boolean isEmpty() {
        return notePadView.isEmptyBoard();
    }

    public void clear() {
        notePadView.clear();
    }

    /** Closes the menus and the browser, document and map windows; the instance ends here. */
    public void exitNotepad() {
        // With no view the board was never built, so only the instance is released.
        if (view != null) {
            dismissAllMenu();
            // The loop runs over a copy, so closing windows may change the board's own list
            // meanwhile.
            for (DrawLayer layer : new ArrayList<DrawLayer>(notePadView.getListDrawingLayers())) {
                if (layer instanceof BrowserLayer) {
                    notePadView.closeBrowser(layer.getLayerID());
                } else if (layer instanceof DocumentLayer) {
                    notePadView.closeDocument(layer.getLayerID());
                } else if (layer instanceof MapLayer) {
                    ((MapLayer) layer).close();
                }
            }
        }
        // Released only while it still points at this notepad, as in onDestroy.
        if (instance == this) {
            instance = null;
        }
    }

    public void ResetNotepad() {
        dismissAllMenu();
        // Drops the background, turns the video off and hides it, then posts the same task that
        // showDisableZone uses when there is no meeting board.
        setBoardBackground(null);
        isOpenVideo = false;
        HideVideoView();
        mHandler.post(new NotepadFragment$48(this, imgUndrawableHorizontal));
    }

    public void setDurationTimer(int seconds) {
        durationSeconds = seconds;
        // Before the view exists only the seconds are kept; onCreateView starts the timer with
        // them for a meeting notepad.
        if (timer != null) {
            // Example: 90 seconds sets the base 90000 ms back, so the timer shows 01:30 and counts
            // on; the long literal keeps large values from overflowing int.
            timer.setBase(SystemClock.elapsedRealtime() - seconds * 1000L);
            timer.start();
        }
    }

    public void showTimer() {
        mHandler.post(new NotepadFragment$44(this));
    }

    public void ResetTimer() {
        if (timer != null) {
            // Stopped, with the base set to now, so it reads zero.
            timer.stop();
            timer.setBase(SystemClock.elapsedRealtime());
        }
    }

    /** The call dropped: the timer gives way to a recall button that runs recall. */
    public void notifyCallDropped(ICallback recall) {
        mHandler.post(new NotepadFragment$45(this, recall));
    }

    /**
     * Marks the part of this screen outside the meeting's board (targetWidth x targetHeight in
     * board units) as not drawable.
     */
    public void showDisableZone() {
        int width = notePadView.getWidth();
        int height = notePadView.getHeight();
        // Board units become pixels: a target width of 1000 at scaleRate 0.8 is 800 pixels.
        int drawWidth = (int) (targetWidth * scaleRate);
        int drawHeight = (int) (targetHeight * scaleRate);
        // A size of zero means there is no meeting board yet, and the same task as ResetNotepad
        // runs.
        if (drawWidth <= 0 || drawHeight <= 0) {
            mHandler.post(new NotepadFragment$48(this, imgUndrawableHorizontal));
        } else {
            mHandler.post(new NotepadFragment$49(this, height, drawHeight, imgUndrawableVertical, width, drawWidth, imgUndrawableHorizontal));
        }
    }

    /** Hides the strip at the bottom. */
    void hideUndrawableHorizontal() {
        imgUndrawableVertical.setVisibility(View.GONE);
        // isMappingType goes back to 0, meaning no strip.
        isMappingType = 0;
    }

    public void setSocket(WhiteboardSocket socket) {
        // The new socket reaches the static board field, every existing layer and the listeners
        // below.
        whiteboardSocket = socket;
        BlackBoardView.whiteBoardSocket = socket;
        if (notePadView != null) {
            for (DrawLayer layer : notePadView.getListDrawingLayers()) {
                layer.setSocket(socket);
            }
        }
        listenTo(socket);
    }

    /**
     * What the other members of the meeting draw, undo, redo and clear, their browser, document
     * and map windows, and their video, arriving on the socket's handler (the main thread).
     */
    void listenTo(WhiteboardSocket socket) {
        // A notepad of its own has no socket and listens to nothing.
        if (socket == null) {
            return;
        }
        // Each kind of drawing is rebuilt from its request and handed to addRemoteLayer.
        socket.setSendFreeStyleDrawingListener(data -> addRemoteLayer(FreeStyleLayer.createFromRequest(data)));
        socket.setSendShapeStyleDrawingListener(data -> addRemoteLayer(ShapeLayer.createFromRequest(data)));
        socket.setSendPictureStyleDrawingListener(data -> addRemoteLayer(PictureLayer.fromDrawingRequest(data)));
        // a sticker's picture may have to be loaded first, which Picasso does only off the main thread
        socket.setSendStickerStyleDrawingListener(data -> new Thread(() -> {
            StickerLayer sticker = StickerLayer.fromRequestDrawing(data);
            // The finished sticker goes back through mHandler, so the board list is changed on the
            // handler's thread.
            mHandler.post(() -> addRemoteLayer(sticker));
        }).start());
        socket.setSendTextStyleDrawingListener(data -> addRemoteLayer(TextLayer.fromRequestDrawing(data)));
        // Undo and redo name a layer by its name and not by its position.
        socket.setUndoListener(this::onRemoteUndo);
        socket.setRedoListener(this::onRemoteRedo);
        // Another member's new board is handled as if the server had answered OK.
        socket.setRequestNewBoardListener((meetingId, password) -> onNewBoardOfMeeting("OK"));
        // The own new board is cleared once the server took it
        socket.setRequestNewBoardStatusListener(this::onNewBoardOfMeeting);
        socket.setOpenOrCloseVideoListener(this::onRemoteVideo);
        // Adds a browser only when the board has none; unlike openBrowser it goes straight into
        // the list and sendCreateObject is not called.
        socket.setCreateBrowserDataListener(data -> {
            if (notePadView != null && Utils.findLayerById(3, notePadView.getListDrawingLayers()) == null) {
                BrowserLayer browser = BrowserLayer.fromDrawing(data, getActivity(), notePadView);
                browser.setSocket(whiteboardSocket);
                browser.setOnCloseBrowserListener(new NotepadFragment$32(this));
                notePadView.getListDrawingLayers().add(browser);
                browser.commitFrame();
            }
        });
        // Same as the browser case, for type id 5: only one document window, added straight to the
        // list and shown.
        socket.setCreateDocumentDataListener(data -> {
            if (notePadView != null && Utils.findLayerById(5, notePadView.getListDrawingLayers()) == null) {
                DocumentLayer document = DocumentLayer.fromDrawingRequest(data, getActivity(), notePadView);
                document.setSocket(whiteboardSocket);
                document.setOnCloseDocumentListener(new NotepadFragment$33(this));
                notePadView.getListDrawingLayers().add(document);
                document.show();
            }
        });
        // Same again for the map, type id 4; a dismissed map still counts here, so none is added
        // beside it.
        socket.setCreateMapDataListener(data -> {
            if (notePadView != null && Utils.findLayerById(4, notePadView.getListDrawingLayers()) == null) {
                MapLayer map = MapLayer.fromDrawing(data, getActivity(), notePadView);
                map.setSocket(whiteboardSocket);
                map.setOnFinishListener(new NotepadFragment$34(this));
                notePadView.getListDrawingLayers().add(map);
                map.notifyShow();
            }
        });
        // Each close names a window by its type id and ignores who sent it.
        socket.setBrowserCloseDataListener(from -> closeWindow(3));
        socket.setDocumentCloseDataListener(from -> closeWindow(5));
        socket.setMapCloseDataListener(from -> closeWindow(4));
    }

    /** A layer of another member joins the board as it is; it is not sent back. */
    void addRemoteLayer(DrawLayer layer) {
        // Before the view exists the layer is dropped.
        if (notePadView != null) {
            notePadView.getListDrawingLayers().add(layer);
            notePadView.invalidate();
            // The same callback the board gets for having content.
            new NotepadFragment$8(this).doIt();
        }
    }

    /** Another member undid one of the board's layers; it is kept for a redo. */
    void onRemoteUndo(String layerId) {
        // An index of -1 means there is no view or no layer by that name, and then nothing
        // happens.
        int index = notePadView == null ? -1 : Utils.indexOfLayerByName(layerId, notePadView.getListDrawingLayers());
        if (index >= 0) {
            // The removed layer waits in remoteUndone for a redo; a later new board of the meeting
            // clears the list.
            remoteUndone.add(notePadView.getListDrawingLayers().remove(index));
            notePadView.invalidate();
            // When this undo empties the board, the board's empty callback runs.
            if (notePadView.isEmptyBoard()) {
                new NotepadFragment$9(this).doIt();
            }
        }
    }

    void onRemoteRedo(String layerId) {
        // Only layers undone by another member can be redone this way; unknown names are ignored.
        int index = Utils.indexOfLayerByName(layerId, remoteUndone);
        if (index >= 0 && notePadView != null) {
            addRemoteLayer(remoteUndone.remove(index));
        }
    }

    void onNewBoardOfMeeting(String status) {
        // Any other status leaves the board and the kept undone layers as they are.
        if ("OK".equals(status) && notePadView != null) {
            clear();
            remoteUndone.clear();
        }
    }

    /** The browser (3), document (5) or map (4) window that another member closed. */
    void closeWindow(int objectType) {
        // With no view the layer is null, and no branch below matches.
        DrawLayer layer = notePadView == null ? null : Utils.findLayerById(objectType, notePadView.getListDrawingLayers());
        if (layer instanceof BrowserLayer) {
            notePadView.closeBrowser(layer.getLayerID());
        } else if (layer instanceof DocumentLayer) {
            notePadView.closeDocument(layer.getLayerID());
        } else if (layer instanceof MapLayer) {
            // The map is taken out of the list here, while the board's own close methods handle
            // the browser and the document.
            notePadView.getListDrawingLayers().remove(layer);
            ((MapLayer) layer).close();
        }
    }

    /**
     * The other side asked to open its video (the host asks whether to accept), or closed it;
     * "acceptVideo" needs nothing here.
     */
    void onRemoteVideo(String meetingId, String command, String userId) {
        // An open request is acted on only when the host listens, and the own video button is then
        // disabled.
        if ("openVideo".equals(command) && onOpenVideoListener != null) {
            isOpenVideo = true;
            DisableButtonOpenVideo();
            onOpenVideoListener.doIt(false);
        } else if ("closeVideo".equals(command)) {
            // Closing re-enables the own video button and hides the video views, even when no
            // close listener is set.
            isOpenVideo = false;
            if (onCloseVideoListener != null) {
                onCloseVideoListener.doIt();
            }
            EnableButtonOpenVideo();
            HideVideoView();
        }
    }

    public boolean isNotepadOnline() {
        // Online needs both a socket and a meeting id that is not empty.
        return whiteboardSocket != null && MeetingConstant.meetingId != null && !MeetingConstant.meetingId.equals("");
    }

    public void ShowVideoView() {
        videoLayout.setVisibility(View.VISIBLE);
        captureLayout.setVisibility(View.VISIBLE);
        btnSwitchCamera.setVisibility(View.VISIBLE);
        // The video views become visible at once, before the thread starts.
        new Thread(new NotepadFragment$31(this)).start();
    }

    public void HideVideoView() {
        videoLayout.setVisibility(View.GONE);
        captureLayout.setVisibility(View.GONE);
        btnSwitchCamera.setVisibility(View.GONE);
    }

    public void ShowButtonVideoView() {
        // The flag is kept even while no more menu exists, so the next menu is built with the
        // video row.
        showVideoButton = true;
        applyVideoButtonState();
    }

    public void HideButtonVideoView() {
        showVideoButton = false;
        applyVideoButtonState();
    }

    public void EnableButtonOpenVideo() {
        videoButtonEnabled = true;
        applyVideoButtonState();
    }

    void DisableButtonOpenVideo() {
        videoButtonEnabled = false;
        applyVideoButtonState();
    }

    public void RefreshVideoButtonState() {
        applyVideoButtonState();
    }

    /** The more menu is built with the current video row; this keeps an open one up to date. */
    private void applyVideoButtonState() {
        // Nothing happens while no more menu has been built.
        if (moreMenu instanceof MoreDialogMenu) {
            MoreDialogMenu menu = (MoreDialogMenu) moreMenu;
            // Hidden wins: with showVideoButton false the row is hidden whatever
            // videoButtonEnabled says.
            if (!showVideoButton) {
                menu.HideButtonOpenVideo();
            } else if (videoButtonEnabled) {
                menu.EnableButtonOpenVideo();
            } else {
                menu.DisableButtonOpenVideo();
            }
            menu.RefreshVideoButtonState(showVideoButton);
        } else if (moreMenu instanceof MoreDialogMenuForPhone) {
            MoreDialogMenuForPhone menu = (MoreDialogMenuForPhone) moreMenu;
            if (!showVideoButton) {
                menu.HideButtonOpenVideo();
            } else if (videoButtonEnabled) {
                menu.EnableButtonOpenVideo();
            } else {
                menu.DisableButtonOpenVideo();
            }
            menu.RefreshVideoButtonState(showVideoButton);
        }
    }

    /** The own camera's preview is mirrored while it is the front camera. */
    public void setUsingFrontCameraForVideoCall(boolean front) {
        // A scale of -1 mirrors the preview left to right, so the front camera shows a mirror
        // image.
        rememberFlip = front ? 1 : -1;
        if (mCaptureView != null) {
            // Before the view exists only rememberFlip keeps the choice.
            mCaptureView.setScaleX(front ? -1 : 1);
        }
    }

    public void InitSipNumberInfos(String mySip, List<String> sips) {
        mySipNumber = mySip;
        listSipNumberFriend = sips;
    }

    public void InitNameInfos(String name, List<String> names) {
        myName = name;
        listNameFriend = names;
    }

    public String getMySipNumber() {
        return mySipNumber;
    }

    public String getMyName() {
        return myName;
    }

    public List<String> getListSipNumberFriend() {
        return listSipNumberFriend;
    }

    public List<String> getListNameFriend() {
        return listNameFriend;
    }

    public LinphoneActivity getLinphoneActivity() {
        return linphoneActivity;
    }

    /** A Fragment has none of its own: the host's. */
    public Context getApplicationContext() {
        // Works before attach, unlike getActivity, since the activity comes through the
        // constructor.
        return linphoneActivity.getApplicationContext();
    }

    /** Usable before the fragment is attached, unlike getResources(). */
    public Resources getResource() {
        return getApplicationContext().getResources();
    }

    public void setOnOpenVideoListener(ICallback listener) {
        onOpenVideoListener = listener;
    }

    public void setOnCloseVideoListener(ICallback listener) {
        onCloseVideoListener = listener;
    }

    public void setOnVideoRenderingSurfaceReadyListener(ICallback listener) {
        onVideoRenderingSurfaceReadyListener = listener;
    }

    public void setOnVideoRenderingSurfaceDestroyedListener(ICallback listener) {
        onVideoRenderingSurfaceDestroyedListener = listener;
    }

    public void setOnVideoPreviewSurfaceReadyListener(ICallback listener) {
        onVideoPreviewSurfaceReadyListener = listener;
    }

    public void setOnVideoPreviewSurfaceDestroyedListener(ICallback listener) {
        onVideoPreviewSurfaceDestroyedListener = listener;
    }

    public void setOnVideoSwitchCameraListener(ICallback listener) {
        onVideoSwitchCameraListener = listener;
    }

    public void setOnRequestCameraListener(ICallback listener) {
        onRequestCameraListener = listener;
    }

    public void setOnEmailClickListener(ICallback listener) {
        onEmailClickListener = listener;
    }

    public void setOnOKNotepadListener(ICallback listener) {
        onOKNotepadListener = listener;
    }

    public void setOnStoreClickCallback(ICallback callback) {
        onStoreClickCallback = callback;
    }

    /**
     * With no exit listener, tapping exit or cancel only closes the menus.
     */
    public void setOnExitNotepadListener(OnExitNotepadListener listener) {
        onExitNotepadListener = listener;
    }

    public void setOnEndCallListener(OnEndCallListener listener) {
        onEndCallListener = listener;
    }

    /**
     * Has to be set before onCreateView for the Done button to be shown.
     */
    public void setOnDoneDrawNotepadListener(OnDoneDrawNotepadListener listener) {
        onDoneDrawNotepadListener = listener;
    }
}
