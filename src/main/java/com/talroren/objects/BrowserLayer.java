/*
 * Puts a movable, resizable web browser window on top of a whiteboard and mirrors what the local
 * user does in it to the other participants. Local gestures and buttons update the static frame
 * fields and layout params. They are then sent through socket.sendDrawing as "browser" messages
 * whose coordinates are divided by NotepadFragment.scaleRate. Remote state comes in through
 * fromDrawing, setFrame, setFrameAndUrl, setDrawingMode and animateScrollY, which multiply or
 * apply the values without sending them back. Typed addresses are resolved off the main thread
 * before loadUrl runs. The constructor needs a sized containView and a live NotepadFragment
 * instance, and after destroyViews the views are null, so only the null-guarded methods remain
 * usable.
 */
package com.talroren.objects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroren.Interfaces.browser_action.OnCloseBrowserListener;
import com.talroren.custom_adaptes.DrawLayerAdapter;
import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.custom_views.ClearableEditText;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

public class BrowserLayer extends DrawLayer implements Serializable
{
    /**
     * Window frame in container pixels. The fields are static, so every instance, the static
     * callbacks and the listeners all read and write one shared frame. initViews, dragging,
     * resizing, setFrame and setFullScreen write it; toObjectStyle and the send methods read it.
     */
    public static int top, left, width, height;
    /**
     * Last windowed frame. initViews seeds it and entering full screen overwrites it, so leaving
     * full screen returns the window to where it was before.
     */
    public static int savedTop, savedLeft, savedWidth, savedHeight;
    private static final long serialVersionUID = 1L;
    /**
     * Static overlay board for annotations on a page snapshot; destroyViews sets it to null for
     * all instances.
     */
    public static BlackBoardView drawBoard;
    /**
     * Static drawing flag, shared by all instances. The WebView touch listener returns it, so
     * while it is true the WebView does not receive touches.
     */
    static boolean drawing = false;

    /**
     * Becomes true once a page load is started or a typed address is submitted; the drawing button
     * refuses to toggle while it is false.
     */
    public static boolean urlLoaded = false;

    /**
     * Set through the static setters and shared by all instances. showPanel calls showCallback
     * without a null check, commitFrame checks frameCallback first, and close calls closeCallback.
     */
    private static ICallback frameCallback;
    private static ICallback closeCallback;
    private static ICallback showCallback;
    private DrawLayerAdapter drawLayerAdapter;
    private View browserView;
    public static LinearLayout browserHeader;
    WebView webView;
    private FrameLayout webViewContainer;
    private TextView webTitleTxt;
    ImageView refreshBtn;
    private ImageView backBtn;
    private ImageView forwardBtn;
    private ImageView scaleBtn;
    ImageView drawingBtn;
    private ImageView saveBtn;
    private ImageView exitBtn;
    ProgressBar loadPrg;
    ClearableEditText addressEdt;
    ImageView welcomeScreen;
    /**
     * Lower bounds on the window size, taken in initViews as two thirds of the container width and
     * one third of its height; the resize handle and setFrame keep the window at or above them.
     */
    float MIN_WINDOW_HEIGHT, MIN_WINDOW_WIDTH;
    /**
     * Size of the area the window may occupy, computed in initViews; dragging, resizing, setFrame
     * and full screen clamp against it.
     */
    float newContainViewWidth = 0, newContainViewHeight = 0;
    private OnCloseBrowserListener onCloseBrowserListener;
    boolean isFullScreen = false;
    /**
     * True after a local touch-down and false while a remote scroll is being animated, so only
     * scrolls the user made are sent.
     */
    boolean isScrollByMe = true;
    /**
     * Built with no Looper argument, so it posts to the thread that constructs the layer; it runs
     * the delayed scroll checks and the throttled resize sends.
     */
    Handler mHandler = new Handler();
    /**
     * Each of these two flags keeps at most one delayed task of its kind pending; the task clears
     * the flag when it finishes.
     */
    boolean isWaitingForSendScrollData = false;
    boolean isWaitingForSendResizeData = false;
    /**
     * Current page address. onPageStarted and setUrl update it, and toObjectStyle sends it when
     * the object is created.
     */
    String URL  = "";

    /**
     * Builds a layer from a remote create message. Stored coordinates are multiplied by scaleRate
     * to get local pixels, the inverse of toObjectStyle; with scaleRate 1.5 a stored width of 400
     * becomes 600. The constructor's initViews then replaces the static frame with its own
     * computed default.
     */
    public static BrowserLayer fromDrawing(RequestSendDrawing<CreateObjectStyle> drawing, Activity activity, View view)
    {
        final long userId = Long.valueOf(drawing.getUserID());
        final double drawTime = Double.valueOf(drawing.getDrawAtTime());
        final String layerID = drawing.getDrawLayer();
        int mainX = (int) (drawing.getData().getTop() * NotepadFragment.scaleRate);
        int mainY = (int) (drawing.getData().getLeft() * NotepadFragment.scaleRate);
        int width = (int) (drawing.getData().getWidth() * NotepadFragment.scaleRate);
        int height = (int) (drawing.getData().getHeight() * NotepadFragment.scaleRate);
        final String url = drawing.getData().getSiteUrl();
        final BrowserLayer layer = new BrowserLayer(mainX, mainY, width, height, view);
        layer.userId = userId;
        // Same object type and layer id the constructor sets, so a remote layer matches a locally
        // created one.
        layer.objectType = 3;
        layer.layerID = "1";
        // The message carries the draw time as a decimal string; it is parsed as a double and
        // truncated to a long.
        layer.drawAtTime = (long) drawTime;
        layer.drawLayer = layerID;
        // loadUrl ignores empty and non-http(s) addresses, so a message without a usable URL
        // leaves the welcome screen showing.
        layer.loadUrl(url);
        return layer;
    }

