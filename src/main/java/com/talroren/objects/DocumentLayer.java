/*
 * Runs one document window on the whiteboard. The window holds a web view that shows office and
 * PDF files through an online viewer, a drawing overlay on top of it, and a Dropbox folder
 * browser. Frame, scroll, draw-mode, address and close messages go to other participants through
 * socket. The bounds, the restore bounds, the overlay and the drawing flag are static, so all
 * instances share one set. Construction runs initView, which sizes and centres the window inside
 * the scaled notepad area and wires the buttons; on tablets, touch then moves and resizes it
 * through setBounds, which clamps and stores the bounds. Opening a file runs a chain of
 * AsyncTasks: a list click fetches the child element, a folder moves the cursor down, and a
 * supported file is resolved to a direct link and loaded into the viewer. Coordinates are divided
 * by NotepadFragment.scaleRate when sent and multiplied by it when received.
 */
package com.talroren.objects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.DropboxAdapter;
import com.talroren.Interfaces.document_action.OnCloseDocumentListener;
import com.talroren.custom_adaptes.DrawLayerAdapter;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import dropbox.DropboxElement;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

/**
 * Acts as its own item click listener for the Dropbox folder list, which initView registers.
 */
public class DocumentLayer extends DrawLayer implements OnItemClickListener,Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Current window bounds in container pixels. Because they are static, they are shared by every
	 * instance and by the anonymous touch listeners. initView, setBounds, setBoundsAndUrl and
	 * setFullScreen rewrite them, and the send methods divide them by scaleRate.
	 */
	public static int topMargin;
	public static int leftMargin;
	public static int width;
	public static int height;
	
	/**
	 * Bounds to return to when leaving full screen. initView seeds them, and setFullScreen(true)
	 * overwrites them with the bounds in force at that moment.
	 */
	public static int savedTopMargin;
	public static int savedLeftMargin;
	public static int savedWidth;
	public static int savedHeight;
	
	/**
	 * Static, so the static drawing flag and the web view's touch forwarding reach the board from
	 * the most recent initView. destroyViews sets it to null for every instance.
	 */
	public static BlackBoardView blackBoardView;
	
	private View documentView;
	private TextView dropboxBtn,dropboxBackBtn;
	private ListView dropboxFolderTree;
	private DropboxAdapter dropboxAdapter;
	private ImageView scaleBtn;
	private ImageView saveBtn;
	ImageView drawingBtn;

	ImageView refreshBtn;
	private ImageView exitBtn;
	private ImageView welcomeScreen;
	private TextView documentTitleTxt;
	
	private DrawLayerAdapter drawLayerAdapter;
	private OnCloseDocumentListener onCloseDocumentListener;
	private FrameLayout documentViewContainer;
	LoadingDialogPopup popLoadingDocument;
	WebView webView;

	/**
	 * Usable area computed in initView; dragging, resizing and full screen keep the window inside
	 * it.
	 */
	float newContainViewWidth = 0,newContainViewHeight = 0;
		
	boolean isFullScreen = false;
	boolean isLoadingComplete = false;
	public boolean isLoginToDropbox = false;
	private int pageNumber = 1;
    public boolean isInViewMode = false;
    public String documentFileName = "";
	
	/**
	 * Set to false by scrollWebViewTo while a remote scroll is applied; onPageFinished sets it
	 * back to true.
	 */
	boolean isScrollByMe = true;
	Handler mHandler = new Handler();
	boolean isWaitingForSendScrollData = false;
	boolean isWaitingForSendResizeData = false;
	String URL = "";
	
	/**
	 * Smallest allowed window size, set once in initView from the container size.
	 */
	float MIN_WINDOW_WIDTH,MIN_WINDOW_HEIGHT;
	
	/**
	 * Static hooks that receive documentView on show, hide and close; show also passes the current
	 * bounds. show skips a null callback, but hide and closeDocument need theirs set first.
	 */
	private static ICallback showCallback;
	private static ICallback closeCallback;
	private static ICallback hideCallback;
	
	/**
	 * Builds a window from a received create-object request, whose geometry is in shared
	 * coordinates and is multiplied by scaleRate here, the reverse of toObjectStyle. Example: top
	 * 100 at scale 1.5 gives 150. The constructor's initView then recomputes all four static
	 * bounds, so these scaled values are replaced by the centred defaults.
	 */
	public static DocumentLayer fromDrawingRequest(RequestSendDrawing<CreateObjectStyle> createObjectRequest,Activity activity,View containView)
	{
		long userId = Long.valueOf(createObjectRequest.getUserID());
		double drawAtTime = Double.valueOf(createObjectRequest.getDrawAtTime());
		String drawLayer = createObjectRequest.getDrawLayer();
		int topMargin = (int)(createObjectRequest.getData().getTop() * NotepadFragment.scaleRate);
		int leftMargin = (int)(createObjectRequest.getData().getLeft() * NotepadFragment.scaleRate);
		int width = (int)(createObjectRequest.getData().getWidth() * NotepadFragment.scaleRate);
		int height = (int)(createObjectRequest.getData().getHeight() * NotepadFragment.scaleRate);
		createObjectRequest.getData().getSiteUrl();
		
		DocumentLayer documentLayer = new DocumentLayer(topMargin,leftMargin, width, height,containView);
		documentLayer.userId = userId;
		documentLayer.objectType = 5;
		documentLayer.layerID = "2";
		documentLayer.drawAtTime = (long)drawAtTime;
		documentLayer.drawLayer = drawLayer;
		
		return documentLayer;
		
	}
	
	/**
	 * Stores the bounds in the shared statics, then initView overwrites them. containView must be
	 * assigned before initView runs because the sizing reads its width and height.
	 */
	public DocumentLayer(int topMargin, int leftMargin, int width, int height,View containView) {
		objectType = 5;
		DocumentLayer.topMargin = topMargin;
		DocumentLayer.leftMargin = leftMargin;
		DocumentLayer.width = width;
		DocumentLayer.height = height;
		
		this.containView = containView;
		layerID = "2";
		initView();

	}
	
	
	public static void setShowCallback(ICallback callback)
	{
		showCallback = callback;	
	}
	
	public static void setCloseCallback(ICallback callback)
	{
		closeCallback = callback;	
	}
	
	public static void setHideCallback(ICallback callback)
	{
		hideCallback = callback;	
	}
	
	/**
	 * Hands the view to hideCallback, which must already be set, and then marks the layer
	 * invisible.
	 */
	public void hide()
	{
		hideCallback.doIt(documentView);
		setVisible(false);
	}
	
	/**
	 * Passes the current shared bounds to the show callback when one is set, then marks the layer
	 * visible.
	 */
	public void show()
	{
		if(showCallback != null)
		{
			showCallback.doIt(documentView,leftMargin,topMargin,width,height);
		}
		
		setVisible(true);
	}
	
	
	
	public View getDocumentView()
	{
		return documentView;
	}
	
	/**
	 * Inflates the document window and sets up its web view, drawing board and buttons.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView()
	{
		// Inflated without a parent. applyLayout and applySize later cast its layout params to
		// RelativeLayout.LayoutParams, so on tablets the host must place it in a RelativeLayout
		// first.
		documentView = ((LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.document_layout,null);
		
		// Board size at the current scale. In each dimension the usable area is the smaller of
		// this and the container's real size. Example: target 1000x800 at scale 1.2 gives
		// 1200x960, and in a 1100x1000 container the area becomes 1100x960.
		float containViewWidth = NotepadFragment.targetWidth * NotepadFragment.scaleRate;
		float containViewHeight = NotepadFragment.targetHeight * NotepadFragment.scaleRate;
		
		newContainViewWidth = containView.getWidth() < containViewWidth ? containView.getWidth() : containViewWidth;
		newContainViewHeight = containView.getHeight() < containViewHeight ? containView.getHeight() : containViewHeight;

		// Mapping type 1 takes the fragment's height and type 2 its width, overriding the clamped
		// value for that axis.
		if(NotepadFragment.isMappingType == 1) {
			newContainViewHeight = NotepadFragment.newContainViewHeight;
		}	

		if(NotepadFragment.isMappingType == 2) {
			newContainViewWidth = NotepadFragment.newContainViewWidth;
		}
	
		
		// The default window is 95% of the area's width and 80% of its height, centred. Example:
		// an area of 1000x800 gives 950x640 at left 25, top 80. A zero or negative area falls back
		// to the container's raw size.
		if(newContainViewWidth > 0 && newContainViewHeight > 0)
		{
			width = (int)(newContainViewWidth * 0.95f);
			height = (int)(newContainViewHeight * 0.8f);
		}
		else
		{
			newContainViewWidth = containView.getWidth();
			newContainViewHeight = containView.getHeight();
			width = (int)(containView.getWidth() * 0.95f);
			height = (int)(containView.getHeight() * 0.8f);
		}
		leftMargin = (int) newContainViewWidth / 2 - width / 2;
		topMargin = (int) newContainViewHeight / 2  - height / 2;
		
		// On phones the window fills the area (with a socket) or the whole screen (without one),
		// minus the status and navigation bars, pinned at the top-left corner.
		if(!ScreenUtils.isTablet()){
			if(socket != null) {
				width = (int)(newContainViewWidth);
				height = (int)(newContainViewHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
			} else {
				width = (int)ScreenUtils.screenWidth;
				height = (int)(ScreenUtils.screenHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
			}
			topMargin = 0;
			leftMargin = 0;
		}

		
		// Seeds the restore bounds, so leaving full screen before any drag returns the window to
		// this default.
		savedLeftMargin = leftMargin;
		savedTopMargin = topMargin;
		savedWidth = width;
		savedHeight = height;
		
		// Integer division happens before the float store: a 1000-pixel-wide container gives a
		// minimum width of 666 and, at 900 pixels high, a minimum height of 300.
		MIN_WINDOW_WIDTH = containView.getWidth() * 2 / 3;
		MIN_WINDOW_HEIGHT = containView.getHeight() / 3;
		
		// Only tablets get a draggable window. Dragging uses view-local coordinates: posX and posY
		// are the touch point inside the window at ACTION_DOWN, and each move shifts the margins
		// by how far the finger has moved from that point.
		if(ScreenUtils.isTablet()){
			documentView.setOnTouchListener(new OnTouchListener(){

				float posX,posY;
				
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					
					switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
					{
						case MotionEvent.ACTION_DOWN:
							
							posX = motionEvent.getX();
							posY = motionEvent.getY();
							
							break;
							
						case MotionEvent.ACTION_MOVE:
							
							float newLeftMargin = leftMargin + (motionEvent.getX() - posX);
							float newTopMargin = topMargin + (motionEvent.getY() - posY);
							
							// Keeps the window inside the area. The bottom limit adds the status
							// bar height. Example: area height 800, status bar 50 and window
							// height 640 allow a top margin of at most 210.
							if(newLeftMargin < 0)
							{
								newLeftMargin = 0;
							}
							else
							{
								if(newLeftMargin + width >= newContainViewWidth)
								{
									newLeftMargin = newContainViewWidth - width;
								}
							}
							
							if(newTopMargin < 0)
							{
								newTopMargin = 0;
							}
							else
							{								
								if(newTopMargin + height >= newContainViewHeight + (int)NotepadFragment.statusBarHeight)
								{
									newTopMargin = newContainViewHeight + (int)NotepadFragment.statusBarHeight - height;
								}
							}
							
							// setBounds clamps the position again and also leaves full-screen
							// mode.
							setBounds(newLeftMargin, newTopMargin, width, height);
							
							break;
							
					}
					
					// Consuming every event keeps the later move events coming to this listener.
					return true;
					
				}
				
			});
		}
		
		
		documentTitleTxt = (TextView)documentView.findViewById(R.id.document_title_txt);
		documentTitleTxt.setText("");
		
		welcomeScreen = (ImageView)documentView.findViewById(R.id.document_welcome);
		welcomeScreen.setVisibility(View.VISIBLE);
		
		documentViewContainer = (FrameLayout)documentView.findViewById(R.id.webview_container);
		
		
		popLoadingDocument = new LoadingDialogPopup();
		
		// Created in code with the application context and placed in the container with a 1-pixel
		// margin on each side.
		webView = new WebView(NotepadFragment.getInstance().getApplicationContext());	
		FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webViewLayoutParams.setMargins(1, 1, 1, 1);
		webView.setLayoutParams(webViewLayoutParams);
		webView.setVisibility(View.VISIBLE);
		documentViewContainer.addView(webView);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
		// Zero keeps the web view's default initial scale, used together with overview mode and a
		// wide viewport.
		webView.setInitialScale(0);
		webView.getSettings().setEnableSmoothTransition(true);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/27.0.1");
        
		// Caching is off, so every load fetches the page again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Marks the load as done and ends any remote-scroll state started in
				// scrollWebViewTo.
				isLoadingComplete = true;
				
				if(!isScrollByMe)
				{						
					isScrollByMe = true;
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
		});

		
        webView.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// While drawing is on, touches go to the drawing board instead of the page
				if(isDrawingEnabled())
				{
					blackBoardView.onTouchEvent(motionEvent);
				}
				// Returning the flag consumes the event while drawing is on, so the page neither
				// scrolls nor zooms; otherwise the web view handles the touch normally.
				return isDrawingEnabled();
				
			}
        	
        });
        webView.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    }
		});

		
		// The overlay starts with an empty adapter and copies the stroke width from the main
		// notepad, plus either erase mode or the current colour.
		blackBoardView = (BlackBoardView)documentView.findViewById(R.id.note_pad_view_on_document);
		
		drawLayerAdapter = new DrawLayerAdapter(new ArrayList<DrawLayer>());
		blackBoardView.setAdapter(drawLayerAdapter);
		blackBoardView.setContext(NotepadFragment.getInstance().getActivity());
		blackBoardView.whiteBoardSocket = NotepadFragment.getInstance().whiteboardSocket;
		blackBoardView.owner = "document";
		
		blackBoardView.setStrokeWidth(NotepadFragment.getInstance().notePadView.currentStrokeWidth);
		if(NotepadFragment.getInstance().notePadView.isEraseMode)
			blackBoardView.setEraseModeOn(true);
		else
			blackBoardView.setColor(NotepadFragment.getInstance().notePadView.currentColor);
		
		dropboxBtn = (TextView)documentView.findViewById(R.id.dropbox_btn);
		dropboxBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view) {
				
				// Does nothing when the fragment has no Dropbox helper. The task logs in or out
				// depending on isLoginToDropbox.
				if(NotepadFragment.getInstance().iDropbox != null)
				{
					new DropboxLoginAndLogoutTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{});
				}
				
			}
		});
		
		dropboxBackBtn = (TextView)documentView.findViewById(R.id.dropbox_back_btn);
		dropboxBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Moves the Dropbox cursor to its parent folder off the UI thread.
				new DropboxGettingParentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Integer[]{});

			}
		});

		dropboxFolderTree = (ListView)documentView.findViewById(R.id.list_dropbox);
		dropboxFolderTree.setOnItemClickListener(this);
		
		scaleBtn = (ImageView)documentView.findViewById(R.id.scale_btn);
		// Raw screen coordinates are used because the handle moves as the window resizes, which
		// would shift view-local coordinates.
		scaleBtn.setOnTouchListener(new OnTouchListener(){

			float posX,posY,newWidth,newHeight;
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						
						posX = motionEvent.getRawX();
						posY = motionEvent.getRawY();
						
						break;
						
					case MotionEvent.ACTION_MOVE:
						
						newWidth = width + (motionEvent.getRawX() - posX);
						newHeight = height + (motionEvent.getRawY() - posY);
						
						// Keeps the size no smaller than the minimum and no larger than the room
						// left to the right and bottom of the current position.
						if(newWidth < MIN_WINDOW_WIDTH)
						{
							newWidth = MIN_WINDOW_WIDTH;
						}
						else
						{
							if(leftMargin + newWidth >= newContainViewWidth)
							{
								newWidth = newContainViewWidth - leftMargin;
							}
						}	
						
						if(newHeight < MIN_WINDOW_HEIGHT)
						{
							newHeight = MIN_WINDOW_HEIGHT;
						}
						else
						{
							if(topMargin + newHeight >= newContainViewHeight + (int)NotepadFragment.statusBarHeight)
							{
								newHeight = newContainViewHeight - topMargin;
							}
						}
							
						webView.setVisibility(View.GONE);
						setBounds(leftMargin, topMargin, newWidth, newHeight);
						webView.setVisibility(View.VISIBLE);
						
						break;
						
				}
				
				return true;
				
			}
			
		});
		
		Utils.getStringById(R.string.saving_photo);
		
		saveBtn = (ImageView)documentView.findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
			}
			
		});
		
		
		drawingBtn = (ImageView)documentView.findViewById(R.id.drawing_btn);
		drawingBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				// Toggles the overlay: passes 0 to hide it when it is showing and 1 to show it
				// otherwise.
				setDrawLayerVisible(blackBoardView.getVisibility() == View.VISIBLE ? 0 : 1, null, 0.0f, 0.0f);
			}
		});
		
		
		refreshBtn = (ImageView)documentView.findViewById(R.id.refresh_img);
		refreshBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				// This button switches full screen on and off.
				setFullScreen(!isFullScreen());
			}
			
		});
		
		
		exitBtn = (ImageView)documentView.findViewById(R.id.exit_img);
		exitBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
			
				// Goes through the close listener when one is set; otherwise it closes the window
				// directly.
				requestClose(DocumentLayer.this);
				
			}
			
		});
		
		int btnHeight;
		
		// Button height follows the screen width: 5% on tablets and 8% on phones. Example: a
		// 1600-pixel width gives 80 on a tablet. The title size is divided by the screen density.
		if(ScreenUtils.isTablet())
		{
			btnHeight = (int)(ScreenUtils.screenWidth * 0.05f);
			documentTitleTxt.setTextSize(25.0f / (ScreenUtils.density));
		}
		else
		{
			btnHeight = (int)(ScreenUtils.screenWidth * 0.08f);
			documentTitleTxt.setTextSize(40.0f / (ScreenUtils.density));
		}
		
		

		
		// Each button's width is a fixed fraction of its height. Example: a height of 61 gives a
		// save width of 34 and drawing and refresh widths of 36. Each button gets a left gap of 2%
		// of the screen width, and the exit button also gets a right gap.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(saveBtn.getLayoutParams());
		layoutParams.height = btnHeight;
		layoutParams.width = btnHeight * 34 / 61;
		layoutParams.leftMargin = (int)(ScreenUtils.screenWidth * 0.02f);
		saveBtn.setLayoutParams(layoutParams); 
		
		layoutParams = new LinearLayout.LayoutParams(drawingBtn.getLayoutParams());
		layoutParams.height = btnHeight;
		layoutParams.width = btnHeight * 36 / 61;
		layoutParams.leftMargin = (int)(ScreenUtils.screenWidth * 0.02f);
		drawingBtn.setLayoutParams(layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(refreshBtn.getLayoutParams());
		layoutParams.height = btnHeight;
		layoutParams.width = btnHeight * 36 / 61;
		layoutParams.leftMargin = (int)(ScreenUtils.screenWidth * 0.02f);
		refreshBtn.setLayoutParams(layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(exitBtn.getLayoutParams());
		layoutParams.height = btnHeight;
		layoutParams.width = btnHeight * 30 / 59;
		layoutParams.leftMargin = (int)(ScreenUtils.screenWidth * 0.02f);
		layoutParams.rightMargin = (int)(ScreenUtils.screenWidth * 0.02f);
		exitBtn.setLayoutParams(layoutParams);
		
		// The welcome image is as tall as the area, and its width keeps a fixed ratio. Example: a
		// height of 1147 gives a width of 920.
		welcomeScreen.getLayoutParams().height = (int)(newContainViewHeight);
		welcomeScreen.getLayoutParams().width = (int)(newContainViewHeight) * 920 / 1147;
		
	}

    /**
     * Posts a scroll back to savedPosition through mHandler, 200 ms later.
     */
    private void scheduleScrollRestore(final Point savedPosition) {
        final Runnable restorePos = new Runnable() {
            public void run() {
                scrollWebViewTo(savedPosition.x, savedPosition.y);
            }
        };

        mHandler.postDelayed(restorePos, 200);
    }
	/**
	 * Visibility 1 shows the overlay with a snapshot of the page as its background and turns
	 * drawing on. Any other value hides the overlay, clears its strokes and turns drawing off.
	 */
	public void setDrawLayerVisible(int visibility, String message, float posX, float posY)
	{

		if(visibility == 1)
		{
			
			blackBoardView.setVisibility(View.VISIBLE);
			
			// The page is captured once here, so the background shows the page as it was when
			// drawing started.
			blackBoardView.setBoardBackground(captureWebView());
			
			drawingBtn.setImageResource(R.drawable.browser_on_btn);
			setDrawingEnabled(true);
			
		}
		else
		{
			blackBoardView.setVisibility(View.GONE);
			blackBoardView.clear();
			
			drawingBtn.setImageResource(R.drawable.browser_off_btn);
			setDrawingEnabled(false);
			
		}
		
	}

	public boolean isWelcomeHidden() {
		return welcomeScreen.getVisibility() == View.GONE;
	}
	
	/**
	 * Order matters: mark Dropbox as logged out, tell peers, hand the view to closeCallback (which
	 * must be set), then release the views.
	 */
	public void closeDocument() {
		isLoginToDropbox = false;
		sendClose();
		closeCallback.doIt(documentView);
		destroyViews();
	}
	
	public void onBack()
	{
		closeDocument();
	}

	public Point getScrollPosition()
	{
		int pos_x = webView.getScrollX();
		int pos_y = webView.getScrollY();

        return new Point(pos_x, pos_y);
    }

    public void requestClose(DocumentLayer documentLayer) {
        if (onCloseDocumentListener != null)
        	onCloseDocumentListener.onCloseDocument(documentLayer);
        else
        	closeDocument();
    }
	public void onStop() {

	}

    /**
     * Releases the views, clears image bitmaps and destroys the web view, setting each field to
     * null afterwards. blackBoardView is static, so this clears it for every instance. The
     * container is emptied last.
     */
    public void destroyViews()
	{
		if(blackBoardView != null) {
			blackBoardView.destroy();
			blackBoardView = null;
		}
		
		if(welcomeScreen != null) {
			welcomeScreen.setImageBitmap(null);
			welcomeScreen = null;
		}
		if(scaleBtn != null) {
			scaleBtn.setImageBitmap(null);
			scaleBtn = null;
		}
		if(exitBtn != null) {
			exitBtn.setImageBitmap(null);
			exitBtn = null;
		}
		if(refreshBtn != null) {
			refreshBtn.setImageBitmap(null);
			refreshBtn = null;
		}
		if(saveBtn != null) {
			saveBtn.setImageBitmap(null);
			saveBtn = null;
		}
		if(drawingBtn != null) {
			drawingBtn.setImageBitmap(null);
			drawingBtn = null;
		}
		if(webView != null) {
			webView.setTag(null);
			// History and content are cleared before destroy.
			webView.clearHistory();
			webView.removeAllViews();
			webView.clearView();
			webView.destroy();
			webView = null;
		}
		documentViewContainer.removeAllViews();
		
	}

	public Bitmap captureWebView()
	{
		return Utils.getViewBitmap(webView);
	}
	
	
	@Override
	public void draw(Canvas canvas)
	{
		
	}
	
	/**
	 * Moves the window on tablets. The -1 size makes applyLayout keep the stored width and height.
	 * The stored margins themselves are not changed.
	 */
	public void setPosition(float x, float y)
	{
		if(documentView != null)applyLayout((int)x, (int)y, -1, -1);
	}
	
	/**
	 * applySize uses the stored margins with the new size. The stored width and height are not
	 * changed.
	 */
	public void setSize(float w, float h)
	{
		if(documentView != null)applySize((int)w, (int)h);
	}
	
	/**
	 * Clamps the requested bounds into the area and to the minimum size, stores them in the shared
	 * statics and applies them. Any call leaves full-screen mode. The position is clamped against
	 * the requested size before the size itself is clamped; for example, x 500 with w 600 in an
	 * area 1000 wide gives x 400.
	 */
	public void setBounds(float x, float y, float w, float h)
	{
		if(isFullScreen)
		{
			isFullScreen = false;	
			refreshBtn.setImageResource(R.drawable.browser_max_btn);
		}
		
		if(documentView != null)
		{
			if(x < 0)
			{
				x = 0;
			}
			else
			{
				if(x + w >= newContainViewWidth)
				{
					x = newContainViewWidth - w;
				}
			}
			
			if(y < 0)
			{
				y = 0;
			}
			else
			{								
				// The bottom limit includes the status bar height, as in the drag handler.
				if(y + h >= newContainViewHeight + (int)NotepadFragment.statusBarHeight)
				{
					y = newContainViewHeight + (int)NotepadFragment.statusBarHeight - h;
				}
			}
			
			if(w < MIN_WINDOW_WIDTH)
			{
				w = MIN_WINDOW_WIDTH;
			}
			else
			{
				if(w >= newContainViewWidth)
					w = newContainViewWidth;
			}
			
			if(h < MIN_WINDOW_HEIGHT)
			{
				h = MIN_WINDOW_HEIGHT;
			}
			else
			{
				if(h >= newContainViewHeight)
					h = newContainViewHeight;
			}
			
			topMargin = (int)y;
			leftMargin = (int)x;
			width = (int)w;
			height = (int)h;
			
			applyLayout((int)x, (int)y, (int)w, (int)h);
		}
	}
	
	/**
	 * Applies the bounds as given, without the clamping and full-screen reset of setBounds. It
	 * then loads the url, or shows the welcome screen when the url is empty.
	 */
	public void setBoundsAndUrl(float x, float y, float w, float h,String url)
	{
		if(documentView != null)
		{
			topMargin = (int)y;
			leftMargin = (int)x;
			width = (int)w;
			height = (int)h;
			
			applyLayout((int)x, (int)y, (int)w, (int)h);
			showDocument(url);
		}
	}
	


    /**
     * Animates scrollY from the current offset to position_y over 200 ms. isScrollByMe becomes
     * false here and returns to true in onPageFinished.
     */
    public void scrollWebViewTo(final float position_x, final float position_y)
    {
    	if(webView != null){
        isScrollByMe = false;

        Point position = getScrollPosition();
        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(webView, "scrollY",(int)position.y,(int)position_y);
        scrollAnimator.setDuration(200);
        scrollAnimator.start();

        Log.e("DocumentLayer","Set scroll data: " + position_x + " - " + position_y);
    }
    }

	/**
	 * Divides by scaleRate to turn container pixels into shared coordinates. Example: top 150 at
	 * scale 1.5 gives 100.
	 */
	public CreateObjectStyle toObjectStyle()
	{
		return new CreateObjectStyle(topMargin / NotepadFragment.scaleRate, leftMargin / NotepadFragment.scaleRate, width / NotepadFragment.scaleRate, height / NotepadFragment.scaleRate, URL);
	}
	
	public ActionStyle createActionStyle(String type, String value)
    {
    	return new ActionStyle(type, value);
    }

	/**
	 * Sends with code "10". The document actions below all use "11". Every send is keyed by
	 * meetingId, layerID and drawAtTime, and is skipped when socket is null.
	 */
	public void sendCreateObject()
	{
		if(socket != null) {	 
			CreateObjectStyle data = toObjectStyle();
			socket.sendObjectAction(MeetingConstant.meetingId, layerID, "10","" + drawAtTime, "document", data);
		}
	}
	
	/**
	 * The payload is "x;y" in shared coordinates. Example: 300 and 450 at scale 1.5 give
	 * "200.0;300.0".
	 */
	final void sendScrollData(float position_x, float position_y)
    {
		if(socket != null) {
        float scaledPositionX = position_x / NotepadFragment.scaleRate;
        float scaledPositionY = position_y / NotepadFragment.scaleRate;

        ActionStyle actionStyle = createActionStyle("document_scroll", scaledPositionX + ";" + scaledPositionY);
        Log.e("DocumentLayer","Send scroll data: " + scaledPositionX + " - " + scaledPositionY);

        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11",""+drawAtTime, "document", actionStyle);
    }
    }


	/**
	 * URL-encodes the query part of url, so characters such as & and = in it become escaped. The
	 * payload is "left-top-width-height;url" in shared coordinates. Example: bounds 150, 75, 900,
	 * 600 at scale 1.5 give "100.0-50.0-600.0-400.0;" followed by the url. An empty url gives no
	 * query, and only the bounds are sent.
	 */
	public void sendEnterAddress(float leftMargin, float topMargin, float width, float height,String url) {

		if(socket != null) {
		try {
			String queryMsg = Uri.parse(url).getQuery();
		    if(queryMsg != null){
			    String encodeSrt = URLEncoder.encode(queryMsg, "UTF-8");
				url = url.replace(queryMsg,encodeSrt);
				Log.e("DocumentLayer", url);
			} else {
				Log.e("DocumentLayer-1", url);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ActionStyle actionStyle = createActionStyle("document_enter_address", leftMargin / NotepadFragment.scaleRate +"-"+topMargin / NotepadFragment.scaleRate+"-"+width / NotepadFragment.scaleRate+"-"+height / NotepadFragment.scaleRate+";"+url);
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11","" + drawAtTime, "document", actionStyle);
    	}
    }

	public void sendChangeFrame(float posX, float posY, float w, float h)
	{		
		if(socket != null) {
		// The payload is "x;y;w;h" in shared coordinates.
		ActionStyle actionStyle = createActionStyle("document_change_frame", 
                posX / NotepadFragment.scaleRate + ";"
                + posY / NotepadFragment.scaleRate + ";"
                + w / NotepadFragment.scaleRate + ";"
                + h / NotepadFragment.scaleRate);
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11","" + drawAtTime, "document", actionStyle);
    	}
	}
	
	public void sendMinimize()
	{
		if(socket != null) {
		ActionStyle actionStyle = createActionStyle("document_minimize", "");
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11","" + drawAtTime, "document", actionStyle);
    	}
	}
	
	public void sendUnminimize()
	{
		if(socket != null) {
		ActionStyle actionStyle = createActionStyle("document_unminimize", "");
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11","" + drawAtTime, "document", actionStyle);
    	}
	}

	public void sendFullScreen(int value)
	{
		if(socket != null) {
		ActionStyle actionStyle = createActionStyle("document_full_screen", "" + value);
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11","" + drawAtTime, "document", actionStyle);
    	}
	}
	
	/**
	 * The point is scaled and joined with '-', and the parts are joined with ';'. Example: mode 1,
	 * message m and point 30,60 at scale 1.5 give "1;m;20.0-40.0".
	 */
	public void sendDrawMode(int mode,String message,float x, float y) { 
		float scaledX =  x / NotepadFragment.scaleRate;
		float scaledY = y / NotepadFragment.scaleRate;
		if(socket != null) { 
		ActionStyle actionStyle = createActionStyle("document_draw_mode", mode +";"+message+";"+scaledX+"-"+scaledY);
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11",""+drawAtTime, "document", actionStyle);
 		}
	} 
	public void sendClose()
	{
		if(socket != null) { 
		ActionStyle actionStyle = createActionStyle("document_close", "");
        socket.sendObjectAction(MeetingConstant.meetingId, layerID, "11", ""+drawAtTime, "document", actionStyle); 
		} 
	}

	public void setOnCloseDocumentListener(OnCloseDocumentListener listener) {
		this.onCloseDocumentListener = listener;
	}
	
	/**
	 * Static, so a single drawing on/off state is shared by every document window and read by the
	 * web view's touch listener.
	 */
	static boolean drawingEnabled = false;
	public static boolean isDrawingEnabled()
	{
		return drawingEnabled;
	}
	
	
	static void setDrawingEnabled(boolean enabled)
	{
		drawingEnabled = enabled;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * Does nothing when the state already matches. Entering full screen saves the current bounds
	 * and fills the area from the top-left corner, using the container's raw size when the area is
	 * not positive. It uses applyLayout rather than setBounds, because setBounds would switch full
	 * screen back off. Leaving restores the saved bounds through setBounds, which clamps them
	 * again.
	 */
	public void setFullScreen(boolean isFullScreen)
	{
		if(isFullScreen() == isFullScreen) return;
		
		this.isFullScreen = isFullScreen;
		if(documentView != null)
		{
			if(isFullScreen)
			{
				int[] location = new int[2];
				containView.getLocationOnScreen(location);
				
				savedLeftMargin = leftMargin;
				savedTopMargin = topMargin;
				savedWidth = width;
				savedHeight = height;
				
				leftMargin = 0;
				topMargin = 0;
				
				if(newContainViewWidth > 0 && newContainViewHeight > 0)
				{
					width = (int)newContainViewWidth;
					height = (int)newContainViewHeight;
					
				}
				else
				{
					width = containView.getWidth();
					height = containView.getHeight();
				}
				
				applyLayout(leftMargin, topMargin, width, height);
				
				refreshBtn.setImageResource(R.drawable.browser_min_btn);
			}
			else
			{
				leftMargin = savedLeftMargin;
				topMargin = savedTopMargin;
				width = savedWidth;
				height = savedHeight;
				
				setBounds(leftMargin, topMargin, width, height);
				
				refreshBtn.setImageResource(R.drawable.browser_max_btn);
			}
		}
	}

	
	/**
	 * Tablet only. Applies the stored margins and either the stored size (when both values are -1)
	 * or w and h. On phones the layout is left as the host set it.
	 */
	private void applySize(int w,int h)
	{
		if(ScreenUtils.isTablet()){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)documentView.getLayoutParams();
			
			layoutParams.leftMargin = leftMargin;
			layoutParams.topMargin = topMargin;
			if(w == -1 && h == -1)
			{
				layoutParams.width = width;
				layoutParams.height = height;
			}
			else
			{
				layoutParams.width = w;
				layoutParams.height = h;
			}
			
			documentView.setLayoutParams(layoutParams);
			documentView.invalidate();
		}
	}
	
	/**
	 * Tablet only. A w and h of -1 keep the stored width and height. Only the layout params change
	 * here; callers update the statics.
	 */
	private void applyLayout(int x, int y,int w,int h)
	{
		if(ScreenUtils.isTablet()){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)documentView.getLayoutParams();
			
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			
			if(w == -1 && h == -1)
			{
				layoutParams.width = width;
				layoutParams.height = height;
			}
			else
			{
				layoutParams.width = w;
				layoutParams.height = h;
			}
			
			documentView.setLayoutParams(layoutParams);
			
			documentView.invalidate();
		}
	}

	/**
	 * Resolves a document link in the background, then loads it into the Google Docs viewer on the
	 * UI thread. onPreExecute marks loading as incomplete and shows a dialog, and displayDocument
	 * hides the dialog.
	 */
	class GetDirectLinkAndDisplayDocumentTask extends AsyncTask<String, Integer, String>
	{
		LoadingDialogPopup loadingDialog = new LoadingDialogPopup();

		private GetDirectLinkAndDisplayDocumentTask() {
		}

		@Override
		protected String doInBackground(String... urls) {
			return getDirectLink(urls);
		}
		
		@Override
		protected void onPostExecute(String directUrl) {
			
			displayDocument(directUrl);
			
		}

		protected String getDirectLink(String[] urls)
		{
			String refinedUrl = Utils.getRedirectedUrl(urls[0]);
			
			// Switch the host to the direct-download one
			return refinedUrl.replaceFirst("//www", "//dl");
			
		}
		
		protected void displayDocument(String directUrl)
		{
			if(loadingDialog != null)
			{
				loadingDialog.HideDialog();
			}
			
			// A null or empty link changes nothing except hiding the dialog.
			if(directUrl != null && !directUrl.equals(""))
			{
				webView.setVisibility(View.VISIBLE);
				dropboxFolderTree.setVisibility(View.GONE);
				dropboxBackBtn.setVisibility(View.GONE);
				welcomeScreen.setVisibility(View.GONE);
				
				// The direct link is appended as the url parameter without further encoding.
				webView.loadUrl("https://docs.google.com/viewer?url=" + directUrl + "&embedded=true");
				isInViewMode = true;
			}
			
			super.onPostExecute(directUrl);
		}

		@Override
		protected void onPreExecute() {
			
			isLoadingComplete = false;
			
			loadingDialog.setMessage(Utils.getStringById(R.string.com_facebook_loading));
			loadingDialog.ShowDialog(NotepadFragment.getInstance().getActivity().getSupportFragmentManager());
			
			super.onPreExecute();
		}
		
	}
	
	public void loadDocumentUrl(String url)
	{
		new GetDirectLinkAndDisplayDocumentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		
	}
	
	/**
	 * One button both logs in and logs out, chosen by isLoginToDropbox, which is read in
	 * onPreExecute, in the background and in the result step.
	 */
	class DropboxLoginAndLogoutTask extends AsyncTask<Void, Integer, Boolean>
	{
		LoadingDialogPopup loadingDialog = new LoadingDialogPopup();
		@Override
		protected Boolean doInBackground(Void...voids) {
			return loginOrLogout(voids);
		}
		
		@Override
		protected void onPostExecute(Boolean isLoginSuccessful) {
			
			onLoginResult(isLoginSuccessful.booleanValue());
			
		}

		protected Boolean loginOrLogout(Void...voids)
		{
			boolean isSuccessful = false;
			
			if(!isLoginToDropbox)
			{
				isSuccessful = NotepadFragment.getInstance().iDropbox.authenticate();
			}
			else
			{
				NotepadFragment.getInstance().iDropbox.logout();
			}
			
			return isSuccessful;
			
		}
		
		protected void onLoginResult(boolean isSuccessful) {
			
			if(loadingDialog != null)
			{
				loadingDialog.HideDialog();
			}
			
			// After a logout, the folder list is emptied and the welcome screen returns. After a
			// successful login, the fragment fetches the Dropbox data.
			if(!isLoginToDropbox)
			{
				if(isSuccessful)
				{
					NotepadFragment.getInstance().GetDataAfterLoggingDropbox();
				}
			}
			else {
				dropboxFolderTree.setAdapter(null);
				welcomeScreen.setVisibility(View.VISIBLE);
				dropboxBackBtn.setVisibility(View.GONE);
			}
			
			// Flipped after the UI has been updated for the previous state, unless a login failed.
			if(isLoginToDropbox || isSuccessful)
				isLoginToDropbox = !isLoginToDropbox;
			
			super.onPostExecute(isSuccessful);
		}
		@Override
		protected void onPreExecute() {
			
			String message = !isLoginToDropbox ? "Logging in..." : "Logging out...";
			loadingDialog.setMessage(message);
			loadingDialog.ShowDialog(NotepadFragment.getInstance().getActivity().getSupportFragmentManager());
			
			super.onPreExecute();
		}
		
	}
	
	/**
	 * Fetches the child at the clicked position of the fragment's current Dropbox cursor, then
	 * opens it. Returns null when there is no fragment or cursor.
	 */
	class DropboxGettingElementTask extends AsyncTask<Integer, Integer, DropboxElement>
	{
		LoadingDialogPopup loadingDialog = new LoadingDialogPopup();
		Integer elementIndex = 0;

		private DropboxGettingElementTask() {
		}
		
		@Override
		protected DropboxElement doInBackground(Integer... indexes) {
			return fetchElement(indexes);
		}
		
		@Override
		protected void onPostExecute(DropboxElement element) {
			
			showElement(element);
			
		}

		protected DropboxElement fetchElement(Integer... indexes)
		{
			elementIndex = indexes[0];
			
			if(NotepadFragment.getInstance() != null && NotepadFragment.getInstance().iCursor != null)
			{
				return NotepadFragment.getInstance().iCursor.getChild(elementIndex);
			}
			
			return null;
			
		}
		
		protected void showElement(DropboxElement element)
		{
			if(loadingDialog != null)
			{
				loadingDialog.HideDialog();
			}
			
			if(element != null)
			{
				// A folder becomes the new cursor; the shared adapter shows its children and the
				// back button appears.
				if(element.directory)
				{
					NotepadFragment.getInstance().iCursor = element;
					dropboxAdapter.setElement(NotepadFragment.getInstance().iCursor);
					dropboxAdapter.notifyDataSetChanged();
					dropboxBackBtn.setVisibility(View.VISIBLE);
					
				}
				else
				{
				    // Matching is by the extension at the end of the element path.
				    String name = element.path.toLowerCase();
				    if(name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".xlsx") 
				    		|| name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pdf")){
					
				    	// When online, the element's link is also sent to peers. The document is
				    	// loaded locally in either case.
				    	if(NotepadFragment.getInstance().isNotepadOnline()){
						new DropboxGettingShareLink().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,elementIndex);
				    	}
				    	loadDocumentUrl(NotepadFragment.getInstance().iCursor.getChildPath(elementIndex));
					}
					else
					{   //show message for invalid file type
						final AlertDialogPopup pop = new AlertDialogPopup(NotepadFragment.getInstance().getLinphoneActivity(),AlertDialogPopup.VERTICAL );
						pop.setTitle(Utils.getStringById(R.string.message));
						pop.setMessage(Utils.getStringById(R.string.invalid_mime_type));
						pop.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {
							
							@Override
							public Object doIt(Object... objects) {
								pop.hideDialog();
								return null;
							}
						});
					    pop.showDialog();
					}
					
				}
			}
			
			super.onPostExecute(element);
		}
		
		@Override
		protected void onPreExecute() {
			
			loadingDialog.setMessage(Utils.getStringById(R.string.com_facebook_loading));
			loadingDialog.ShowDialog(NotepadFragment.getInstance().getActivity().getSupportFragmentManager());
			
			super.onPreExecute();
		}
		
	}
	

	/**
	 * Gets the child path at the given index and, if it is not empty, sends it with the current
	 * bounds as the document address.
	 */
	class DropboxGettingShareLink extends AsyncTask<Integer, Integer, String>
	{
		private DropboxGettingShareLink() {
		}

		@Override
		protected String doInBackground(Integer... indexes) {
			return getShareLink(indexes);
		}
		
		@Override
		protected void onPostExecute(String shareLink) {
			
			showShareLink(shareLink);
			
		}
		protected String getShareLink(Integer... indexes)
		{
			Integer elementIndex = indexes[0];
			
			if(NotepadFragment.getInstance() != null && NotepadFragment.getInstance().iCursor != null){
			return NotepadFragment.getInstance().iCursor.getChildPath(elementIndex);
			}
			return null;
			
		}
		
		protected void showShareLink(String shareLink)
		{
	
			if(shareLink != null && !shareLink.equals(""))
			{
				sendEnterAddress(leftMargin, topMargin, width, height,shareLink);								
				Log.e("DocumentLayer",shareLink);
			}
			super.onPostExecute(shareLink);
		}
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		
	}	
	/**
	 * Moves the cursor to its parent. Reaching the root path "/" hides the back button, and a null
	 * parent leaves the list unchanged.
	 */
	class DropboxGettingParentTask extends AsyncTask<Integer, Integer, DropboxElement>
	{
		LoadingDialogPopup loadingDialog = new LoadingDialogPopup();
		@Override
		protected DropboxElement doInBackground(Integer... voids) {
			return fetchParent(voids);
		}
		
		@Override
		protected void onPostExecute(DropboxElement element) {
			
			showParent(element);
			
		}

		protected DropboxElement fetchParent(Integer... indexes)
		{
			if(NotepadFragment.getInstance() != null && NotepadFragment.getInstance().iCursor != null)
			{
				return NotepadFragment.getInstance().iCursor.getParent();
			}
			return null;	
		}
		
		protected void showParent(DropboxElement element)
		{
			if(loadingDialog != null)
			{
				loadingDialog.HideDialog();
			}
			
			if(element != null)
			{
				
				NotepadFragment.getInstance().iCursor = element;
				dropboxAdapter.setElement(NotepadFragment.getInstance().iCursor);
				dropboxAdapter.notifyDataSetChanged();
				
				if(NotepadFragment.getInstance().iCursor.path.equals("/"))
				{
					dropboxBackBtn.setVisibility(View.GONE);
				}
			}
				
			super.onPostExecute(element);
		}
		
		@Override
		protected void onPreExecute() {
			
			loadingDialog.setMessage(Utils.getStringById(R.string.com_facebook_loading));
			loadingDialog.ShowDialog(NotepadFragment.getInstance().getActivity().getSupportFragmentManager());
			
			super.onPreExecute();
		}
		
	}
	
	/**
	 * Shows the folder list and clears the viewer and the drawing. The back button appears only
	 * below the root, and iCursor must be set. When online, an empty address is sent.
	 */
	public void showDropboxFolders()
	{
		dropboxFolderTree.setVisibility(View.VISIBLE);
		
		if(!NotepadFragment.getInstance().iCursor.path.equals("/"))
		{
			dropboxBackBtn.setVisibility(View.VISIBLE);
		}
		
		documentTitleTxt.setText("");
		
		blackBoardView.clear();
		blackBoardView.setVisibility(View.GONE);
		drawingBtn.setImageResource(R.drawable.browser_off_btn);
		setDrawingEnabled(false);		
		webView.setVisibility(View.GONE);
		if(webView != null) {
		webView.setTag(null);
		webView.clearHistory();
		webView.removeAllViews();
		webView.clearView();
		}

	    isInViewMode = false;
		if(NotepadFragment.getInstance().isNotepadOnline()){
			sendEnterAddress(leftMargin, topMargin, width, height,"");
		}
	}
	
	/**
	 * A non-empty url is resolved and loaded; a null or empty url shows the welcome screen.
	 */
	public void showDocument(String url)
	{
		if(url != null && !url.equals(""))
		{
			loadDocumentUrl(url);
		}
		else
		{
			showWelcomeScreen();
		}
		
	}
	
	
	/**
	 * Returns to the welcome image: hides the list and the web view, clears and disables drawing,
	 * and leaves view mode.
	 */
	public void showWelcomeScreen()
	{
		welcomeScreen.setVisibility(View.VISIBLE);
		dropboxFolderTree.setVisibility(View.GONE);
		
		documentTitleTxt.setText("");
		
		blackBoardView.clear();
		blackBoardView.setVisibility(View.GONE);
		drawingBtn.setImageResource(R.drawable.browser_off_btn);
		setDrawingEnabled(false);		
		webView.setVisibility(View.GONE);
		if(webView != null) {
			webView.setTag(null);
			webView.clearHistory();
			webView.removeAllViews();
			webView.clearView();
		}

		
	    isInViewMode = false;
	}
	
	/**
	 * Builds the adapter that the element and parent tasks later reuse, so this must run before
	 * either of them. Shows the list in place of the page and the welcome image.
	 */
	public void showDropboxElements(DropboxElement element)
	{
		dropboxAdapter = new DropboxAdapter(element,NotepadFragment.getInstance().getLinphoneActivity());
		dropboxFolderTree.setAdapter(dropboxAdapter);
		
		dropboxFolderTree.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		welcomeScreen.setVisibility(View.GONE);
	}
	
	/**
	 * The position is passed on as the index into the cursor's children.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		new DropboxGettingElementTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,position);
		
	}
}
