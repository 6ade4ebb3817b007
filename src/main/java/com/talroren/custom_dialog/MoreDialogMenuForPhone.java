/*
 * Builds and positions a popup menu of up to nine tappable rows: video on, video off, share,
 * email, background, new, clear, save and close. Each row is an icon beside a stretched label
 * image, and every size is a fraction of the screen width. The constructor inflates the layout,
 * sizes the rows, hides rows according to its two flags and the release-mode constant, and stores
 * the resulting popup height for show() to reuse. show() places the popup above the anchor, or
 * below it when there is no room, and only when isShow is false. Taps go through onClick to
 * whichever listener is set, onTouch recolours the pressed row and its separators, and the video
 * helpers swap or hide the video rows after construction.
 */
package com.talroren.custom_dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroren.Interfaces.OnClearListener;
import com.talroren.Interfaces.OnCloseListener;
import com.talroren.Interfaces.OnNewBoardListener;
import com.talroren.Interfaces.OnOpenOrCloseVideoListener;
import com.talroren.Interfaces.OnSaveListener;
import com.talroren.Interfaces.OnShareFacebookListener;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.Constants;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

/**
 * Serves as the single click and touch listener for all nine rows, so one onClick and one onTouch
 * tell the rows apart by view id. It relies on inherited state: menuWindow, rootView, inflater,
 * windowWidth, windowHeight, isShow, the two positioning flags, the margin getters and the
 * outside-touch listener.
 */
public class MoreDialogMenuForPhone extends DialogMenu implements android.view.View.OnClickListener, View.OnTouchListener {

    /**
     * Row containers, each registered for clicks and touches in the constructor; its view id
     * selects the branch taken in onClick and onTouch.
     */
    private RelativeLayout videoLayout;
    private RelativeLayout videoOffLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout backgroundLayout;
	private RelativeLayout newLayout;
	private RelativeLayout clearLayout;
	private RelativeLayout saveLayout;
	private RelativeLayout closeLayout;
	/**
	 * Separator containers that the constructor and the video helpers hide and show together with
	 * the close, video and share rows.
	 */
	private LinearLayout horizontalLineClose;
    private LinearLayout horizontalLineVideo;
    private LinearLayout horizontalLineShareFacebook;
    
    /**
     * Separators as onTouch uses them: line0 lies between the video rows and share, lineK for K
     * from 1 to 5 lies below the K-th of share, email, background, new and clear, and line6 lies
     * between save and close. Each one is sized to the popup width.
     */
    private TextView line0;
    private TextView line1;
    private TextView line2;
    private TextView line3;
    private TextView line4;
    private TextView line5;
    private TextView line6;

    /**
     * Action callbacks, any of which may be null; a tap on a row whose listener is null only
     * produces the press highlight.
     */
    private OnShareFacebookListener onShareFacebookListener;
    private OnOpenOrCloseVideoListener onOpenOrCloseVideoListener;
	private OnClearListener onClearListener;
	private OnNewBoardListener onNewBoardListener;
	private OnSaveListener onSaveListener;
	private OnCloseListener onCloseListener;
	/**
	 * The email and background rows use the generic ICallback and fire its doIt().
	 */
	private ICallback onEmailClickListener;
	private ICallback onBackgroundClickListener;

	public OnOpenOrCloseVideoListener getOnOpenOrCloseVideoListener() {
        return onOpenOrCloseVideoListener;
    }

    /**
     * The video-on and video-off rows both fire this one listener with no argument, so the
     * listener itself has to know whether video is currently open.
     */
    public void setOnOpenOrCloseVideoListener(OnOpenOrCloseVideoListener onOpenOrCloseVideoListener) {
        this.onOpenOrCloseVideoListener = onOpenOrCloseVideoListener;
    }

    public OnShareFacebookListener getOnShareFacebookListener() {
        return onShareFacebookListener;
    }