    /**
     * containView must be set before initViews, which reads its size. URL is still "" when the
     * last line runs, so that loadUrl call returns without loading anything.
     */
    public BrowserLayer(int top, int left, int width, int height,View View)
    {
        objectType = 3;
        BrowserLayer.top = top;
        BrowserLayer.left = left;
        BrowserLayer.width = width;
        BrowserLayer.height = height;
        this.containView = View;
        this.layerID = "1";
        initViews();
        loadUrl(URL);
    }

    public static void setFrameCallback(ICallback callback)
    {
        frameCallback = callback;
    }

    public static void setCloseCallback(ICallback callback)
    {
        closeCallback = callback;
    }

    public static void setShowCallback(ICallback callback)
    {
        showCallback = callback;
    }

    /**
     * Shows both navigation buttons, copies the page title from the WebView and writes URL into
     * the address field. Callers must set URL first to keep the field current.
     */
    final void updateNavigation()
    {
        backBtn.setVisibility(View.VISIBLE);
        forwardBtn.setVisibility(View.VISIBLE);
        webTitleTxt.setText(webView.getTitle());
        addressEdt.setText(URL);
    }

    /**
     * Hands the browser view to showCallback, then hides the layer through setVisible. The
     * double-tap gesture calls this just before sendMinimize.
     */
    public void showPanel()
    {
        showCallback.doIt(browserView);
        setVisible(false);
    }

    /**
     * Reports the view and the current static frame to frameCallback, if one is set, and marks the
     * layer visible.
     */
    public void commitFrame()
    {
        if (frameCallback != null)
        {
            frameCallback.doIt(browserView, left, top, width, height);
        }
        setVisible(true);
    }

    public View getBrowserView()
    {
        return browserView;
    }

