/*
 * Builds a popup menu for the notepad with rows for opening and closing video, sharing, email,
 * background, new board, clear, save and close, and shows it next to an anchor view. The
 * constructor inflates the layout and sizes every icon and text image as a fraction of the screen
 * width, with one set of fractions for tablets and one for phones. It then hides rows according to
 * its two flags and Constants.releaseMode, taking each hidden row off the precomputed windowHeight
 * that show later applies. Clicks go to whichever listener is set for the row, and touches
 * recolour the rows and the divider lines next to them. The video rows can be switched afterwards
 * through the enable, disable, show, hide and refresh methods.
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

public class MoreDialogMenu extends DialogMenu implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Clickable rows of the menu; onClick and onTouch tell them apart by view id.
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
	 * Divider containers that are hidden together with the row they belong to, so no empty
	 * separator is left behind.
	 */
	private LinearLayout horizontalLineClose;
	private LinearLayout horizontalLineVideo;
	private LinearLayout horizontalLineShareFacebook;
	
	/**
	 * Divider views between rows: onTouch paints them light grey and turns the ones next to a
	 * pressed row white.
	 */
	private TextView line0;
	private TextView line1;
	private TextView line2;
	private TextView line3;
	private TextView line4;
	private TextView line5;
	private TextView line6;
	
	/**
	 * Plain callbacks for the email and background rows; either may be null, in which case tapping
	 * the row does nothing.
	 */
	private ICallback onEmailClickListener;
	private ICallback onBackgroundClickListener;
	
	/**
	 * Action listeners, one per row; onClick checks each for null at click time, so they can be
	 * set or changed after construction.
	 */
	private OnSaveListener onSaveListener;
	private OnCloseListener onCloseListener; 
	private OnNewBoardListener onNewBoardListener;
	private OnClearListener onClearListener;
	private OnShareFacebookListener onShareFacebookListener;
	private OnOpenOrCloseVideoListener onOpenOrCloseVideoListener;
	
	
	/**
	 * The getter and setter pairs below only store or return the field; a listener takes effect on
	 * the next click, with no re-registration needed.
	 */
	public OnOpenOrCloseVideoListener getOnOpenOrCloseVideoListener() {
		return onOpenOrCloseVideoListener;
	}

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
		this.onCloseListener = onCloseListener;
	}

	/**
	 * Reads screen metrics from ScreenUtils and resources from NotepadFragment.getInstance(), so
	 * both must be ready before construction. hideVideoAndClose drops the video and close rows;
	 * isOpenVideoAvailable is only consulted when that flag is false.
	 */
	public MoreDialogMenu(boolean hideVideoAndClose,boolean isOpenVideoAvailable) {
		menuWindow = new PopupWindow(NotepadFragment.getInstance().getLinphoneActivity());

		// set touch interceptor
		menuWindow.setTouchInterceptor(new View.OnTouchListener() {
			// setOutsideTouchable(true) below is what makes the window report ACTION_OUTSIDE; an
			// outside tap goes to the outside-touch listener if one is set, otherwise it dismisses
			// the window, and it is consumed either way.
			public boolean onTouch(View v, MotionEvent event) {
				if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
					if (onDialogTouchOutsideListener != null) {
						onDialogTouchOutsideListener.onDialogTouchOutside();
					} else {
						menuWindow.dismiss();
					}
					return true;
				}
				// Touches inside the window are not consumed here, so they reach the rows.
				return false;
			}
		});
		menuWindow.setOutsideTouchable(true);
		// Background used until show runs, because show replaces it with a transparent
		// ColorDrawable.
		menuWindow.setBackgroundDrawable(new ColorDrawable(
				NotepadFragment.getInstance().getResources().getColor(R.color.color_3_4)));

		// init
		inflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the PopupWindow becomes the container when show calls
		// setContentView.
		rootView = inflater.inflate(R.layout.more_dialog_layout,	null);

		// Each row pairs an icon with an ImageView that holds its caption as a picture, so the
		// caption is sized with layout params instead of a text size.
		ImageView videoIcon = (ImageView) rootView.findViewById(R.id.videoIcon);
		ImageView videoText = (ImageView) rootView.findViewById(R.id.videoText);

		//For close video
		ImageView videoOffIcon = (ImageView) rootView.findViewById(R.id.videoOffIcon);
		ImageView videoOffText = (ImageView) rootView.findViewById(R.id.videoOffText);

		
		ImageView shareIcon = (ImageView) rootView.findViewById(R.id.shareIcon);
		ImageView shareText = (ImageView) rootView.findViewById(R.id.shareText);

		ImageView emailIcon = (ImageView) rootView.findViewById(R.id.emailIcon);
		ImageView emailText = (ImageView) rootView.findViewById(R.id.emailText);

		ImageView backgroundIcon = (ImageView) rootView.findViewById(R.id.backgroundIcon);
		ImageView backgroundText = (ImageView) rootView.findViewById(R.id.backgroundText);

		ImageView newIcon = (ImageView) rootView.findViewById(R.id.newIcon);
		ImageView newText = (ImageView) rootView.findViewById(R.id.newText);
		
		ImageView clearIcon = (ImageView) rootView.findViewById(R.id.clearIcon);
		ImageView clearText = (ImageView) rootView.findViewById(R.id.clearText);
		
		ImageView saveIcon = (ImageView) rootView.findViewById(R.id.saveIcon);
		ImageView saveText = (ImageView) rootView.findViewById(R.id.saveText);
		
		ImageView closeIcon = (ImageView) rootView.findViewById(R.id.closeIcon);
		ImageView closeText = (ImageView) rootView.findViewById(R.id.closeText);

		// Divider containers that sit beside the video, close and share rows.
		horizontalLineClose = (LinearLayout) rootView.findViewById(R.id.horizontalCloseNotepad);
		horizontalLineVideo = (LinearLayout) rootView.findViewById(R.id.horizontalOpenVideo);
		horizontalLineShareFacebook = (LinearLayout) rootView.findViewById(R.id.horizontalShareFacebook);
		
		int iconSize = 0;;
		int textHeight =0;
		int textWidth = 0;
		int marginLeft = 0;
		int marginText = 0;
		int marginTopBottom=0;
		
		// Every size is a share of the screen width. On a 1080 px phone: iconSize
		// (int)(1080*0.07f)=75, textHeight 50, textWidth 406, and all three margins 37, so one row
		// is 75+2*37=149 px tall. A 2000 px tablet gives 80, 54, 432 and 40, so rows of 160 px.
		if(ScreenUtils.isTablet())
		{
			iconSize = (int) (ScreenUtils.screenWidth *0.04f);
			textHeight = (int) (ScreenUtils.screenWidth * 0.027f);
			textWidth = (int) (ScreenUtils.screenWidth * 0.216f);
			marginLeft = (int) (ScreenUtils.screenWidth * 0.02f);
			marginText = (int) (ScreenUtils.screenWidth * 0.02f);
			marginTopBottom=(int) (ScreenUtils.screenWidth*0.02f);
		}
		else
		{
			iconSize = (int) (ScreenUtils.screenWidth *0.07f);
			textHeight = (int) (ScreenUtils.screenWidth * 0.047f);
			textWidth = (int) (ScreenUtils.screenWidth * 0.376f);
			marginLeft = (int) (ScreenUtils.screenWidth * 0.035f);
			marginText = (int) (ScreenUtils.screenWidth * 0.035f);
			marginTopBottom=(int) (ScreenUtils.screenWidth*0.035f);
		}


		videoLayout = (RelativeLayout) rootView.findViewById(R.id.videoLayout);
		videoOffLayout = (RelativeLayout) rootView.findViewById(R.id.videoOffLayout);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.shareLayout);
		emailLayout = (RelativeLayout) rootView.findViewById(R.id.emailLayout);
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.backgroundLayout);
		newLayout = (RelativeLayout) rootView.findViewById(R.id.newLayout);
		clearLayout = (RelativeLayout) rootView.findViewById(R.id.clearLayout);
		saveLayout = (RelativeLayout) rootView.findViewById(R.id.saveLayout);
		closeLayout = (RelativeLayout) rootView.findViewById(R.id.closeLayout);
		
		
		//Set up size of each layout item
		videoLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		
		if(!ScreenUtils.isTablet()) 
			videoLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		// The new params copy the inflated ones so other settings from the layout survive; only
		// margin, size and vertical centring are overridden.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		videoIcon.setLayoutParams(params);

		//For Close Video
		videoOffLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		
		if(!ScreenUtils.isTablet()) 
			videoOffLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(videoOffIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		videoOffIcon.setLayoutParams(params);


		shareLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			shareLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(shareIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		shareIcon.setLayoutParams(params);

		emailLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			emailLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		// Params for the email icon start from a copy of the share icon's params rather than its
		// own, then get the same overrides.
		params = new RelativeLayout.LayoutParams(shareIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		emailIcon.setLayoutParams(params);

		backgroundLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			backgroundLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		// Same pattern for the background icon, again copied from the share icon's params.
		params = new RelativeLayout.LayoutParams(shareIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backgroundIcon.setLayoutParams(params);

		newLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			newLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(newIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		newIcon.setLayoutParams(params);

		clearLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			clearLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(clearIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		clearIcon.setLayoutParams(params);
		
		saveLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			saveLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(saveIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		saveIcon.setLayoutParams(params);
		
		closeLayout.getLayoutParams().height = iconSize+2*marginTopBottom;
		if(!ScreenUtils.isTablet()) 
			closeLayout.getLayoutParams().width = (int) (ScreenUtils.screenWidth);

		params = new RelativeLayout.LayoutParams(closeIcon.getLayoutParams());
		params.leftMargin = marginLeft;
		params.width = iconSize;
		params.height = iconSize;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		closeIcon.setLayoutParams(params);

		//Set up size of Text

		videoText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(videoText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, videoIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		videoText.setLayoutParams(params);

		videoOffText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(videoOffText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, videoOffIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		videoOffText.setLayoutParams(params);
		
		shareText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(shareText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, shareIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		shareText.setLayoutParams(params);

		emailText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(emailText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, emailIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		emailText.setLayoutParams(params);

		backgroundText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(backgroundText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, backgroundIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backgroundText.setLayoutParams(params);

		newText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(newText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, newIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		newText.setLayoutParams(params);

		clearText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(clearText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, clearIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		clearText.setLayoutParams(params);
		
		saveText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(saveText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, saveIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		saveText.setLayoutParams(params);

		closeText.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(closeText.getLayoutParams());
		params.addRule(RelativeLayout.RIGHT_OF, closeIcon.getId());
		params.leftMargin = marginText;
		params.height= textHeight;
		params.width = textWidth;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		closeText.setLayoutParams(params);

		//Setup Parrent Layout
		LinearLayout parrentLayout = (LinearLayout) rootView.findViewById(R.id.parentLayout);
		// The content container fills the window's width and grows to the height of its visible
		// rows.
		parrentLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
		parrentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

		line0 = (TextView) rootView.findViewById(R.id.line0);
		line1 = (TextView) rootView.findViewById(R.id.line1);
		line2 = (TextView) rootView.findViewById(R.id.line2);
		line3 = (TextView) rootView.findViewById(R.id.line3);
		line4 = (TextView) rootView.findViewById(R.id.line4);
		line5 = (TextView) rootView.findViewById(R.id.line5);
		line6 = (TextView) rootView.findViewById(R.id.line6);
		
		// Height of eight rows plus seven dividers, using the share icon height that was set to
		// iconSize above. With 149 px rows and a 2 px divider this gives 149*8+2*7=1206 px. Every
		// row hidden below takes off one row and one divider.
		windowHeight = (shareIcon.getLayoutParams().height + marginTopBottom *2)*8 + line1.getLayoutParams().height *7;
		
		// With all buttons wanted, the video rows still depend on isOpenVideoAvailable and the
		// share row on releaseMode.
		if(!hideVideoAndClose) //Show All buttons
		{
			if(!isOpenVideoAvailable) {
				videoLayout.setVisibility(View.GONE);
				videoOffLayout.setVisibility(View.GONE);
				horizontalLineVideo.setVisibility(View.GONE);
				// Takes off one row and one divider: 1206-(149+2)=1055 in the example above.
				windowHeight -= shareIcon.getLayoutParams().height + marginTopBottom * 2 + line1.getLayoutParams().height; //Minus 1 Height of 1 rooms 
				Log.e("VIDEO", "Hide VIDEO Button OK");
			} else {
				videoLayout.setVisibility(View.VISIBLE);
				horizontalLineVideo.setVisibility(View.VISIBLE);
			}
			
			// In release mode the share row and its divider are always hidden, in both branches.
			if(Constants.releaseMode) {
				shareLayout.setVisibility(View.GONE);
				horizontalLineShareFacebook.setVisibility(View.GONE);
				windowHeight -= shareIcon.getLayoutParams().height + marginTopBottom * 2 + line1.getLayoutParams().height; //Minus 1 Height of 1 rooms 
			}
			else {
				shareLayout.setVisibility(View.VISIBLE);
				horizontalLineShareFacebook.setVisibility(View.VISIBLE);
			}
		}
		else //Don't show some buttons
		{
			videoLayout.setVisibility(View.GONE);
			videoOffLayout.setVisibility(View.GONE);
			closeLayout.setVisibility(View.GONE);
			horizontalLineVideo.setVisibility(View.GONE);
			horizontalLineClose.setVisibility(View.GONE);
			
			// Save becomes the bottom row once close is gone, so on tablets it takes the
			// rounded-bottom background; onTouch keeps that choice by checking whether the close
			// row is GONE.
			if(ScreenUtils.isTablet())
				saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
			// Two rows are removed here (video and close), so twice one row plus one divider:
			// 1206-2*151=904 in the example.
			windowHeight -= (shareIcon.getLayoutParams().height+ marginTopBottom *2 + line1.getLayoutParams().height)*2; //Minus 2 Height of 2 rooms 
			if(Constants.releaseMode) {
				shareLayout.setVisibility(View.GONE);
				horizontalLineShareFacebook.setVisibility(View.GONE);
				windowHeight -= shareIcon.getLayoutParams().height+ marginTopBottom *2 + line1.getLayoutParams().height;
			}
			else {
				shareLayout.setVisibility(View.VISIBLE);
				horizontalLineShareFacebook.setVisibility(View.VISIBLE);
			}
		}
		

		// set onClick Event Handler
		videoLayout.setOnClickListener(this);
		// Every row sends clicks and touches to this object; onTouch returns false, so a tap both
		// recolours the row and reaches onClick.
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
		
		if(ScreenUtils.isTablet())
			rootView.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		else
			rootView.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Does nothing when the argument is false. When it is true, the fragment's isOpenVideo field
	 * picks which of the two video rows is shown: the close row while video is open, otherwise the
	 * open row. The divider is shown in both cases.
	 */
	public void RefreshVideoButtonState(boolean isOpenVideo) {
		if(isOpenVideo) {
			if(NotepadFragment.getInstance().isOpenVideo) {
				videoLayout.setVisibility(View.GONE);
				videoOffLayout.setVisibility(View.VISIBLE);
				horizontalLineVideo.setVisibility(View.VISIBLE);
			}
			else {
				videoOffLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				horizontalLineVideo.setVisibility(View.VISIBLE);
				Log.e("VIDEO", "Refresh Button OK");
			}
		}
	}
	
	/**
	 * Both video rows call the same onOpenOrCloseVideo; the listener is left to decide which way
	 * to switch. Rows whose listener is null are ignored, and the popup is not dismissed here.
	 */
	@Override
	public void onClick(View v) {
		
		// library resource ids are not constant, so no switch here
		int id = v.getId();
		if(id == R.id.videoLayout)
		{
			if(onOpenOrCloseVideoListener != null)
				onOpenOrCloseVideoListener.onOpenOrCloseVideo();
			Log.e("VIDEO", "OPEN VIDEO");
		}
		else if(id == R.id.videoOffLayout)
		{
			if(onOpenOrCloseVideoListener != null)
				onOpenOrCloseVideoListener.onOpenOrCloseVideo();
			Log.e("VIDEO", "CLOSE VIDEO");
		}
		else if(id == R.id.shareLayout)
		{
			if(onShareFacebookListener != null)
				onShareFacebookListener.onShareFacebook();
		}
		else if(id == R.id.emailLayout)
		{
			if(onEmailClickListener != null)
			onEmailClickListener.doIt();
		}
		else if(id == R.id.backgroundLayout)
		{
			if(onBackgroundClickListener != null)
			onBackgroundClickListener.doIt();
		}
		else if(id == R.id.clearLayout)
		{
			if(onClearListener != null)
			onClearListener.onClear();
		}
		else if(id == R.id.newLayout)
		{
			if(onNewBoardListener != null)
			onNewBoardListener.onNewBoard();
		}
		else if(id == R.id.saveLayout)
		{
			if(onSaveListener != null)
			onSaveListener.onSave();
		}
		else if(id == R.id.closeLayout)
		{
			if(onCloseListener != null)
			onCloseListener.onClose();
		}
	}
	
	/**
	 * Does nothing while isShow is already true. Size and content are applied on each real show,
	 * so changes made to windowHeight before showing take effect.
	 */
	@Override
	public void show(View anchor) {
		if (!isShow) {
			// On tablets the width is a third of the screen minus 20 px, e.g. 2000 px gives
			// (int)(660.0)-20=640. On phones the inherited windowWidth is used unchanged.
			if(ScreenUtils.isTablet())
				windowWidth = (int) (ScreenUtils.screenWidth *0.33f)-20;
			
		
			// A colour value of 0 is fully transparent, so the rows draw their own backgrounds.
			menuWindow.setBackgroundDrawable(new ColorDrawable(0));
			menuWindow.setWidth(windowWidth);
			menuWindow.setHeight(windowHeight);
			menuWindow.setContentView(rootView);

			// Get location of anchor view on screen
			int[] location = new int[2];
			// location[0] and location[1] are the anchor's left and top edges in screen
			// coordinates.
			anchor.getLocationOnScreen(location);

			//Show the popup above the anchor view, or lower when there is no room above
			if(ScreenUtils.isTablet())
			{
				// x defaults to the right screen edge minus the window width, or to the anchor's
				// left plus getLeftMargin() when isLeftToParrent is set. y puts the window's
				// bottom at the anchor's top, minus getBottomMargin() when isAboveOfParrent is
				// set.
				int x = (int)ScreenUtils.screenWidth-windowWidth;
				if(isLeftToParrent) x=location[0] + getLeftMargin();
				int y = location[1] -windowHeight;
				if(isAboveOfParrent) y= location[1] - windowHeight -  getBottomMargin();
				// If the window would run off the top of the screen it goes below the anchor
				// instead: with the anchor top at 300 and windowHeight 1055, y would be -755, so
				// it becomes 300 plus the anchor's measured height.
				if (y < 0) y= location[1] + anchor.getMeasuredHeight();

				// The window is drawn 5 px further left and up than the computed point.
				menuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x-5,y-5);
			}
			else
			{
				// Phones always place the window at x 0, and it falls back below the anchor in the
				// same way when it does not fit above.
				int y = location[1]-windowHeight;
				if(isAboveOfParrent) y= location[1] -windowHeight;
				if (y < 0) y= location[1] + anchor.getMeasuredHeight();
				menuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,y);
			}

			isShow = true;
		}
	}

	/**
	 * Only ACTION_UP and ACTION_DOWN are handled; other actions leave the colours as they are.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		
		// On release every enabled row goes back to white and every divider back to grey. A
		// disabled video row keeps the grey that DisableButtonOpenVideo gives it.
		if(event.getAction()==MotionEvent.ACTION_UP)  
		{
			if(videoLayout.isEnabled()) videoLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			videoOffLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			shareLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			emailLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			backgroundLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			newLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			clearLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			// When the close row is hidden, save is the last row and gets the rounded-bottom
			// drawable instead of white, so its bottom corners stay rounded.
			if (closeLayout.getVisibility() == View.GONE)
				saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
			else
				saveLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			closeLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			
			line0.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line1.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line2.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line3.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line4.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line5.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line6.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			
		}
		else if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// Resets everything first, so a row left highlighted by an earlier touch is cleared
			// before the new one is painted.
			if(videoLayout.isEnabled()) videoLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			videoOffLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			shareLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			emailLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			backgroundLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			newLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			clearLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			if (closeLayout.getVisibility() == View.GONE)
				saveLayout.setBackgroundResource(R.drawable.rounded_coners_bot_selector);
			else
				saveLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			closeLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			
			line0.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line1.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line2.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line3.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line4.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line5.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			line6.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.light_grey_line));
			
			
			// The pressed row turns blue, and the dividers directly above and below it turn white
			// so the highlight reads as one block. The video rows only touch line0, the close row
			// only line6, and the rows in between touch two dividers each.
			if(v.getId()==R.id.videoLayout)
			{
				videoLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line0.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.videoOffLayout)
			{
				videoOffLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line0.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.shareLayout)
			{
				shareLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line0.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line1.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.emailLayout)
			{
				emailLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line1.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line2.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.backgroundLayout)
			{
				backgroundLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line2.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line3.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.newLayout)
			{
				newLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line3.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line4.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.clearLayout)
			{
				clearLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line4.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line5.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.saveLayout)
			{
				saveLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line5.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
				line6.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
			else if(v.getId()==R.id.closeLayout)
			{
				closeLayout.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.item_selected_blue_color));
				line6.setBackgroundColor(NotepadFragment.getInstance().getResources().getColor(R.color.white_color));
			}
		}
		// Returning false leaves the event to the view's normal handling, which is what delivers
		// the click to onClick.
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
	 * Enabled again and given a white background. onTouch only repaints the video row while it is
	 * enabled, so the grey set by the disable method stays until this is called.
	 */
	public void EnableButtonOpenVideo() {
		videoLayout.setEnabled(true);
		videoLayout.setBackgroundResource(R.color.white_color);
	}

	/**
	 * A disabled view does not deliver clicks, so the video row stops reaching onClick while it is
	 * grey.
	 */
	public void DisableButtonOpenVideo() {
		videoLayout.setEnabled(false);
		videoLayout.setBackgroundResource(R.color.grey_color);
	}
	
	/**
	 * Shows only the open-video row and its divider; the close-video row's visibility is left as
	 * it was. windowHeight, computed in the constructor, is not changed by this or the hide
	 * method.
	 */
	public void ShowButtonOpenVideo() {
		videoLayout.setVisibility(View.VISIBLE);
		horizontalLineVideo.setVisibility(View.VISIBLE);
		Log.e("VIDEO", "Show Button OK");
	}
	/**
	 * Hides both video rows and their divider together.
	 */
	public void HideButtonOpenVideo() {
		videoLayout.setVisibility(View.GONE);
		videoOffLayout.setVisibility(View.GONE);
		horizontalLineVideo.setVisibility(View.GONE);
	}
	
}