    public void setOnShareFacebookListener(OnShareFacebookListener onShareFacebookListener) {
        this.onShareFacebookListener = onShareFacebookListener;
    }

    public OnClearListener getOnClearListener() {
		return onClearListener;
	}

	public void setOnClearListener(OnClearListener onClearListener) {
		this.onClearListener = onClearListener;
	}

	public OnNewBoardListener getOnNewBoardListener() {
		return onNewBoardListener;
	}

	public void setOnNewBoardListener(OnNewBoardListener onNewBoardListener) {
		this.onNewBoardListener = onNewBoardListener;
	}

	public OnSaveListener getOnSaveListener() {
		return onSaveListener;
	}

	public void setOnSaveListener(OnSaveListener onSaveListener) {
		this.onSaveListener = onSaveListener;
	}

	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.onCloseListener= onCloseListener;
	}

	@SuppressWarnings("deprecation")
	public MoreDialogMenuForPhone(boolean showCompactDialogMenu,boolean showOpenVedioButton) {
		menuWindow =new PopupWindow(NotepadFragment.getInstance().getLinphoneActivity());
        
 		// Outside taps are consumed: a registered outside-touch listener decides what happens, and
 		// without one the popup dismisses itself. Every other event returns false and is handled
 		// normally by the popup.
 		menuWindow.setTouchInterceptor(new View.OnTouchListener()
 		{
 		    @Override
 			public boolean onTouch(View v, MotionEvent event) {
 		        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
 		        {
 		        	if (onDialogTouchOutsideListener != null) 
                         onDialogTouchOutsideListener.onDialogTouchOutside();
                     else
                    	 menuWindow.dismiss();
 					return true;
 				}
 				return false;
 			}
 		});
 		
 		// Without this the window is not told about touches outside it, and the interceptor above
 		// would never receive ACTION_OUTSIDE.
 		menuWindow.setOutsideTouchable(true);
 		// This tint only lasts until show(), which replaces it with a transparent background.
 		menuWindow.setBackgroundDrawable(new ColorDrawable(NotepadFragment.getInstance().getResources().getColor(R.color.color_3_4)));
        
        inflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.more_dialog_layout, null);

        ImageView imgVideo = (ImageView)rootView.findViewById(R.id.videoIcon);
        ImageView textVideo = (ImageView)rootView.findViewById(R.id.videoText);
        ImageView imgVideoOff = (ImageView)rootView.findViewById(R.id.videoOffIcon);
        ImageView textVideoOff = (ImageView)rootView.findViewById(R.id.videoOffText);

		ImageView imgShare = (ImageView)rootView.findViewById(R.id.shareIcon);
		ImageView textShare = (ImageView)rootView.findViewById(R.id.shareText);
		
		ImageView imgEmail = (ImageView)rootView.findViewById(R.id.emailIcon);
		ImageView textEmail = (ImageView)rootView.findViewById(R.id.emailText);
		
		ImageView imgBackground = (ImageView)rootView.findViewById(R.id.backgroundIcon);
		ImageView textBackground = (ImageView)rootView.findViewById(R.id.backgroundText);
		
		ImageView imgNew = (ImageView)rootView.findViewById(R.id.newIcon);
		ImageView textNew = (ImageView)rootView.findViewById(R.id.newText);
		
		ImageView imgClear= (ImageView)rootView.findViewById(R.id.clearIcon);
		ImageView textClear = (ImageView)rootView.findViewById(R.id.clearText);
		
		ImageView imgSave = (ImageView)rootView.findViewById(R.id.saveIcon);
		ImageView textSave = (ImageView)rootView.findViewById(R.id.saveText);
		
		ImageView imgClose = (ImageView)rootView.findViewById(R.id.closeIcon);
		ImageView textClose = (ImageView)rootView.findViewById(R.id.closeText);

		horizontalLineClose = ((LinearLayout) rootView.findViewById(R.id.horizontalCloseNotepad));
        horizontalLineVideo = ((LinearLayout) rootView.findViewById(R.id.horizontalOpenVideo));
        horizontalLineShareFacebook = ((LinearLayout) rootView.findViewById(R.id.horizontalShareFacebook));
        
        // At a width of 1080 px these give an icon of 108, a label of 75 by 604, margins of 54 and
        // padding of 54. Each row is therefore 108 + 2 * 54 = 216 px tall, a fifth of the screen
        // width.
        int imgHeight = (int) (ScreenUtils.screenWidth * 0.1f);
        int txtHeight = (int) (ScreenUtils.screenWidth * 0.07f);
        int txtWidth = (int) (ScreenUtils.screenWidth * 0.56f);

        int iconLeftMargin = (int) (ScreenUtils.screenWidth * 0.05f);
        int textLeftMargin = (int) (ScreenUtils.screenWidth * 0.05f);

        int paddingTopBot = (int) (ScreenUtils.screenWidth * 0.05f);
        
        videoLayout = (RelativeLayout)rootView.findViewById(R.id.videoLayout);
        videoOffLayout = (RelativeLayout)rootView.findViewById(R.id.videoOffLayout);
		shareLayout = (RelativeLayout)rootView.findViewById(R.id.shareLayout);
		emailLayout = (RelativeLayout)rootView.findViewById(R.id.emailLayout);
		backgroundLayout = (RelativeLayout)rootView.findViewById(R.id.backgroundLayout);
		newLayout = (RelativeLayout)rootView.findViewById(R.id.newLayout);
		clearLayout = (RelativeLayout)rootView.findViewById(R.id.clearLayout);
		saveLayout = (RelativeLayout)rootView.findViewById(R.id.saveLayout);
		closeLayout = (RelativeLayout)rootView.findViewById(R.id.closeLayout);
        
        videoLayout.setOnClickListener(this);
        videoOffLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		newLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		
        videoLayout.setOnTouchListener(this);
        videoOffLayout.setOnTouchListener(this);
		shareLayout.setOnTouchListener(this);
		emailLayout.setOnTouchListener(this);
		backgroundLayout.setOnTouchListener(this);
		newLayout.setOnTouchListener(this);
		clearLayout.setOnTouchListener(this);
		saveLayout.setOnTouchListener(this);
		closeLayout.setOnTouchListener(this);
        
		// Row height is icon plus top and bottom padding; the windowHeight sum below assumes every
		// row has this same height.
		videoLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        // getLayoutParams() is typed as ViewGroup.LayoutParams, so this copy carries over only
        // width and height. The margin, size and vertical centring are then set by hand.
        RelativeLayout.LayoutParams paramTmp3 = new RelativeLayout.LayoutParams(imgVideo.getLayoutParams());
        paramTmp3.leftMargin =iconLeftMargin;
        paramTmp3.width = imgHeight;
        paramTmp3.height = imgHeight;
        paramTmp3.addRule(RelativeLayout.CENTER_VERTICAL);
        imgVideo.setLayoutParams(paramTmp3);

        videoOffLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp8 = new RelativeLayout.LayoutParams(imgVideoOff.getLayoutParams());
        paramTmp8.leftMargin =iconLeftMargin;
        paramTmp8.width = imgHeight;
        paramTmp8.height = imgHeight;
        paramTmp8.addRule(RelativeLayout.CENTER_VERTICAL);
        imgVideoOff.setLayoutParams(paramTmp8);

		shareLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp = new RelativeLayout.LayoutParams(imgShare.getLayoutParams());
        paramTmp.leftMargin =iconLeftMargin;
        paramTmp.width = imgHeight;
        paramTmp.height = imgHeight;
        paramTmp.addRule(RelativeLayout.CENTER_VERTICAL);
		imgShare.setLayoutParams(paramTmp);
		
        emailLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        // Built from the share icon's params, but width, height, margin and rule are all assigned
        // again, so the email icon gets the same square as the others.
        RelativeLayout.LayoutParams paramTmp2= new RelativeLayout.LayoutParams(imgShare.getLayoutParams());
        paramTmp2.leftMargin =iconLeftMargin;
        paramTmp2.width = imgHeight;
        paramTmp2.height = imgHeight;
        paramTmp2.addRule(RelativeLayout.CENTER_VERTICAL);
		imgEmail.setLayoutParams(paramTmp2);
		
        backgroundLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        // Same as for email: the share icon's params are the starting point, and every value that
        // matters is reassigned.
        RelativeLayout.LayoutParams paramTmp9= new RelativeLayout.LayoutParams(imgShare.getLayoutParams());
        paramTmp9.leftMargin =iconLeftMargin;
        paramTmp9.width = imgHeight;
        paramTmp9.height = imgHeight;
        paramTmp9.addRule(RelativeLayout.CENTER_VERTICAL);
		imgBackground.setLayoutParams(paramTmp9);
		
        newLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp7= new RelativeLayout.LayoutParams(imgNew.getLayoutParams());
        paramTmp7.leftMargin =iconLeftMargin;
        paramTmp7.width = imgHeight;
        paramTmp7.height = imgHeight;
        paramTmp7.addRule(RelativeLayout.CENTER_VERTICAL);
		imgNew.setLayoutParams(paramTmp7);
		
        clearLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp6= new RelativeLayout.LayoutParams(imgClear.getLayoutParams());
        paramTmp6.leftMargin =iconLeftMargin;
        paramTmp6.width = imgHeight;
        paramTmp6.height = imgHeight;
        paramTmp6.addRule(RelativeLayout.CENTER_VERTICAL);
		imgClear.setLayoutParams(paramTmp6);
		
        saveLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp5= new RelativeLayout.LayoutParams(imgSave.getLayoutParams());
        paramTmp5.leftMargin =iconLeftMargin;
        paramTmp5.width = imgHeight;
        paramTmp5.height = imgHeight;
        paramTmp5.addRule(RelativeLayout.CENTER_VERTICAL);
		imgSave.setLayoutParams(paramTmp5);
		
        closeLayout.getLayoutParams().height = imgHeight + paddingTopBot*2 ;
        RelativeLayout.LayoutParams paramTmp4= new RelativeLayout.LayoutParams(imgClose.getLayoutParams());
        paramTmp4.leftMargin =iconLeftMargin;
        paramTmp4.width = imgHeight;
        paramTmp4.height = imgHeight;
        paramTmp4.addRule(RelativeLayout.CENTER_VERTICAL);
		imgClose.setLayoutParams(paramTmp4);

        // FIT_XY stretches the label image to exactly txtWidth by txtHeight, ignoring its aspect
        // ratio. RIGHT_OF plus textLeftMargin starts the label 54 px past the icon's right edge at
        // width 1080.
        textVideo.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams paramTmp11 = new RelativeLayout.LayoutParams(textVideo.getLayoutParams());
        paramTmp11.addRule(RelativeLayout.RIGHT_OF, imgVideo.getId());
        paramTmp11.leftMargin = textLeftMargin;
        paramTmp11.height =txtHeight;
        paramTmp11.width = txtWidth;
        paramTmp11.addRule(RelativeLayout.CENTER_VERTICAL);
        textVideo.setLayoutParams(paramTmp11);

        textVideoOff.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams paramTmp12 = new RelativeLayout.LayoutParams(textVideoOff.getLayoutParams());
        paramTmp12.addRule(RelativeLayout.RIGHT_OF, imgVideoOff.getId());
        paramTmp12.leftMargin = textLeftMargin;
        paramTmp12.height =txtHeight;
        paramTmp12.width = txtWidth;
        paramTmp12.addRule(RelativeLayout.CENTER_VERTICAL);
        textVideoOff.setLayoutParams(paramTmp12);

		textShare.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp10 = new RelativeLayout.LayoutParams(textShare.getLayoutParams());
		paramTmp10.addRule(RelativeLayout.RIGHT_OF, imgShare.getId());
		paramTmp10.leftMargin = textLeftMargin;
		paramTmp10.height =txtHeight;
		paramTmp10.width = txtWidth;
		paramTmp10.addRule(RelativeLayout.CENTER_VERTICAL);
		textShare.setLayoutParams(paramTmp10);
		
		textEmail.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp17 = new RelativeLayout.LayoutParams(textEmail.getLayoutParams());
		paramTmp17.addRule(RelativeLayout.RIGHT_OF,imgEmail.getId());
		paramTmp17.leftMargin = textLeftMargin;
		paramTmp17.height =txtHeight;
		paramTmp17.width = txtWidth;
		paramTmp17.addRule(RelativeLayout.CENTER_VERTICAL);
		textEmail.setLayoutParams(paramTmp17);
		
		textBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp19 = new RelativeLayout.LayoutParams(textBackground.getLayoutParams());
		paramTmp19.addRule(RelativeLayout.RIGHT_OF,imgBackground.getId());
		paramTmp19.leftMargin = textLeftMargin;
		paramTmp19.height =txtHeight;
		paramTmp19.width = txtWidth;
		paramTmp19.addRule(RelativeLayout.CENTER_VERTICAL);
		textBackground.setLayoutParams(paramTmp19);
		
		textNew.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp18 = new RelativeLayout.LayoutParams(textNew.getLayoutParams());
		paramTmp18.addRule(RelativeLayout.RIGHT_OF, imgNew.getId());
		paramTmp18.leftMargin = textLeftMargin;
		paramTmp18.height =txtHeight;
		paramTmp18.width = txtWidth;
		paramTmp18.addRule(RelativeLayout.CENTER_VERTICAL);
		textNew.setLayoutParams(paramTmp18);
		
		textClear.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp16 = new RelativeLayout.LayoutParams(textClear.getLayoutParams());
		paramTmp16.addRule(RelativeLayout.RIGHT_OF, imgClear.getId());
		paramTmp16.leftMargin = textLeftMargin;
		paramTmp16.height =txtHeight;
		paramTmp16.width = txtWidth;
		paramTmp16.addRule(RelativeLayout.CENTER_VERTICAL);
		textClear.setLayoutParams(paramTmp16);

		textSave.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp15 = new RelativeLayout.LayoutParams(textSave.getLayoutParams());
		paramTmp15.addRule(RelativeLayout.RIGHT_OF, imgSave.getId());
		paramTmp15.leftMargin = textLeftMargin;
		paramTmp15.height =txtHeight;
		paramTmp15.width = txtWidth;
		paramTmp15.addRule(RelativeLayout.CENTER_VERTICAL);
		textSave.setLayoutParams(paramTmp15);
		
		textClose.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams paramTmp13 = new RelativeLayout.LayoutParams(textClose.getLayoutParams());
		paramTmp13.addRule(RelativeLayout.RIGHT_OF, imgClose.getId());
		paramTmp13.leftMargin = textLeftMargin;
		paramTmp13.height =txtHeight;
		paramTmp13.width = txtWidth;
		paramTmp13.addRule(RelativeLayout.CENTER_VERTICAL);
		textClose.setLayoutParams(paramTmp13);

		// The parent column wraps its content, so its size follows whichever rows remain visible.
		LinearLayout paramTemp = ((LinearLayout) rootView.findViewById(R.id.parentLayout));
		paramTemp.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		paramTemp.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		
		line0 = ((TextView)rootView.findViewById(R.id.line0));
		// Must stay equal to windowWidth in show() so the separators span the popup. At width
		// 1080: 918 - 20 = 898, wide enough for a row's 54 + 108 + 54 + 604 = 820.
		line0.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line1 = ((TextView)rootView.findViewById(R.id.line1));
		line1.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line2 = ((TextView)rootView.findViewById(R.id.line2));
		line2.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line3 = ((TextView)rootView.findViewById(R.id.line3));
		line3.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line4 = ((TextView)rootView.findViewById(R.id.line4));
		line4.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line5 = ((TextView)rootView.findViewById(R.id.line5));
		line5.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		line6 = ((TextView)rootView.findViewById(R.id.line6));
		line6.getLayoutParams().width=(int)(ScreenUtils.screenWidth*0.85f)-20;
		
		// The sum counts eight rows (one video row plus the seven others) and seven separators of
		// line1's height; each row hidden below subtracts one row and one separator. At width 1080
		// with separator height L this gives 216 * 8 + 7L = 1728 + 7L.
		windowHeight = (imgShare.getLayoutParams().height + paddingTopBot*2) *8 + line1.getLayoutParams().height * 7;

		// Compact mode removes both video rows and the close row with their separators, which
		// leaves save as the last row; hence save gets the rounded-bottom background.
		if (showCompactDialogMenu) {
            videoLayout.setVisibility(View.GONE);
            videoOffLayout.setVisibility(View.GONE);
            horizontalLineVideo.setVisibility(View.GONE);

			closeLayout.setVisibility(View.GONE);
			horizontalLineClose.setVisibility(View.GONE);

            saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
            // Two rows and two separators come off: 1728 + 7L - 2 * (216 + L) = 1296 + 5L at width
            // 1080.
            windowHeight -= (imgShare.getLayoutParams().height+paddingTopBot*2 + line1.getLayoutParams().height)*2;

            // Release mode also removes share: 1296 + 5L - (216 + L) = 1080 + 4L.
            if (Constants.releaseMode) {
                shareLayout.setVisibility(View.GONE);
                horizontalLineShareFacebook.setVisibility(View.GONE);
                windowHeight -= (imgShare.getLayoutParams().height+paddingTopBot*2) + line1.getLayoutParams().height;
            } else {
                shareLayout.setVisibility(View.VISIBLE);
                horizontalLineShareFacebook.setVisibility(View.VISIBLE);
            }
        } else {
            // In non-compact mode close always stays, and the flag decides the video row. When the
            // flag is true, videoOffLayout keeps the visibility set in the layout file until
            // RefreshVideoButtonState chooses between the two.
            if (!showOpenVedioButton) {
                videoLayout.setVisibility(View.GONE);
                videoOffLayout.setVisibility(View.GONE);
                horizontalLineVideo.setVisibility(View.GONE);
                windowHeight -= (imgShare.getLayoutParams().height+paddingTopBot*2) + line1.getLayoutParams().height;
                Log.e("VIDEO","Hide VIDEO Button OK");
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                horizontalLineVideo.setVisibility(View.VISIBLE);
            }

            // Share is removed exactly as in compact mode. With no video row and release mode on:
            // 1728 + 7L - 2 * (216 + L) = 1296 + 5L.
            if (Constants.releaseMode) {
                shareLayout.setVisibility(View.GONE);
                horizontalLineShareFacebook.setVisibility(View.GONE);
                windowHeight -= (imgShare.getLayoutParams().height+paddingTopBot*2) + line1.getLayoutParams().height;
            } else {
                shareLayout.setVisibility(View.VISIBLE);
                horizontalLineShareFacebook.setVisibility(View.VISIBLE);
            }
        }

		rootView.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

    /**
     * Shows exactly one video row, chosen by the fragment's isOpenVideo: the off row while video
     * is open, the on row otherwise. It does nothing when openVideoButton is false, so hidden
     * video rows stay hidden. Neither this method nor the other video helpers recompute
     * windowHeight, which still holds the value the constructor derived from its flags.
     */
    public void RefreshVideoButtonState(boolean openVideoButton){
        if( openVideoButton ){
            if(NotepadFragment.getInstance().isOpenVideo){
                videoLayout.setVisibility(View.GONE);
                videoOffLayout.setVisibility(View.VISIBLE);
                horizontalLineVideo.setVisibility(View.VISIBLE);
            }  else {
                videoOffLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                horizontalLineVideo.setVisibility(View.VISIBLE);
                Log.e("VIDEO","Refresh Button OK");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.videoLayout ){
            if (onOpenOrCloseVideoListener != null ){
                onOpenOrCloseVideoListener.onOpenOrCloseVideo();
            }
            Log.e("VIDEO", "OPEN VIDEO");
        } else if( v.getId() == R.id.videoOffLayout ){
            if (onOpenOrCloseVideoListener != null ){
                onOpenOrCloseVideoListener.onOpenOrCloseVideo();
            }
            Log.e("VIDEO", "CLOSE VIDEO");
        } else if( v.getId() == R.id.shareLayout){
            if( onShareFacebookListener != null ){
                onShareFacebookListener.onShareFacebook();
            }
        } else if( v.getId() == R.id.emailLayout){
			if( onEmailClickListener != null ){
				onEmailClickListener.doIt();
			}
		} else if( v.getId() == R.id.backgroundLayout ){
			if( onBackgroundClickListener!= null ){
				onBackgroundClickListener.doIt();
			}
		} else if( v.getId() == R.id.clearLayout ){
			if( onClearListener != null ){
				onClearListener.onClear();
			}
		} else if( v.getId() == R.id.newLayout  ){
			if( onNewBoardListener != null ){
				onNewBoardListener.onNewBoard();
			}
		} else if( v.getId() == R.id.saveLayout){
			if( onSaveListener != null ){
				onSaveListener.onSave();
			}
		} else if( v.getId() == R.id.closeLayout ){
			if( onCloseListener != null ){
				onCloseListener.onClose();
			}
		}

	}

	@Override
	public void show(View anchor) {
		if (!isShow) {
			// Matches the separator width, so at width 1080 the popup is 918 - 20 = 898 px wide.
			windowWidth = (int)(ScreenUtils.screenWidth*0.85f) - 20;
			
			// A fully transparent background replaces the constructor's tint, so only the rows'
			// own backgrounds show.
			menuWindow.setBackgroundDrawable(new ColorDrawable(0));
			menuWindow.setWidth(windowWidth);
			menuWindow.setHeight(windowHeight);
			menuWindow.setContentView(rootView);
			
			// x[0] and x[1] receive the anchor's left and top on screen.
			int x[] = new int[2];
			anchor.getLocationOnScreen(x);
			// By default the popup's right edge meets the screen's right edge (1080 - 898 = 182)
			// and its bottom meets the anchor's top. For example, an anchor top of 1500 with a
			// windowHeight of 1200 gives y = 300.
			int xPosition = ((int) ScreenUtils.screenWidth - windowWidth);
			int yPosition = x[1] - windowHeight;
			
			// isLeftToParrent instead aligns the popup with the anchor's left edge plus the
			// inherited left margin, and isAboveOfParrent also lifts it by the bottom margin.
			if (isLeftToParrent) {
				xPosition = x[0] + getLeftMargin();
			}
			if (isAboveOfParrent) {
				yPosition = x[1] - windowHeight  - getBottomMargin();
			}
			// When the popup would start above the screen, it flips below the anchor. With an
			// anchor top of 800 and a windowHeight of 1200, y is -400, so y becomes 800 plus the
			// anchor's measured height; the bottom margin is not applied in this case.
			if (yPosition < 0) {
				yPosition = x[1] + anchor.getMeasuredHeight();
			}
			// Both coordinates shift 5 px up and left, including in the below-anchor case, where
			// the popup therefore overlaps the anchor by 5 px.
			menuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPosition - 5, yPosition - 5);
			isShow = true;
		}
	}

	/**
	 * Shared by all nine rows for press feedback only. Returning false leaves the event with the
	 * row, so its click still reaches onClick.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On release, every row goes back to its resting background (white, grey for a disabled
		// video row, the rounded selector for save in compact mode) and every separator to light
		// grey. Actions other than UP and DOWN leave the current colours.
		if( event.getAction() == MotionEvent.ACTION_UP){
			// A disabled view gets no touch events of its own, but this reset also runs for
			// presses on other rows, so the isEnabled check is what keeps a disabled video row
			// grey then.
			videoLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(videoLayout.isEnabled() ? R.color.white_color : R.color.grey_color));
            videoOffLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			shareLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color ));
			emailLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			backgroundLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			newLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			clearLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			if (closeLayout.getVisibility() == View.GONE)
				saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
			else
				saveLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			closeLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			line0.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line1.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line2.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line3.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line4.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line5.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line6.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));

        } else if( event.getAction() == MotionEvent.ACTION_DOWN){
			// A press first resets everything exactly as a release does, so only one row is ever
			// highlighted. The touched row is then painted blue and the separators on either side
			// of it turn white.
			videoLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(videoLayout.isEnabled() ? R.color.white_color : R.color.grey_color));
            videoOffLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			shareLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color ));
			emailLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			backgroundLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			newLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			clearLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			if (closeLayout.getVisibility() == View.GONE)
				saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
			else
				saveLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			closeLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			line0.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line1.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line2.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line3.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line4.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line5.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line6.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));

			// The video rows whiten only line0 and close whitens only line6, because each of those
			// rows has a separator on one side only.
			if( v.getId() == R.id.videoLayout){
				videoLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line0.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.videoOffLayout){
				videoOffLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
                line0.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
            } else if( v.getId() == R.id.shareLayout){
				shareLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
                line0.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
                line1.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if(v.getId() == R.id.emailLayout){
				emailLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line1.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line2.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.backgroundLayout){
				backgroundLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line2.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line3.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.newLayout){
				newLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line3.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line4.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.clearLayout){
				clearLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line4.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line5.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.saveLayout){
				// In compact mode this swaps the rounded-bottom drawable for a flat colour; the
				// release branch puts the drawable back.
				saveLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line5.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line6.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			} else if( v.getId() == R.id.closeLayout){
				closeLayout.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line6.setBackgroundColor( NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
		}
		
		return false;
	}

	public ICallback getOnBackgroundClickListener() {
		return onBackgroundClickListener;
	}

	public void setOnBackgroundClickListener(ICallback onBackgroundClickListener) {
		this.onBackgroundClickListener = onBackgroundClickListener;
	}

	public ICallback getOnEmailClickListener() {
		return onEmailClickListener;
	}

	public void setOnEmailClickListener(ICallback onEmailClickListener) {
		this.onEmailClickListener = onEmailClickListener;
	}

    /**
     * Re-enables taps on the video row and restores its white background, undoing
     * DisableButtonOpenVideo.
     */
    public void EnableButtonOpenVideo(){
        videoLayout.setEnabled(true);
        videoLayout.setBackgroundResource(R.color.white_color);
    }

    /**
     * A disabled view receives neither its touch listener nor clicks, so the video row stays grey
     * and fires no toggle until EnableButtonOpenVideo runs. videoOffLayout is not affected.
     */
    public void DisableButtonOpenVideo() {
        videoLayout.setEnabled(false);
        videoLayout.setBackgroundResource(R.color.grey_color);
    }

    /**
     * Shows only the video-on row and its separator and leaves videoOffLayout unchanged;
     * RefreshVideoButtonState is what chooses between the two rows.
     */
    public void ShowButtonOpenVideo(){
        videoLayout.setVisibility(View.VISIBLE);
        horizontalLineVideo.setVisibility(View.VISIBLE);
        Log.e("VIDEO","Show Button OK");
    }

    /**
     * Hides both video rows and their separator, whatever the current video state.
     */
    public void HideButtonOpenVideo(){
        videoLayout.setVisibility(View.GONE);
        videoOffLayout.setVisibility(View.GONE);
        horizontalLineVideo.setVisibility(View.GONE);
    }

}