    /**
     * Inflates the browser layout, computes the area and the starting frame, builds the WebView
     * and the drawing board, and wires every gesture and button. It needs
     * NotepadFragment.getInstance() to be non-null and containView to be set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        browserView = inflater.inflate(R.layout.browser_layout, null);
        // The area starts as the fragment's target size scaled to local pixels. The next two lines
        // cap it at the container's current size.
        newContainViewWidth = NotepadFragment.targetWidth * NotepadFragment.scaleRate;
        newContainViewHeight = NotepadFragment.targetHeight * NotepadFragment.scaleRate;

        newContainViewWidth = containView.getWidth() < newContainViewWidth ? containView.getWidth() : newContainViewWidth;
        newContainViewHeight = containView.getHeight() < newContainViewHeight ? containView.getHeight() : newContainViewHeight;
        // Mapping types 1 and 2 each replace one dimension with the value the fragment already
        // computed.
        if (NotepadFragment.isMappingType == 1)
        {
            newContainViewHeight = NotepadFragment.newContainViewHeight;
        }
        if (NotepadFragment.isMappingType == 2)
        {
            newContainViewWidth = NotepadFragment.newContainViewWidth;
        }
        // The window opens at 95% of the area's width and 80% of its height. When a computed area
        // dimension is not positive (no call has sized the board), the area is the container.
        if (newContainViewWidth > 0 && newContainViewHeight > 0)
        {
            width = (int) (newContainViewWidth * 0.95f);
            height = (int) (newContainViewHeight * 0.8f);
        }
        else
        {
            newContainViewWidth = containView.getWidth();
            newContainViewHeight = containView.getHeight();
            width = (int) (containView.getWidth() * 0.95f);
            height = (int) (containView.getHeight() * 0.8f);
        }
        // Centers the window in the area. Example: an area of 1000x800 gives width 950 and height
        // 640, so left = 500 - 475 = 25 and top = 400 - 320 = 80.
        left = (int) newContainViewWidth / 2 - width / 2;
        top = (int) newContainViewHeight / 2 - height / 2;

        // On small screens the browser fills the whole area
        if (!ScreenUtils.isTablet())
        {
            // With a socket, the window takes the area width and the area height minus the status
            // and navigation bars; without one, it takes the full screen size minus the same bars.
            // In both cases it sits at the origin.
            if (socket != null)
            {
                width = (int) newContainViewWidth;
                height = (int) (newContainViewHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
            }
            else
            {
                width = (int) ScreenUtils.screenWidth;
                height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
            }
            top = 0;
            left = 0;
        }

        // Seeds the saved frame, so leaving full screen before any drag or resize returns to this
        // starting frame.
        savedLeft = left;
        savedTop = top;
        savedWidth = width;
        savedHeight = height;
        // Integer arithmetic on the container width: 1000 gives 1000 * 2 / 3 = 666. This is why a
        // window narrower than 666 pixels on such a container cannot be produced by resizing.
        MIN_WINDOW_WIDTH = containView.getWidth() * 2 / 3;
        MIN_WINDOW_HEIGHT =  containView.getHeight() / 3;
        browserHeader = (LinearLayout) browserView.findViewById(R.id.browser_header);
        // Dragging and double tap are wired only on tablets; applyLayout and applySize also do
        // nothing on other devices.
        if (ScreenUtils.isTablet())
        {
            browserView.setOnTouchListener(new View.OnTouchListener()
            {
                // Gesture state lives in the listener: whether a drag is active, the last raw
                // pointer position, the current down time, the tap history and whether the window
                // moved since the last send.
                private boolean touching = false;
                private int lastRawX, lastRawY;
                private long downTime = 0;
                private long tapInterval = 500;
                private int tapCount = 2;
                private List<Long[]> taps = new ArrayList<>();
                private boolean moved = false;

                @Override
                public boolean onTouch(final View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            Utils.bringToFrontAndRun(v, null);
                            // Records the drag origin only when no drag is active, so a repeated
                            // down does not reset it.
                            if (!touching)
                            {
                                lastRawX = (int) event.getRawX();
                                lastRawY = (int) event.getRawY();
                                touching = true;
                            }
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            touching = false;
                            long upTime = System.currentTimeMillis();

                            // Stores each tap as a pair of down time and up time in milliseconds.
                            taps.add(new Long[]{downTime, upTime});
                            boolean mustSend = false;
                            // A double tap within tapInterval minimizes the browser
                            if (taps.size() > tapCount - 1)
                            {
                                // With tapCount 2 this takes the previous tap and compares its
                                // down time with the latest up time. Example: down 1000, up 1080,
                                // down 1300, up 1380 gives 1380 - 1000 = 380, which is at most
                                // 500, so the window is minimized.
                                Long[] firstTap = taps.get(taps.size() - tapCount);
                                long last = taps.get(taps.size() - 1)[1];
                                if (last - firstTap[0] <= tapInterval)
                                {
                                    showPanel();
                                    sendMinimize();
                                    mustSend = true;
                                }
                            }
                            // A drag sends the new frame on release only when the notepad is
                            // online and no minimize was sent. When offline, moved stays true, so
                            // the next release while online sends it.
                            if (!mustSend && moved)
                            {
                                if (NotepadFragment.getInstance().isNotepadOnline())
                                {
                                    Log.e("BROWSER", "Send new frame....");
                                    sendChangeFrame(left, top, width, height);
                                    moved = false;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves by the change since the last event, then clamps so the window
                            // stays inside the area.
                            if (touching)
                            {
                                moved = true;
                                int x = (int) event.getRawX(), y = (int) event.getRawY();
                                int dx = x - lastRawX;
                                int dy = y - lastRawY;
                                left += dx;
                                top += dy;

                                // Example: area width 1000, width 950, left 60 gives 1010, which
                                // is at least 1000, so left becomes 50 and the right edge meets
                                // the area edge.
                                if (left + width >= newContainViewWidth)
                                {
                                    left = (int) newContainViewWidth - width;
                                }
                                else if (left <= 0)
                                {
                                    left = 0;
                                }

                                if (top + height >= newContainViewHeight)
                                {
                                    top = (int) newContainViewHeight - height;
                                }
                                else if (top <= 0)
                                {
                                    top = 0;
                                }
                                Log.e("BROWSER_MOVE", "x: " + x + " - y: " + y + " - dx: " + lastRawX + " - dy "  + lastRawY + " - width: " + width
                                        + " - height: " + height + " - targetWidth: " + NotepadFragment.targetWidth
                                        + " - targetHeight: " + NotepadFragment.targetHeight + " - left: " + left + " - top: " + top);

                                // Storing the current position makes the next delta incremental
                                // instead of growing from the drag start.
                                lastRawX = x;
                                lastRawY = y;
                                // moveTo passes -1 for the size, so applyLayout keeps the static
                                // width and height.
                                moveTo(left, top);
                            }
                            break;
                    }
                    // Returning true consumes every event, so the header drag is never passed on
                    // to child views through this listener.
                    return true;
                }
            });
        }

        loadPrg = (ProgressBar) browserView.findViewById(R.id.load_progress);
        // Progress is shown from 0 to 100.
        loadPrg.setMax(100);

        webTitleTxt = (TextView) browserView.findViewById(R.id.web_title_txt);
        webTitleTxt.setText("");

        welcomeScreen = (ImageView) browserView.findViewById(R.id.browser_welcome);
        // The welcome image stays until a page loads. urlLoaded is static, so this resets it for
        // every instance.
        welcomeScreen.setVisibility(View.VISIBLE);
        urlLoaded = false;

        webViewContainer = (FrameLayout) browserView.findViewById(R.id.webview_container);
        // The WebView is created in code with the application context and fills its container,
        // inset by a one-pixel margin on each side.
        webView = new WebView(NotepadFragment.getInstance().getApplicationContext());
        FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webParams.setMargins(1, 1, 1, 1);
        webView.setLayoutParams(webParams);
        webView.setVisibility(View.VISIBLE);
        webViewContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // An initial scale of 0 leaves the scale to the WebView, which, together with the overview
        // mode and wide viewport set above, starts pages fitted to the view width.
        webView.setInitialScale(0);
        webView.getSettings().setEnableSmoothTransition(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/27.0.1");
        // Pages are always requested from the network, not served from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (webView != null)
                {
                    updateNavigation();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Runs for every navigation, including followed links, so URL tracks the page. It
                // is sent with the current frame when the notepad is online.
                URL = url;
                if (NotepadFragment.getInstance().isNotepadOnline())
                {
                    BrowserLayer.this.sendEnterAddress(left, top, width, height, url);
                }
                Log.e("BROWSER_ADDRESS", "left: " + left + " - top: " + top + " - width: " + width + " - height: " + height);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Clamps the reported progress to 0..100 and hides the bar once it reaches the
                // maximum.
                final int progress = Math.max(0, Math.min(100, newProgress));
                loadPrg.setProgress(progress);
                if (loadPrg.getProgress() == loadPrg.getMax())
                {
                    loadPrg.setVisibility(View.INVISIBLE);
                }
                else
                {
                    loadPrg.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every branch returns isDrawing(), so while drawing the WebView gets no touches and
        // cannot scroll under the board.
        webView.setOnTouchListener(new View.OnTouchListener()
        {
            float downX = 0, downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    downX = event.getX();
                    downY = event.getY();
                    if (!isDrawing())
                    {
                        Log.e("BROWSER", "TOUCH DOWN!");
                        isScrollByMe = true;
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch that ends where it began is a tap, so no scroll data is scheduled.
                    if (downX == event.getX() && downY == event.getY())
                    {
                        return isDrawing();
                    }
                    else if (!isDrawing() && isScrollByMe && !isWaitingForSendScrollData)
                    {
                        isWaitingForSendScrollData = true;
                        Point oldPoint = getScrollPosition();
                        scheduleScrollCheck(oldPoint);
                    }
                }
                return isDrawing();
            }
        });
        webView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        // The board copies the main notepad's stroke width and then either its erase mode or its
        // color, so annotations use the tool currently selected there.
        drawBoard = (BlackBoardView) browserView.findViewById(R.id.note_pad_view_on_browser);
        drawLayerAdapter = new DrawLayerAdapter(new ArrayList<DrawLayer>());
        drawBoard.setAdapter(drawLayerAdapter);
        drawBoard.setContext(NotepadFragment.getInstance().getActivity());
        drawBoard.whiteBoardSocket = NotepadFragment.getInstance().whiteboardSocket;
        drawBoard.owner = "browser";
        drawBoard.setStrokeWidth(NotepadFragment.getInstance().notePadView.currentStrokeWidth);
        if (NotepadFragment.getInstance().notePadView.isEraseMode)
        {
            drawBoard.setEraseModeOn(true);
        }
        else
        {
            drawBoard.setColor(NotepadFragment.getInstance().notePadView.currentColor);
        }
        scaleBtn = (ImageView) browserView.findViewById(R.id.scale_btn);
        // Drag handle that resizes the window from its bottom-right corner.
        scaleBtn.setOnTouchListener(new View.OnTouchListener()
        {
            private boolean isResizing = false;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (!isResizing) {
                            isResizing = true;
                        }
                        break;

                    // On release, existing strokes are refitted to a bitmap of the new size, the
                    // page zooms out one step if its scale is above 1.1, and full screen is turned
                    // off because a manual resize leaves it.
                    case MotionEvent.ACTION_UP:
                        isResizing = false;
                        if (isDrawing())
                        {
                            Bitmap map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            drawBoard.drawedPaths = Utils.fitPathsToBitmap(drawBoard.drawedPaths, map);
                            drawBoard.invalidate();
                        }
                        if(webView.canZoomOut() && webView.getScale() > 1.1)
                        {
                            webView.zoomOut();
                        }
                        if (isFullScreen)
                        {
                            isFullScreen = false;
                            refreshBtn.setImageResource(R.drawable.browser_max_btn);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The new size is the pointer position minus the window origin. It grows
                        // freely up to the area edge, shrinks only down to the minimum and snaps
                        // to the edge past it. Example: left 25, minimum 666, area 1000: x = 1200
                        // gives width 975, and x = 500 keeps the old width.
                        if (isResizing)
                        {
                            int x = (int) event.getRawX(), y = (int) event.getRawY();
                            if ((x >= left + width && x <= newContainViewWidth) || (x < left + width && x >= left + MIN_WINDOW_WIDTH))
                            {
                                width = x - left;
                            }
                            else if (x > newContainViewWidth)
                            {
                                width = (int) (newContainViewWidth - left);
                            }

                            if ((y >= top + height && y <= newContainViewHeight) || (y < top + height && y >= top + MIN_WINDOW_HEIGHT))
                            {
                                height = y - top;
                            }
                            else if (y > newContainViewHeight)
                            {
                                height = (int) (newContainViewHeight - top);
                            }
                            // Throttle frame updates while resizing
                            if (!isWaitingForSendResizeData)
                            {
                                isWaitingForSendResizeData = true;
                                // At most one frame is sent per 400 ms. The task reads the static
                                // frame when it runs, so it sends the latest size rather than the
                                // size at scheduling time.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NotepadFragment.getInstance().isNotepadOnline())
                                        {
                                            sendChangeFrame(left, top, width, height);
                                        }
                                        isWaitingForSendResizeData = false;
                                    }
                                }, 400);

                            }
                            // The layout changes only while both sides meet the minimum; the
                            // static width and height may already hold the new values before that.
                            if (width >= MIN_WINDOW_WIDTH && height >= MIN_WINDOW_HEIGHT)
                            {
                                resizeTo(width, height);
                            }
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        addressEdt = (ClearableEditText) browserView.findViewById(R.id.address_edt);
        addressEdt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addressEdt.requestTextViewFocus();
            }
        });
        addressEdt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // GO and DONE both submit the address. This clears the enter-key callback
                // registered below. Returning false lets the field continue its default action
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    addressEdt.setOnKeyEnterPressed(null);
                    welcomeScreen.setVisibility(View.GONE);
                    urlLoaded = true;
                    String url = addressEdt.getText().toString();
                    // Resolving runs on the thread pool because isUrlReachable makes a network
                    // request, and Android forbids blocking network calls on the main thread.
                    LoadingUrlStringAdvancedAsync loadingUrlAsync = new LoadingUrlStringAdvancedAsync();
                    loadingUrlAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
                    Utils.hideSoftInput(NotepadFragment.getInstance().getApplicationContext(), addressEdt.getWindowToken());
                }
                return false;
            }
        });
        // Same submit flow as the editor action above, reached through the field's own enter
        // callback.
        addressEdt.setOnKeyEnterPressed(new ICallback()
        {
            @Override
            public Object doIt(Object... params)
            {
                welcomeScreen.setVisibility(View.GONE);
                urlLoaded = true;
                String url = addressEdt.getText().toString();
                LoadingUrlStringAdvancedAsync loadingUrlAsync = new LoadingUrlStringAdvancedAsync();
                loadingUrlAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
                Utils.hideSoftInput(NotepadFragment.getInstance().getApplicationContext(), addressEdt.getWindowToken());
                return null;
            }
        });

        backBtn = (ImageView) browserView.findViewById(R.id.back_img);
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });

        forwardBtn = (ImageView) browserView.findViewById(R.id.next_img);
        forwardBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goForward();
            }
        });

        // The dialog text is read once, when the views are set up.
        final String message = Utils.getStringById(R.string.saving_photo);
        saveBtn = (ImageView) browserView.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saving does nothing while the welcome image is still visible.
                if (welcomeScreen.getVisibility() != View.GONE)
                {
                    return;
                }

                LoadingDialogPopup loadingDialogPopup = new LoadingDialogPopup();
                loadingDialogPopup.setMessage(message);
                loadingDialogPopup.showDialogDelay(NotepadFragment.getInstance().getActivity().getSupportFragmentManager(), 1000);
                // The capture and save run on the main thread right after the dialog is requested.
                saveScreenshot();
            }
        });

        drawingBtn = (ImageView) browserView.findViewById(R.id.drawing_btn);
        drawingBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles the static drawing flag. Turning it on puts a snapshot of the current
                // page behind the board, so strokes sit over a still image; turning it off hides
                // the board and clears the strokes. The new mode (1 on, 0 off) is sent with the
                // scroll position and an empty color.
                if (BrowserLayer.urlLoaded)
                {
                    BrowserLayer.this.setDrawing(!BrowserLayer.this.isDrawing());

                    if (isDrawing())
                    {
                        drawBoard.setVisibility(View.VISIBLE);
                        drawBoard.setBoardBackground(captureWebView());
                        drawingBtn.setImageResource(R.drawable.browser_on_btn);
                    }
                    else
                    {
                        drawBoard.setVisibility(View.GONE);
                        drawBoard.clear();
                        drawingBtn.setImageResource(R.drawable.browser_off_btn);
                    }
                    int mode = (!BrowserLayer.this.isDrawing()) ? 0 : 1;
                    Point point = BrowserLayer.this.getScrollPosition();
                    BrowserLayer.this.sendDrawMode(mode, "", point.x, point.y);
                }
                else {
                    Toast.makeText(NotepadFragment.getInstance().getLinphoneActivity(), Utils.getStringById(R.string.drawing_browser_notice), Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshBtn = (ImageView) browserView.findViewById(R.id.refresh_img);
        refreshBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The value is read after the toggle, so 1 is sent when the window has just
                // entered full screen and 0 when it has left it.
                setFullScreen(!isFullScreen());
                sendFullScreen(!isFullScreen? 0: 1);
            }
        });

        exitBtn = (ImageView) browserView.findViewById(R.id.exit_img);
        exitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The drawing flag is static, so it is cleared before closing to keep a later
                // browser from starting in drawing mode.
                BrowserLayer.this.setDrawing(false);
                requestClose(BrowserLayer.this);
            }
        });

        // Icons are 5% of the screen width on tablets and 8% on other devices, and the title text
        // size is divided by the screen density.
        int iconSize = 0;
        if (ScreenUtils.isTablet())
        {
            iconSize = (int) (ScreenUtils.screenWidth *0.05f);
            webTitleTxt.setTextSize(25f / ScreenUtils.density);
        }
        else {
            iconSize = (int) (ScreenUtils.screenWidth *0.08f);
            webTitleTxt.setTextSize(40f / ScreenUtils.density);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(backBtn.getLayoutParams());
        layoutParams.height = iconSize;
        // Each width keeps its icon's aspect ratio in integer math; for example, an icon size of
        // 60 gives 60 * 22 / 38 = 34.
        layoutParams.width = iconSize * 22 / 38;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        backBtn.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(forwardBtn.getLayoutParams());
        layoutParams.height = iconSize;
        layoutParams.width = iconSize * 22 / 38;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        forwardBtn.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(saveBtn.getLayoutParams());
        layoutParams.height = iconSize;
        layoutParams.width = iconSize * 34 / 61;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        saveBtn.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(drawingBtn.getLayoutParams());
        layoutParams.height = iconSize;
        layoutParams.width = iconSize * 36 / 61;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        drawingBtn.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(refreshBtn.getLayoutParams());
        layoutParams.height = iconSize;
        layoutParams.width = iconSize * 36 /61;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        refreshBtn.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(exitBtn.getLayoutParams());
        layoutParams.height = iconSize;
        layoutParams.width = iconSize * 30 / 59;
        layoutParams.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        layoutParams.rightMargin = (int) (ScreenUtils.screenWidth * 0.02f);
        exitBtn.setLayoutParams(layoutParams);

        welcomeScreen.getLayoutParams().height = (int) newContainViewHeight;
        // The welcome image fills the area height, and its width follows a 920:1147 ratio; a
        // height of 800 gives 800 * 920 / 1147 = 641.
        welcomeScreen.getLayoutParams().width = (int) newContainViewHeight * 920 / 1147;
    }

    /**
     * When the board is not GONE, the page capture and the board strokes are merged; otherwise
     * only the page is captured. A non-null result is saved as a JPEG named with a fixed prefix
     * and the current time, and the bitmap is returned (null if capturing failed).
     */
    public Bitmap saveScreenshot()
    {
        Bitmap webviewCapture = null;
        if (drawBoard == null || drawBoard.getVisibility() != View.GONE)
        {
            webviewCapture = Utils.mergeBitmaps(captureWebView(), drawBoard.getOnlyBoardImage());
            if (webviewCapture != null)
            {
               String time = DateFormat.format("MMM dd, yyyy HH:mm:ss", new Date(System.currentTimeMillis())).toString();
                Utils.saveBitmapToPictures(NotepadFragment.getInstance().getApplicationContext(), webviewCapture, "BelroTec_" + time + ".jpeg", Bitmap.CompressFormat.JPEG);
            }
        }
        else {
            webviewCapture = captureWebView();
            if (webviewCapture != null)
            {
                String time = DateFormat.format("MMM dd, yyyy HH:mm:ss", new Date(System.currentTimeMillis())).toString();
                Utils.saveBitmapToPictures(NotepadFragment.getInstance().getApplicationContext(), webviewCapture, "BelroTec_" + time + ".jpeg", Bitmap.CompressFormat.JPEG);
            }
        }
        return webviewCapture;
    }
    /**
     * Builds the same image as saveScreenshot but does not save it.
     */
    public Bitmap captureBitmap()
    {
        return ((drawBoard == null || drawBoard.getVisibility() != View.GONE)? Utils
.mergeBitmaps(captureWebView(), drawBoard.getOnlyBoardImage()): captureWebView());
    }

    // Sends the scroll position once it has stopped changing
    private void scheduleScrollCheck(final Point old)
    {
        // Polls every 200 ms and compares each sample with the previous one. Two equal samples in
        // a row mean the scroll has settled, so the position is sent and the waiting flag cleared.
        // Example: finger-up at (0,300), then (0,450) skips, then (0,450) again sends.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.e("BROWSER_S", "check");
                Point oldPoint = old;
                Point newPoint = getScrollPosition();
                if (oldPoint.x == newPoint.x && oldPoint.y == newPoint.y) {
                    Log.e("BROWSER_S", "Scroll");
                    BrowserLayer.this.sendScroll(newPoint.x, newPoint.y);
                    BrowserLayer.this.isWaitingForSendScrollData = false;
                }
                else {
                    Log.e("BROWSER_S", "Skip");
                    BrowserLayer.this.scheduleScrollCheck(newPoint);
                }
            }
        };
        mHandler.postDelayed(runnable, 200);
    }

    /**
     * Applies a remote drawing mode: 1 shows the board over a page snapshot, and any other value
     * hides and clears it. Unlike the drawing button, nothing is sent, so the change does not echo
     * back.
     */
    public void setDrawingMode(int mode, String color, float x, float y)
    {
        if (mode == 1)
        {
            drawBoard.setVisibility(View.VISIBLE);
            drawBoard.setBoardBackground(captureWebView());
            drawingBtn.setImageResource(R.drawable.browser_on_btn);
            BrowserLayer.this.setDrawing(true);
        }
        else
        {
            drawBoard.setVisibility(View.GONE);
            drawBoard.clear();
            drawingBtn.setImageResource(R.drawable.browser_off_btn);
            BrowserLayer.this.setDrawing(false);
        }
    }

    public boolean isWelcomeHidden()
    {
        // GONE only after a page load has started; the welcome image starts out VISIBLE.
        return welcomeScreen.getVisibility() == View.GONE;
    }

    /**
     * Loads only when the WebView still exists and the address is non-empty with an http or https
     * scheme; url itself must not be null. It hides the welcome image, marks a page as loaded and
     * updates the address field and navigation.
     */
    public void loadUrl(String url)
    {
        if (webView != null)
        {
            if (!url.equals("") && isWebUrl(url))
            {
                welcomeScreen.setVisibility(View.GONE);
                urlLoaded = true;
                setUrl(url);
                webView.loadUrl(url);
                updateNavigation();
            }
        }
    }

    private static boolean isWebUrl(String url)
    {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Makes a blocking GET with default settings and reads only the status code; in the code
     * shown, it is called only from the background task. Example: 301 gives true, 404 gives false,
     * and an unknown host throws IOException and gives false.
     */
    private boolean isUrlReachable(String url)
    {
        HttpURLConnection connection = null;
        int responseCode = 404;
        try
        {
            URL urlServer = new URL(url);
            connection = (HttpURLConnection) urlServer.openConnection();
            responseCode = connection.getResponseCode();
            connection.disconnect();
            // A 200 or a redirect counts as reachable. Client or server errors and I/O
            // failures all return false.
            return (responseCode == 200 || (responseCode >= 300 && responseCode < 400));
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps URL and the address field in step.
     */
    public void setUrl(String address)
    {
        URL = address;
        addressEdt.setText(URL);
    }

    /**
     * Sends close first, then gives the still-intact view to closeCallback, and only after that
     * destroys the views. closeCallback must be set before close runs.
     */
    public void close()
    {
        sendClose();
        closeCallback.doIt(browserView);
        destroyViews();
    }

    /**
     * The address field and buttons are updated at once. When the page then starts loading,
     * onPageStarted and onPageFinished update them again.
     */
    public void goBack()
    {
        webView.goBack();
        setUrl(webView.getUrl());
        updateNavigation();
    }

    public void goForward()
    {
        webView.goForward();
        setUrl(webView.getUrl());
        updateNavigation();
    }

    /**
     * Scroll offsets in local WebView pixels; the send methods divide them by scaleRate.
     */
    public Point getScrollPosition()
    {
        int scrollX = webView.getScrollX();
        int scrollY = webView.getScrollY();
        return new Point(scrollX, scrollY);
    }

    /**
     * A registered listener decides how to close; without one, the layer closes itself.
     */
    public void requestClose(BrowserLayer layer)
    {
        if (onCloseBrowserListener != null)
        {
            onCloseBrowserListener.onCloseBrowser(layer);
        }
        else
        {
            close();
        }
    }

    /**
     * Clears image references, destroys the WebView after clearing its history and empties the
     * container. drawBoard is static, so this nulls it for every instance. After this, only the
     * null-guarded methods can be called.
     */
    public void destroyViews()
    {
        if (drawBoard != null)
        {
            drawBoard.destroy();
            drawBoard = null;
        }
        if (welcomeScreen != null)
        {
            welcomeScreen.setImageBitmap(null);
            welcomeScreen = null;
        }
        if (scaleBtn != null)
        {
            scaleBtn.setImageBitmap(null);
            scaleBtn = null;
        }
        if (exitBtn != null)
        {
            exitBtn.setImageBitmap(null);
            exitBtn = null;
        }
        if (backBtn != null)
        {
            backBtn.setImageBitmap(null);
            backBtn = null;
        }
        if (forwardBtn != null)
        {
            forwardBtn.setImageBitmap(null);
            forwardBtn = null;
        }
        if (refreshBtn != null)
        {
            refreshBtn.setImageBitmap(null);
            refreshBtn = null;
        }
        if (saveBtn != null)
        {
            saveBtn.setImageBitmap(null);
            saveBtn = null;
        }
        if (drawingBtn != null)
        {
            drawingBtn.setImageBitmap(null);
            drawingBtn = null;
        }
        if (webView != null)
        {
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        webViewContainer.removeAllViews();
    }

    /**
     * Renders the WebView's current content to a bitmap through Utils.
     */
    public Bitmap captureWebView()
    {
        return Utils.getViewBitmap(webView);
    }

    /**
     * The browser is a real view placed in the layout, so nothing is painted on the board canvas.
     */
    @Override
    public void draw(Canvas canvas)
    {

    }

    /**
     * Moves the window and keeps its size, because -1 tells applyLayout to use the static width
     * and height.
     */
    public void moveTo(float x, float y)
    {
        if (browserView != null)
        {
            applyLayout((int) x, (int) y, -1, -1);
        }
    }

    /**
     * Changes the size and keeps the margins from the static left and top.
     */
    public void resizeTo(float w, float h)
    {
        if (browserView != null)
        {
            applySize((int) w, (int) h);
        }
    }

    /**
     * Applies a remote frame. Full screen is turned off, the position is clamped using the
     * incoming size, then the size is clamped to the minimum and the area. Example: area 1000
     * wide, x 900, w 700 gives x = 300 and w stays 700. The bottom bound adds the fragment's
     * status bar height.
     */
    public void setFrame(float x, float y, float w, float h)
    {
        if (isFullScreen)
        {
            isFullScreen = false;
            refreshBtn.setImageResource(R.drawable.browser_max_btn);
        }
        if (browserView != null)
        {
            if (x < 0)
            {
                x = 0;
            }
            else if (x + w >= newContainViewWidth)
            {
                x = newContainViewWidth - w;
            }

            if (y < 0)
            {
                y = 0;
            }
            else if (y + h >= newContainViewHeight + (int) NotepadFragment.statusBarHeight)
            {
                y = newContainViewHeight + (int) NotepadFragment.statusBarHeight - h;
            }

            if (w < MIN_WINDOW_WIDTH)
            {
                w = MIN_WINDOW_WIDTH;
            }
            else if (w >= newContainViewWidth)
            {
                w = newContainViewWidth;
            }

            if (h < MIN_WINDOW_HEIGHT)
            {
                h = MIN_WINDOW_HEIGHT;
            }
            else if (h >= newContainViewHeight)
            {
                h = newContainViewHeight;
            }

            top = (int) y;
            left = (int) x;
            width = (int) w;
            height = (int) h;
            applyLayout((int) x, (int) y, (int) w, (int) h);
        }
    }

    /**
     * Applies the frame exactly as given, with no clamping and no full-screen change, then loads
     * the address.
     */
    public void setFrameAndUrl(float x, float y, float w, float h, String url)
    {
        if (browserView != null)
        {
            top = (int) y;
            left = (int) x;
            width = (int) w;
            height = (int) h;
            applyLayout((int) x, (int) y, (int) w, (int) h);
            loadUrl(url);
        }
    }

    /**
     * Only the vertical offset is animated, from the current scrollY to newY over 200 ms, and newY
     * must already be in local pixels. isScrollByMe stays false until the next local touch-down,
     * so a touch-up in between does not send the remote position back.
     */
    public void animateScrollY(float newX, float newY)
    {
        if (webView != null)
        {
            isScrollByMe = false;
            Point oldPoint = getScrollPosition();
            ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", new int[] {(int) oldPoint.y, (int) newY});
            animator.setDuration(200);
            animator.start();
        }
    }

    public void dismiss()
    {
        // Same as close.
        close();
    }

    public void onHidden()
    {

    }

    public CreateObjectStyle toObjectStyle()
    {
        // Divides the static frame by scaleRate to get board units, the inverse of fromDrawing; a
        // width of 600 with scaleRate 1.5 becomes 400.0.
        return new CreateObjectStyle((float) top / NotepadFragment.scaleRate, (float) left / NotepadFragment.scaleRate, (float) width / NotepadFragment.scaleRate, (float) height / NotepadFragment.scaleRate, URL);
    }

    public ActionStyle createActionStyle(String actionType, String data)
    {
        return new ActionStyle(actionType, data);
    }

    /**
     * Sends the create message with code "10"; every action method below uses code "11".
     * drawAtTime is sent as a decimal string.
     */
    public void sendCreateObject()
    {
        if (socket != null)
        {
            CreateObjectStyle objectStyle = toObjectStyle();
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "10", drawAtTime + "", "browser", objectStyle);
        }
    }

    final void sendScroll(float newX, float newY)
    {
        if (socket != null)
        {
            // Payload "x;y" in board units: a scroll of (0,450) with scaleRate 1.5 gives
            // "0.0;300.0".
            ActionStyle actionStyle = createActionStyle("scroll", (newX / NotepadFragment.scaleRate) + ";" + (newY / NotepadFragment.scaleRate));
            Log.e("BROWSER_S", "Send scroll data");
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendEnterAddress(float x, float y, float width, float height, String url)
    {
        if (socket != null)
        {
            try {
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                if (query != null)
                {
                    url = url.replace(query, URLEncoder.encode(query, "UTF-8"));
                    Log.e("BrowserLayer", url);
                }
                else
                {
                    Log.e("BrowserLayer-1", url);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            ActionStyle actionStyle = createActionStyle("enter_address", (x / NotepadFragment.scaleRate) + "-" + (y / NotepadFragment.scaleRate) + "-" + (width / NotepadFragment.scaleRate) + "-" + (height / NotepadFragment.scaleRate) + ";" + url);
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendChangeFrame(float x, float y, float width, float height)
    {
        if (socket != null)
        {
            // Payload "x;y;w;h" in board units.
            ActionStyle actionStyle = createActionStyle("change_frame", (x / NotepadFragment.scaleRate) + ";" + (y / NotepadFragment.scaleRate) + ";" + (width / NotepadFragment.scaleRate) + ";" + (height / NotepadFragment.scaleRate));
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendMinimize()
    {
        if (socket != null)
        {
            // Minimize and unminimize carry no data; the action name alone tells the receiver what
            // to do.
            ActionStyle actionStyle = createActionStyle("minimize", "");
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendUnminimize()
    {
        if (socket != null)
        {
            ActionStyle actionStyle = createActionStyle("unminimize", "");
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendFullScreen(int isFullScreen)
    {
        if (socket != null)
        {
            // Payload "1" when entering full screen and "0" when leaving it.
            ActionStyle actionStyle = createActionStyle("full_screen", isFullScreen + "");
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendDrawMode(int mode, String color, float x, float y)
    {
        // The position is scaled to board units before the socket check; the payload is
        // "mode;color;x-y".
        x = x / NotepadFragment.scaleRate;
        y = y / NotepadFragment.scaleRate;
        if (socket != null)
        {
            ActionStyle actionStyle = createActionStyle("draw_mode", mode + ";" + color + ";" + x + "-" + y);
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void sendClose()
    {
        if (socket != null)
        {
            // Close carries no data.
            ActionStyle actionStyle = createActionStyle("close", "");
            socket.sendDrawing(MeetingConstant.meetingId, layerID, "11", drawAtTime + "", "browser", actionStyle);
        }
    }

    public void setOnCloseBrowserListener(OnCloseBrowserListener onCloseBrowserListener)
    {
        this.onCloseBrowserListener = onCloseBrowserListener;
    }

    /**
     * Static, so one flag serves all instances; the WebView listener, the scale handle and the
     * drawing button read it.
     */
    public static boolean isDrawing()
    {
        return drawing;
    }

    static void setDrawing(boolean isDrawing)
    {
        drawing = isDrawing;
    }

    public boolean isFullScreen()
    {
        return isFullScreen;
    }

    /**
     * Does nothing if the state is unchanged. Entering saves the windowed frame and fills the
     * area, or the container if no area was computed. Leaving restores the saved frame through
     * setFrame, which clamps it; isFullScreen is already false there, so setFrame leaves the icon
     * alone.
     */
    public void setFullScreen(boolean fullScreen)
    {
        if (isFullScreen() != fullScreen)
        {
            isFullScreen = fullScreen;
            if (browserView != null)
            {
                if (isFullScreen)
                {
                    int[] pos = new int[2];
                    containView.getLocationOnScreen(pos);
                    savedLeft = left;
                    savedTop = top;
                    savedWidth = width;
                    savedHeight = height;
                    left = 0;
                    top = 0;
                    if (newContainViewWidth > 0 && newContainViewHeight > 0)
                    {
                        width = (int) newContainViewWidth;
                        height = (int) newContainViewHeight;
                    }
                    else
                    {
                        width = containView.getWidth();
                        height = containView.getHeight();
                    }
                    applyLayout(left, top, width, height);

                    refreshBtn.setImageResource(R.drawable.browser_min_btn);
                }
                else
                {
                    left = savedLeft;
                    top = savedTop;
                    width = savedWidth;
                    height = savedHeight;
                    setFrame(left, top, width, height);

                    refreshBtn.setImageResource(R.drawable.browser_max_btn);
                }
            }
        }
    }


    /**
     * Tablet-only. The margins come from the static left and top, and -1 for both arguments means
     * the static width and height are used. The view's layout params must be
     * RelativeLayout.LayoutParams, or the cast fails.
     */
    private void applySize(int l, int t)
    {
        if (ScreenUtils.isTablet())
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) browserView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            if (l == -1 && t == -1)
            {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            else
            {
                layoutParams.width = l;
                layoutParams.height = t;
            }
            browserView.setLayoutParams(layoutParams);
            browserView.invalidate();
        }
    }
    /**
     * Tablet-only. It sets explicit margins, and -1 for both size arguments keeps the static width
     * and height. As in applySize, the view must sit in a RelativeLayout for the layout params
     * cast to succeed.
     */
    private void applyLayout(int l, int t, int w, int h)
    {
        if (ScreenUtils.isTablet())
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) browserView.getLayoutParams();
            layoutParams.leftMargin = l;
            layoutParams.topMargin = t;
            if (w == -1 && h == -1)
            {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            else
            {
                layoutParams.width = w;
                layoutParams.height = h;
            }
            browserView.setLayoutParams(layoutParams);
            browserView.invalidate();
        }
    }

    /**
     * Raw AsyncTask. The address is resolved in doInBackground on a pool thread, and onPostExecute
     * loads it on the main thread.
     */
    class LoadingUrlStringAdvancedAsync extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because the caller passes a String[], which Java hands over as the
            // varargs array without wrapping it.
            String[] urls = (String[]) params;
            return resolveUrl(urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            String url = (String) result;
            loadResolvedUrl(url);
        }

        // Falls back to a web search when the address cannot be reached
        protected String resolveUrl(String... params) {
            String url = params[0];
            String finalUrl = url;
            if (!url.contains("http://") && !url.contains("https://")) {
                finalUrl = "http://" + url;
            }
            if (!isUrlReachable(finalUrl))
            {
                // The typed text, encoded, is used as the query. The result is https, so it passes
                // loadUrl's scheme check.
                finalUrl = "https://www.google.com/search?q=" + Uri.encode(url);
            }
            return finalUrl;
        }

        /**
         * Runs on the main thread after resolving. The base onPostExecute does nothing, so loadUrl
         * is the only effect here.
         */
        protected void loadResolvedUrl(String url) {
            loadUrl(url);
            super.onPostExecute(url);
        }
    }
}
