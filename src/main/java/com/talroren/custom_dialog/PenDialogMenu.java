/*
 * Builds and runs a popup tool palette for a drawing notepad, with rows of pen-width, shape,
 * eraser-width and opacity icons, five preset color buttons, a touch color wheel, a clear-all
 * button and a close button. The constructor inflates the layout, registers this object as click
 * listener for the icons and calls init to give each icon its stroke, color or shape. It then
 * sizes every row and icon as a fraction of the screen width. Clicks arrive in onClick, which
 * updates the icons' selected and last-selected flags through setSelected and repaints them
 * through setNewColor. It then hands the chosen value to whichever inherited listener is set. show
 * places the popup next to an anchor view, and dismiss releases the icons' images before closing.
 * Every step reads NotepadFragment.getInstance(), so that instance must exist before construction.
 */
package com.talroren.custom_dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroren.custom_views.ShapeSelectImageView;
import com.talroren.custom_views.StrokeWidthSelectImageView;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

/**
 * The popup window, root view, inflater, window size, placement flags, pen mode and every listener
 * used below are inherited fields, and this class fills or reads them.
 */
public class PenDialogMenu extends IPenDialogMenu implements View.OnClickListener{

	private ImageView imgvBtnClearAll;
	/**
	 * Holds the color last passed to setNewColor; init overwrites this starting value before the
	 * menu can be shown.
	 */
	private int currentColor = 0xFF0000FF;
	/**
	 * Holds the resource width of the most recently clicked pen-width icon; it is set in init and
	 * in the five pen-width click branches only.
	 */
	private int thickness;
	
	/**
	 * Each of these icons draws a sample stroke; the five pen and five eraser icons differ only by
	 * the width resource that init assigns them.
	 */
	private StrokeWidthSelectImageView penWidth1, penWidth2, penWidth3, penWidth4, penWidth5;
	private StrokeWidthSelectImageView eraserWidth1, eraserWidth2, eraserWidth3, eraserWidth4, eraserWidth5;
	/**
	 * The opacity icons reuse the stroke-width view with one fixed width and are told apart only
	 * by the color init gives each one.
	 */
	private StrokeWidthSelectImageView opacity1, opacity2, opacity3, opacity4, opacity5;
	private ShapeSelectImageView shape1, shape2, shape3, shape4;

	private ImageView close_pen_btn, color1, color2, color3, color4, color5;
	private TextView btnMoreShape;
	/**
	 * Static copies of the ScreenUtils screen size, rewritten each time a menu is constructed.
	 */
	public static float SCREEN_HEIGHT;
	public static float SCREEN_WIDTH;
	
	/**
	 * Steps run in a fixed order: create the window, inflate and look up views, attach listeners,
	 * call init, then size the rows. Sizing reads views that must already be looked up, and init
	 * needs the looked-up icons.
	 */
	public PenDialogMenu() {
			
		//Set up the pop up window----------------------------------------------			
		menuWindow = new PopupWindow(NotepadFragment.getInstance().getLinphoneActivity()); 
		
		// Sees each touch that reaches the popup window before its content does.
		menuWindow.setTouchInterceptor(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        // ACTION_OUTSIDE only reaches this interceptor because the window is marked
		        // outside-touchable below.
		        if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
		        	if(onDialogTouchOutsideListener != null)
		        		onDialogTouchOutsideListener.onDialogTouchOutside();
		            // Returning true consumes the outside touch; any other action returns false,
		            // so normal dispatch to the menu's views continues.
		            return true;
		        }
		        return false;
			}});
		
		menuWindow.setOutsideTouchable(true);
		// This background is replaced by a transparent ColorDrawable each time show runs.
		menuWindow.setBackgroundDrawable(new ColorDrawable(NotepadFragment.getInstance().getResources().getColor(R.color.note_pad_blue))); 
		
		
		
	   //set up layout inflater-----------------------------------------------
		
		inflater = ( LayoutInflater )NotepadFragment.getInstance().getApplicationContext().
				   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the root element's own layout attributes are not
		// applied here; the popup's size is set explicitly in show.
		rootView = inflater.inflate(R.layout.pen_dialog_menu_layout, null);
		
		
		//locate UI elements----------------------------------------------------
		close_pen_btn = (ImageView)rootView.findViewById(R.id.close_pen_btn);
		close_pen_btn.setOnClickListener(this);
		
		// Each cast requires that the layout declares this id with the matching custom view type,
		// or construction fails with a ClassCastException.
		penWidth1 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.penWidth1);
		penWidth2 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.penWidth2);
		penWidth3 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.penWidth3);
		penWidth4 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.penWidth4);
		penWidth5 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.penWidth5);
		
		eraserWidth1 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.eraserWidth1);
		eraserWidth2 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.eraserWidth2);
		eraserWidth3 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.eraserWidth3);
		eraserWidth4 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.eraserWidth4);
		eraserWidth5 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.eraserWidth5);
		
		opacity1 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.opacity1);
		opacity2 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.opacity2);
		opacity3 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.opacity3);
		opacity4 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.opacity4);
		opacity5 = (StrokeWidthSelectImageView)rootView.findViewById(R.id.opacity5);
		
		shape1 = (ShapeSelectImageView)rootView.findViewById(R.id.shape1);
		shape2 = (ShapeSelectImageView)rootView.findViewById(R.id.shape2);
		shape3 = (ShapeSelectImageView)rootView.findViewById(R.id.shape3);
		shape4 = (ShapeSelectImageView)rootView.findViewById(R.id.shape4);
		btnMoreShape = (TextView)rootView.findViewById(R.id.txv_btn_more_shape);
		
		color1 = (ImageView)rootView.findViewById(R.id.imgv_def_color_black);
		color2 = (ImageView)rootView.findViewById(R.id.imgv_def_color_yellow);
		color3 = (ImageView)rootView.findViewById(R.id.imgv_def_color_blue);
		color4 = (ImageView)rootView.findViewById(R.id.imgv_def_color_red);
		color5 = (ImageView)rootView.findViewById(R.id.imgv_def_color_green);
		imgvBtnClearAll = (ImageView)rootView.findViewById(R.id.imgv_btn_clearall);
		imgvBtnClearAll.setOnClickListener(this);
		// Declared final so the anonymous touch listener below can read it; it stays a local,
		// which is why DestroyPopupParameters looks it up again.
		final ImageView imgvColorWheel = (ImageView)rootView.findViewById(R.id.imgv_color_wheel);
		imgvColorWheel
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Stays false for other actions and for touches outside the wheel's
						// circle, so those touches are not consumed.
						boolean result = false;
						// Accepting MOVE as well as DOWN and UP lets a finger dragged across the
						// wheel keep picking colors.
						if (event.getAction() == MotionEvent.ACTION_MOVE
								|| event.getAction() == MotionEvent.ACTION_DOWN
								|| event.getAction() == MotionEvent.ACTION_UP) {
							// Let's get our bitmap from image view
							Bitmap bmp = ((BitmapDrawable) imgvColorWheel
									.getDrawable()).getBitmap();

							// Now we handle the touch event
							float[] eventXY = new float[] { event.getX(),
									event.getY() };

							// Create a new matrix which will map the touch
							// values we received
							// and then set those values into the matrix which
							// is equal to what is currently
							// set on our image view
							Matrix invertMatrix = new Matrix();
							// The image matrix maps bitmap pixels to view coordinates, so its
							// inverse turns the touch point into a pixel position in the wheel's
							// bitmap, whatever scaling the ImageView applies.
							imgvColorWheel.getImageMatrix().invert(
									invertMatrix);

							// This is where the mapping takes place and our
							// touch coordinates
							// will be updated per our transformation matrix
							// (which is currently
							// set on our image view @see above)
							invertMatrix.mapPoints(eventXY);

							// Casting to int truncates toward zero, so a mapped point of (120.7,
							// 88.2) samples pixel (120, 88).
							Integer x = Integer.valueOf((int) eventXY[0]);
							Integer y = Integer.valueOf((int) eventXY[1]);
							int touchX = (Integer) x;
							int touchY = (Integer) y;

							// Serves as both the radius and both center coordinates, so the circle
							// test treats the bitmap as square with its center at (width/2,
							// width/2).
							float moveX = (float) bmp.getWidth() / 2;
							
							// For a 400-pixel-wide bitmap the radius is 200; a touch at (250, 300)
							// lies sqrt(50² + 100²) ≈ 111.8 from the center and is accepted, while
							// one at (10, 10) lies about 268.7 away and is ignored.
							boolean inRadius = Math.sqrt(Math.pow(touchX - moveX, 2)
									+ Math.pow(touchY - moveX, 2)) <= moveX;

							if (inRadius) {
								// get the pixel value from the original bitmap
								int pixel = bmp.getPixel(touchX, touchY);
								// Repaints the selected width and shape icons in the sampled color
								// and stores it in currentColor.
								boolean changed = setNewColor(pixel);
								// setNewColor returns true on every path, so the listener is
								// called whenever it is set.
								if (onColorSelectedListener != null && changed)
									onColorSelectedListener
											.onColorSelected(pixel);
								result = true;
							}
						}
						return result;
					}
				});
		// The wheel's side is 28% of the screen width; a 1080-pixel-wide screen gives (int) 302.4
		// = 302 pixels.
		int size = (int)(ScreenUtils.screenWidth*.28);

		// These params are changed in place; the view is not yet attached, so the new size takes
		// effect at the first layout.
		imgvColorWheel.getLayoutParams().width = size;
		imgvColorWheel.getLayoutParams().height = size;
		//-----------------------------------------------------------------------
		
		//set up on click listener----------------------------------------------
		penWidth1.setOnClickListener(this);
		penWidth2.setOnClickListener(this);
		penWidth3.setOnClickListener(this);
		penWidth4.setOnClickListener(this);
		penWidth5.setOnClickListener(this);

		eraserWidth1.setOnClickListener(this);
		eraserWidth2.setOnClickListener(this);
		eraserWidth3.setOnClickListener(this);
		eraserWidth4.setOnClickListener(this);
		eraserWidth5.setOnClickListener(this);

		opacity1.setOnClickListener(this);
		opacity2.setOnClickListener(this);
		opacity3.setOnClickListener(this);
		opacity4.setOnClickListener(this);
		opacity5.setOnClickListener(this);
		
		
		// The four shape icons and the more-shapes text all go through onClick, like every other
		// control in the menu.
		shape1.setOnClickListener(this);
		shape2.setOnClickListener(this);
		shape3.setOnClickListener(this);
		shape4.setOnClickListener(this);
		btnMoreShape.setOnClickListener(this);

		
		color1.setOnClickListener(this);
		color2.setOnClickListener(this);
		color3.setOnClickListener(this);
		color4.setOnClickListener(this);
		color5.setOnClickListener(this);
		
		//-----------------------------------------------------------------------
		init(NotepadFragment.getInstance().getApplicationContext());
		//set layout sizes according to the screen size
		SCREEN_HEIGHT=ScreenUtils.screenHeight;
		SCREEN_WIDTH= ScreenUtils.screenWidth;
		
		// On a 1080-pixel-wide screen these give 37, 23, 37, 4, 54, 21 and 50 pixels (each product
		// truncated, for example 1080 × 0.035 = 37.8 becomes 37).
		int width_margin=(int)(SCREEN_WIDTH*0.035f);
		int width_inter_space=(int)(SCREEN_WIDTH*0.022f);
		int width_margin2 =(int)(SCREEN_WIDTH*0.035f);
		int width_margin3=(int)(SCREEN_WIDTH*0.004f);
		int width=(int)(SCREEN_WIDTH*0.05f);
		int width_inner_space=(int)(SCREEN_WIDTH*0.02f);
		int topMargin=(int)(SCREEN_WIDTH*0.047f);
		//first row of items (pen width)
		ImageView logo_pen=((ImageView)rootView.findViewById(R.id.logo_pen));
		// The argument's static type is ViewGroup.LayoutParams, so this constructor copies only
		// width and height; any margins, weight or gravity from the XML are dropped and must be
		// set again here.
		LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(logo_pen.getLayoutParams());
        logoParam.width = width;
        logoParam.height= width;
        logoParam.leftMargin =width_inter_space;
        logo_pen.setLayoutParams(logoParam);
		// Each of the four icon groups gets the same left margin, which lines them up in one
		// column.
		LinearLayout penGroup=(LinearLayout)rootView.findViewById(R.id.penGroup);
		LinearLayout.LayoutParams myParam1 = new LinearLayout.LayoutParams(penGroup.getLayoutParams());
        myParam1.leftMargin =width_margin;
        penGroup.setLayoutParams(myParam1);
		//first table row
		LinearLayout tableRow1=(LinearLayout)rootView.findViewById(R.id.tableRow1);
		// Only the first row takes width_margin2 as its top margin; the other three rows use
		// topMargin.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(tableRow1.getLayoutParams());
        param1.leftMargin = width_margin3;
        param1.topMargin = width_margin2;
        tableRow1.setLayoutParams(param1);
		// The first icon of each row gets only a size and no left margin, so the row starts flush
		// with its container.
		penWidth1.getLayoutParams().width=width;
		penWidth1.getLayoutParams().height=width;
		penWidth2.getLayoutParams().width=width;
		penWidth2.getLayoutParams().height=width;
		// The size is written to the old params before they are copied, so the new params carry
		// it; copying first would keep the XML size.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(penWidth2.getLayoutParams());
        param.leftMargin = width_inner_space;
        penWidth2.setLayoutParams(param);
		penWidth3.getLayoutParams().width=width;
		penWidth3.getLayoutParams().height=width;
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(penWidth3.getLayoutParams());
        param2.leftMargin = width_inner_space;
        penWidth3.setLayoutParams(param2);
		penWidth4.getLayoutParams().width=width;
		penWidth4.getLayoutParams().height=width;
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(penWidth4.getLayoutParams());
        param4.leftMargin = width_inner_space;
        penWidth4.setLayoutParams(param4);
		penWidth5.getLayoutParams().width=width;
		penWidth5.getLayoutParams().height=width;
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(penWidth5.getLayoutParams());
        param5.leftMargin = width_inner_space;
        penWidth5.setLayoutParams(param5);

		//second row of items (shapes)
		ImageView logo_shape=((ImageView)rootView.findViewById(R.id.logo_shape));
		// The shape row uses the same logo size and inter-space as the pen row, so the four logos
		// line up.
		LinearLayout.LayoutParams logoParam2 = new LinearLayout.LayoutParams(logo_shape.getLayoutParams());
        logoParam2.width = width;
        logoParam2.height= width;
        logoParam2.leftMargin =width_inter_space;
        logo_shape.setLayoutParams(logoParam2);
		LinearLayout shapeGroup=(LinearLayout)rootView.findViewById(R.id.shapeGroup);
		LinearLayout.LayoutParams myParam2 = new LinearLayout.LayoutParams(shapeGroup.getLayoutParams());
        myParam2.leftMargin =width_margin;
        shapeGroup.setLayoutParams(myParam2);
		//second table row
		LinearLayout tableRow2=(LinearLayout)rootView.findViewById(R.id.tableRow2);
		// From this row on, the gap above each row is topMargin rather than the first row's
		// width_margin2.
		LinearLayout.LayoutParams param2_1 = new LinearLayout.LayoutParams(tableRow2.getLayoutParams());
		param2_1.topMargin=topMargin;
		param2_1.leftMargin=width_margin3;
        tableRow2.setLayoutParams(param2_1);
		// Shape icons share the pen icons' square size, so the shape row lines up with the width
		// rows.
		shape1.getLayoutParams().width=width;
		shape1.getLayoutParams().height=width;
		shape2.getLayoutParams().width=width;
		shape2.getLayoutParams().height=width;
		LinearLayout.LayoutParams param2_2 = new LinearLayout.LayoutParams(shape2.getLayoutParams());
        param2_2.leftMargin = width_inner_space;
        shape2.setLayoutParams(param2_2);
		shape3.getLayoutParams().width=width;
		shape3.getLayoutParams().height=width;
		LinearLayout.LayoutParams param2_3 = new LinearLayout.LayoutParams(shape3.getLayoutParams());
        param2_3.leftMargin = width_inner_space;
        shape3.setLayoutParams(param2_3);
		shape4.getLayoutParams().width=width;
		shape4.getLayoutParams().height=width;
		LinearLayout.LayoutParams param2_4 = new LinearLayout.LayoutParams(shape4.getLayoutParams());
        param2_4.leftMargin = width_inner_space;
        shape4.setLayoutParams(param2_4);
			// setTextSize with one float argument uses sp units, so dividing by density cancels
			// the density factor; with density 2 and normal font scale, 10 sp renders as 20
			// pixels.
			btnMoreShape.setTextSize(20F/ScreenUtils.density);
			btnMoreShape.setGravity(Gravity.CENTER);
		// The more-shapes button is sized and spaced like a fifth shape icon, so it fills the last
		// slot of the row.
		btnMoreShape.getLayoutParams().width=width;
		btnMoreShape.getLayoutParams().height=width;
		LinearLayout.LayoutParams param2_5 = new LinearLayout.LayoutParams(btnMoreShape.getLayoutParams());
		param2_5.leftMargin = width_inner_space;
	        btnMoreShape.setLayoutParams(param2_5);
		//third row of items (pen erase)
		ImageView logo_erase=((ImageView)rootView.findViewById(R.id.logo_erase));
		// The eraser row repeats the pen row's layout: same logo size, group margin and icon
		// spacing.
		LinearLayout.LayoutParams logoParam3 = new LinearLayout.LayoutParams(logo_erase.getLayoutParams());
        logoParam3.width = width;
        logoParam3.height= width;
        logoParam3.leftMargin =width_inter_space;
		logo_erase.setLayoutParams(logoParam3);
		LinearLayout eraseGroup=(LinearLayout)rootView.findViewById(R.id.eraseGroup);
		LinearLayout.LayoutParams myParam3 = new LinearLayout.LayoutParams(eraseGroup.getLayoutParams());
        myParam3.leftMargin =width_margin;
        eraseGroup.setLayoutParams(myParam3);
		//third table row
		LinearLayout tableRow3=(LinearLayout)rootView.findViewById(R.id.tableRow3);
        // As in the shape row, the gap above the eraser row is topMargin.
        LinearLayout.LayoutParams param3_1 = new LinearLayout.LayoutParams(tableRow3.getLayoutParams());
        param3_1.topMargin = topMargin;
		param3_1.leftMargin =width_margin3;
		tableRow3.setLayoutParams(param3_1);
		// Eraser icons use the same square size as the pen icons, so the two width rows line up
		// column by column.
		eraserWidth1.getLayoutParams().width=width;
		eraserWidth1.getLayoutParams().height=width;
		eraserWidth2.getLayoutParams().width=width;
		eraserWidth2.getLayoutParams().height=width;
		LinearLayout.LayoutParams param3_2 = new LinearLayout.LayoutParams(eraserWidth2.getLayoutParams());
        param3_2.leftMargin = width_inner_space;
        eraserWidth2.setLayoutParams(param3_2);
		eraserWidth3.getLayoutParams().width=width;
		eraserWidth3.getLayoutParams().height=width;
		LinearLayout.LayoutParams param3_3 = new LinearLayout.LayoutParams(eraserWidth3.getLayoutParams());
        param3_3.leftMargin = width_inner_space;
        eraserWidth3.setLayoutParams(param3_3);
		eraserWidth4.getLayoutParams().width=width;
		eraserWidth4.getLayoutParams().height=width;
		LinearLayout.LayoutParams param3_4 = new LinearLayout.LayoutParams(eraserWidth4.getLayoutParams());
        param3_4.leftMargin = width_inner_space;
        eraserWidth4.setLayoutParams(param3_4);
		eraserWidth5.getLayoutParams().width=width;
		eraserWidth5.getLayoutParams().height=width;
		LinearLayout.LayoutParams param3_5 = new LinearLayout.LayoutParams(eraserWidth5.getLayoutParams());
        param3_5.leftMargin = width_inner_space;
        eraserWidth5.setLayoutParams(param3_5);

		//fourth row of items (opacity)
		ImageView logo_opacity=((ImageView)rootView.findViewById(R.id.logo_opacity));
		// The opacity row repeats the same logo size, group margin and spacing as the other three
		// rows.
		LinearLayout.LayoutParams logoParam4 = new LinearLayout.LayoutParams(logo_opacity.getLayoutParams());
        logoParam4.width = width;
        logoParam4.height= width;
        logoParam4.leftMargin =width_inter_space;
        logo_opacity.setLayoutParams(logoParam4);
		LinearLayout opacityGroup=(LinearLayout)rootView.findViewById(R.id.opacityGroup);
		LinearLayout.LayoutParams myParam4 = new LinearLayout.LayoutParams(opacityGroup.getLayoutParams());
        myParam4.leftMargin =width_margin;
        opacityGroup.setLayoutParams(myParam4);
		//fourth table row
		LinearLayout tableRow4=(LinearLayout)rootView.findViewById(R.id.tableRow4);
		// The opacity row also takes topMargin above it, like the shape and eraser rows.
		LinearLayout.LayoutParams param4_1 = new LinearLayout.LayoutParams(tableRow4.getLayoutParams());
       	param4_1.topMargin=topMargin;
		param4_1.leftMargin=width_margin3;
        tableRow4.setLayoutParams(param4_1);
		// Opacity icons share the common square size, which keeps all four rows the same width.
		opacity1.getLayoutParams().width=width;
		opacity1.getLayoutParams().height=width;
		opacity2.getLayoutParams().width=width;
		opacity2.getLayoutParams().height=width;
		LinearLayout.LayoutParams param4_2 = new LinearLayout.LayoutParams(opacity2.getLayoutParams());
        param4_2.leftMargin = width_inner_space;
        opacity2.setLayoutParams(param4_2);
		opacity3.getLayoutParams().width=width;
		opacity3.getLayoutParams().height=width;
		LinearLayout.LayoutParams param4_3 = new LinearLayout.LayoutParams(opacity3.getLayoutParams());
        param4_3.leftMargin = width_inner_space;
        opacity3.setLayoutParams(param4_3);
		opacity4.getLayoutParams().width=width;
		opacity4.getLayoutParams().height=width;
		LinearLayout.LayoutParams param4_4 = new LinearLayout.LayoutParams(opacity4.getLayoutParams());
        param4_4.leftMargin = width_inner_space;
        opacity4.setLayoutParams(param4_4);
		opacity5.getLayoutParams().width=width;
		opacity5.getLayoutParams().height=width;
		LinearLayout.LayoutParams param4_5 = new LinearLayout.LayoutParams(opacity5.getLayoutParams());
        param4_5.leftMargin = width_inner_space;
        opacity5.setLayoutParams(param4_5);

		//set close pen button size and margin
		RelativeLayout blueBar = (RelativeLayout)rootView.findViewById(R.id.blueBar);
		// Only width and height are copied here as well, so both positioning rules are added again
		// below.
		RelativeLayout.LayoutParams param_rel_layout = new RelativeLayout.LayoutParams(close_pen_btn.getLayoutParams());
		// With a bar height of 59 pixels the button is 59*4/5 = 47 high and (59*30/59)*4/5 = 24
		// wide. Integer division truncates at each step, and the bar height must be a fixed pixel
		// value, not MATCH_PARENT or WRAP_CONTENT.
		param_rel_layout.height = (blueBar.getLayoutParams()).height*4/5;
		param_rel_layout.width = ((blueBar.getLayoutParams()).height*30/59)*4/5;
		param_rel_layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		param_rel_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// Raw pixels, not scaled by density.
		param_rel_layout.rightMargin = 10;
		close_pen_btn.setLayoutParams(param_rel_layout);
		
	}	
		
		
	
	
	/**
	 * Gives each icon its stroke width, color or shape from resources, then marks pen width 1 as
	 * the starting choice.
	 */
	private void init(Context instance) {
		
		//---set opacity width and colors----------------------------------------------	
		opacity1.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		opacity2.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		opacity3.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		opacity4.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		opacity5.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		opacity1.setColor(instance.getResources().getColor(R.color.color_op_1));
		opacity2.setColor(instance.getResources().getColor(R.color.color_op_2));
		opacity3.setColor(instance.getResources().getColor(R.color.color_op_3));
		opacity4.setColor(instance.getResources().getColor(R.color.color_op_4));
		opacity5.setColor(instance.getResources().getColor(R.color.color_op_5));
		//-----------------------------------------------------------------------------		
			
		//----set pen width-------------------------------------------------------------
		penWidth1.setStrokeWidth( instance.getResources().getInteger(R.integer.width_1) );
		penWidth2.setStrokeWidth( instance.getResources().getInteger(R.integer.width_2) );
		penWidth3.setStrokeWidth( instance.getResources().getInteger(R.integer.width_3) );
		penWidth4.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		penWidth5.setStrokeWidth( instance.getResources().getInteger(R.integer.width_5) );
		//-----------------------------------------------------------------------------
		
		//----set eraser width and colors-------------------------------------------------
		eraserWidth1.setStrokeWidth( instance.getResources().getInteger(R.integer.width_1) );
		eraserWidth2.setStrokeWidth( instance.getResources().getInteger(R.integer.width_2) );
		eraserWidth3.setStrokeWidth( instance.getResources().getInteger(R.integer.width_3) );
		eraserWidth4.setStrokeWidth( instance.getResources().getInteger(R.integer.width_4) );
		eraserWidth5.setStrokeWidth( instance.getResources().getInteger(R.integer.width_5) );
		
		// All eraser icons are drawn in the color_eraser resource color.
		eraserWidth1.setColor(instance.getResources().getColor(R.color.color_eraser));
		eraserWidth2.setColor(instance.getResources().getColor(R.color.color_eraser));
		eraserWidth3.setColor(instance.getResources().getColor(R.color.color_eraser));
		eraserWidth4.setColor(instance.getResources().getColor(R.color.color_eraser));
		eraserWidth5.setColor(instance.getResources().getColor(R.color.color_eraser));
		//-----------------------------------------------------------------------------

		//---set shape------------------------------------------------------------------
		shape1.setShape(instance.getResources().getInteger(R.integer.square));
		shape2.setShape(instance.getResources().getInteger(R.integer.triangle));
		shape3.setShape(instance.getResources().getInteger(R.integer.circle));	
		shape4.setShape(instance.getResources().getInteger(R.integer.rectangle));	

		//-----------------------------------------------------------------------------
		
		//set as default
		penWidth1.setSelected(true);
		penWidth1.setLastSelected(true);
		
		//set default thickness variable as initial width value
		thickness = instance.getResources().getInteger(R.integer.width_1);
		
		//set initialize color
		setNewColor(instance.getResources().getColor(R.color.color_4_2));
	}
	
	//set pen paramters when selected from this menu, and reset menu initial colors
	private void setSelected(StrokeWidthSelectImageView selected)
	{		

		//--set mode selected-----------------------------------------------------------
		if (selected.getId() == R.id.eraserWidth1|| selected.getId() == R.id.eraserWidth2|| 
				selected.getId() == R.id.eraserWidth3|| selected.getId() == R.id.eraserWidth4|| selected.getId() == R.id.eraserWidth5)
			    setCurrentMode(PenMode.ERASER);
		else if (selected.getId() == R.id.opacity1|| selected.getId() == R.id.opacity2|| selected.getId() == R.id.opacity3
				|| selected.getId() == R.id.opacity4|| selected.getId() == R.id.opacity5)
				setCurrentMode(PenMode.OPACITY);
		
		else
			setCurrentMode(PenMode.PEN);
		//------------------------------------------------------------------------------

		//reset all Selected flags
		penWidth1.setSelected(false);
		// By this point the mode has already been chosen from the icon's id: any eraser id gives
		// ERASER, any opacity id gives OPACITY, and every other icon gives PEN. Every selected
		// flag is then cleared, but the pen icons' last-selected flags are left alone.
		penWidth2.setSelected(false);
		penWidth3.setSelected(false);
		penWidth4.setSelected(false);
		penWidth5.setSelected(false);

		eraserWidth1.setSelected(false);
		eraserWidth2.setSelected(false);
		eraserWidth3.setSelected(false);
		eraserWidth4.setSelected(false);
		eraserWidth5.setSelected(false);

		opacity1.setSelected(false);
		opacity2.setSelected(false);
		opacity3.setSelected(false);
		opacity4.setSelected(false);
		opacity5.setSelected(false);
		
		shape1.setSelected(false);
		shape2.setSelected(false);
		shape3.setSelected(false);
		shape4.setSelected(false);

		// The argument has already been dereferenced above, so this branch is reached for every
		// call that gets this far.
		if(selected!=null)
		{
			// Marks only the clicked icon as selected, so exactly one width, eraser or opacity
			// icon carries the flag.
			selected.setSelected(true);
			
			//set updated color
			int previousColor = currentColor;
			// This call also overwrites currentColor with the eraser color, which is why the
			// previous value is saved above and restored on the next line.
			setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			currentColor = previousColor;
			// Repaints with the real color. Pen icons that are selected or last selected, and
			// selected shapes, show it, and the rest get the eraser color. For example, after pen
			// width 3 and then eraser width 2 are tapped, pen width 3 keeps the current color.
			setNewColor(currentColor);
		}
	}
	
	/**
	 * For each pen icon and each shape icon it paints the given color when that icon qualifies, or
	 * the color_eraser resource color when it does not. It then stores the color in currentColor
	 * and always returns true.
	 */
	final boolean setNewColor(int color)
	{		
			// Pen icons also qualify when last selected, so the active pen width stays highlighted
			// while an eraser or opacity icon holds the selected flag.
			if(penWidth1.isSelected() || penWidth1.isLastSelected())//penWidth1 selected
				penWidth1.setColor(color);
			else
				penWidth1.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			if(penWidth2.isSelected() || penWidth2.isLastSelected())
				penWidth2.setColor(color);
			else
				penWidth2.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));

			if(penWidth3.isSelected() || penWidth3.isLastSelected())
				penWidth3.setColor(color);
			else
				penWidth3.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			if(penWidth4.isSelected() || penWidth4.isLastSelected())
				penWidth4.setColor(color);
			else
				penWidth4.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			if(penWidth5.isSelected() || penWidth5.isLastSelected())
				penWidth5.setColor(color);
			else
				penWidth5.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
		//-----------------------------------------------------------------------
			
			if(shape1.isSelected())
				shape1.setColor(color);
			else
				shape1.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			// Shape icons qualify only through isSelected, because no last-selected state is kept
			// for shapes.
			if(shape2.isSelected())
				shape2.setColor(color);
			else
				shape2.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			if(shape3.isSelected())
				shape3.setColor(color);
			else
				shape3.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));
			
			if(shape4.isSelected())
				shape4.setColor(color);
			else
				shape4.setColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_eraser));

		// Stored after the icons are painted; setSelected depends on this assignment when it saves
		// and restores the field.
		currentColor = color;

		// Callers test this result before notifying the color listener.
		return true;
	}


	/**
	 * Images are released before the superclass closes the popup.
	 */
	@Override
	public void dismiss() {
		// Runs first, so the icon cleanup happens on every dismiss, including the close button's.
		DestroyPopupParameters();
		super.dismiss();
	}
	
	
	/**
	 * Clears every image the menu holds: the close button's background, each custom icon through
	 * doDestroy, and the bitmaps of the color, close, clear-all and wheel images. It then runs the
	 * superclass cleanup.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void DestroyPopupParameters(){
		// Resource id 0 removes the view's background drawable.
		close_pen_btn.setBackgroundResource(0);
		penWidth1.doDestroy();
		penWidth2.doDestroy();
		penWidth3.doDestroy();
		penWidth4.doDestroy();
		penWidth5.doDestroy();

		eraserWidth1.doDestroy();
		eraserWidth2.doDestroy();
		eraserWidth3.doDestroy();
		eraserWidth4.doDestroy();
		eraserWidth5.doDestroy();

		opacity1.doDestroy();
		opacity2.doDestroy();
		opacity3.doDestroy();
		opacity4.doDestroy();
		opacity5.doDestroy();

		shape1.doDestroy();
		shape2.doDestroy();
		shape3.doDestroy();
		shape4.doDestroy();

		color1.setImageBitmap(null);
		color2.setImageBitmap(null);
		color3.setImageBitmap(null);
		color4.setImageBitmap(null);
		color5.setImageBitmap(null);
		close_pen_btn.setImageBitmap(null);
		// Looked up again because the wheel view was held only in a constructor local.
		ImageView color_wheel_img = (ImageView)rootView.findViewById(R.id.imgv_color_wheel);
		imgvBtnClearAll.setImageBitmap(null);
		color_wheel_img.setImageBitmap(null);
			// Called last, after all of this class's own views have been cleared.
			super.DestroyPopupParameters();
	}

	/**
	 * Clears the last-selected flag on the five pen icons only; eraser, opacity and shape icons
	 * are not touched.
	 */
	public void ResetLastSelected()
	{
		penWidth1.setLastSelected(false);
		penWidth2.setLastSelected(false);
		penWidth3.setLastSelected(false);
		penWidth4.setLastSelected(false);
		penWidth5.setLastSelected(false);
	}
	
	/**
	 * Uses the clicked view's id to pick one action and passes the matching resource value to the
	 * listener when that listener is set; ids that match no branch do nothing.
	 */
	@Override
	public void onClick(View selected) 
	{	
		
		// Closing goes through this class's dismiss, so the icon cleanup runs before the window
		// closes.
		if (selected.getId() == R.id.close_pen_btn)
		{
			dismiss();
		}
		else if (selected.getId() == R.id.imgv_btn_clearall && onClearCallback != null) //trash
		{
			// This branch needs a callback; without one the id matches no later branch and the
			// click does nothing.
			onClearCallback.doIt();
		} 
		else if (selected.getId() == R.id.penWidth1)
		{
			// Must come before setSelected repaints, or the previously chosen width icon would
			// still pass isLastSelected and keep the current color.
			ResetLastSelected();
			penWidth1.setLastSelected(true);
			setSelected(penWidth1);
			// Each pen-width branch reads the same width resource that init gave its icon, so the
			// stored thickness matches the stroke the icon shows.
			thickness = NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_1);
			// The listener is given the width resource value, not the icon's pixel size.
			if (onPenWidthSelectedListener != null)
				onPenWidthSelectedListener.onPenWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_1));
		} 
		else if (selected.getId() == R.id.penWidth2)
		{
			ResetLastSelected();
			penWidth2.setLastSelected(true);
			
			setSelected(penWidth2);
			thickness = NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_2);
			if (onPenWidthSelectedListener != null)
				onPenWidthSelectedListener.onPenWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_2));
		} 
		else if (selected.getId() == R.id.penWidth3)
		{
			ResetLastSelected();
			penWidth3.setLastSelected(true);
			setSelected(penWidth3);
			thickness = NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_3);
			if (onPenWidthSelectedListener != null)
				onPenWidthSelectedListener.onPenWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_3));
		} 
		else if (selected.getId() == R.id.penWidth4)
		{
			ResetLastSelected();
			penWidth4.setLastSelected(true);
			setSelected(penWidth4);
			thickness = NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_4);
			if (onPenWidthSelectedListener != null)
				onPenWidthSelectedListener.onPenWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_4));
		} 
		else if (selected.getId() == R.id.penWidth5)
		{
			ResetLastSelected();
			penWidth5.setLastSelected(true);
			setSelected(penWidth5);
			thickness = NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_5);
			if (onPenWidthSelectedListener != null)
				onPenWidthSelectedListener.onPenWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_5));
		} 
		else if (selected.getId() == R.id.eraserWidth1)
		{
			// Eraser clicks change the selection and mode but leave thickness and the pen icons'
			// last-selected flags as they were.
			setSelected(eraserWidth1);
			
			if (onEraserWidthSelectedListener != null)
				onEraserWidthSelectedListener.onEraserWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_1));
		} 
		else if (selected.getId() == R.id.eraserWidth2)
		{
			setSelected(eraserWidth2);
			
			if (onEraserWidthSelectedListener != null)
				onEraserWidthSelectedListener.onEraserWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_2));
		} 
		else if (selected.getId() == R.id.eraserWidth3)
		{
			setSelected(eraserWidth3);
			
			if (onEraserWidthSelectedListener != null)
				onEraserWidthSelectedListener.onEraserWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_3));
		} 
		else if (selected.getId() == R.id.eraserWidth4)
		{
			setSelected(eraserWidth4);
			
			if (onEraserWidthSelectedListener != null)
				onEraserWidthSelectedListener.onEraserWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_4));
		} 
		else if (selected.getId() == R.id.eraserWidth5)
		{
			setSelected(eraserWidth5);
			
			if (onEraserWidthSelectedListener != null)
				onEraserWidthSelectedListener.onEraserWidthSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.width_5));
		} 
		else if (selected.getId() == R.id.opacity1)
		{
			// Opacity clicks send an opacity resource rather than a width, even though these icons
			// share the stroke-width view type.
			setSelected(opacity1);
			if (onOpacitySelectedListener != null)
				onOpacitySelectedListener.onOpacitySelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.opacity_1));
		}
		else if (selected.getId() == R.id.opacity2)
		{
			setSelected(opacity2);
			if (onOpacitySelectedListener != null)
				onOpacitySelectedListener.onOpacitySelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.opacity_2));
		}
		else if (selected.getId() == R.id.opacity3)
		{
			setSelected(opacity3);
			if (onOpacitySelectedListener != null)
				onOpacitySelectedListener.onOpacitySelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.opacity_3));
		}
		else if (selected.getId() == R.id.opacity4)
		{
			setSelected(opacity4);
			if (onOpacitySelectedListener != null)
				onOpacitySelectedListener.onOpacitySelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.opacity_4));
		}
		else if (selected.getId() == R.id.opacity5)
		{
			setSelected(opacity5);
			if (onOpacitySelectedListener != null)
				onOpacitySelectedListener.onOpacitySelected(NotepadFragment.getInstance().getApplicationContext().getResources().getInteger(R.integer.opacity_5));
		}
		else if (selected.getId() == color1.getId())
		{
			// Each preset button repaints the icons in its color resource and then passes that
			// same color to the listener.
			boolean bRet = setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_1));
			if (onColorSelectedListener != null && bRet)
				onColorSelectedListener.onColorSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_1));
		}
		else if (selected.getId() == color2.getId()) //yellow
		{
			boolean bRet = setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_2));
			if (onColorSelectedListener != null && bRet)
				onColorSelectedListener.onColorSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_2));
		}
		else if (selected.getId() == color3.getId()) //blue
		{
			boolean bRet = setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_3));
			if (onColorSelectedListener != null && bRet)
				onColorSelectedListener.onColorSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_3));
		}
		else if (selected.getId() == color4.getId()) //red
		{
			boolean bRet = setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_4));
			if (onColorSelectedListener != null && bRet)
				onColorSelectedListener.onColorSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_4));
		}
		else if (selected.getId() == color5.getId()) //green
		{
			boolean bRet = setNewColor(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_5));
			if (onColorSelectedListener != null && bRet)
				onColorSelectedListener.onColorSelected(NotepadFragment.getInstance().getApplicationContext().getResources().getColor(R.color.color_def_5));
		}
		else if (selected.getId() == R.id.shape1)
		{
			// Shape clicks only forward the icon's stored shape value; they change no selected
			// flags, mode or icon colors.
			if (onShapeSelectedListener != null)
				onShapeSelectedListener.onShapeSelected(shape1.getShape());
		}
		else if (selected.getId() == R.id.shape2)
		{
			if (onShapeSelectedListener != null)
				onShapeSelectedListener.onShapeSelected(shape2.getShape());
		}
		else if (selected.getId() == R.id.shape3)
		{
			if (onShapeSelectedListener != null)
				onShapeSelectedListener.onShapeSelected(shape3.getShape());
		}
		else if (selected.getId() == R.id.shape4)
		{
			if (onShapeSelectedListener != null)
				onShapeSelectedListener.onShapeSelected(shape4.getShape());
		}
		else if (selected.getId() == R.id.txv_btn_more_shape)
		{
				// Read through an inherited getter, unlike the other listeners, which are read as
				// fields.
				if (getOnShapeSelectedMoreListener() != null)
					getOnShapeSelectedMoreListener().onShapeSelectedMore();
		}
	}
	
	

	/**
	 * Sizes the popup from the screen width, attaches the content view, and shows it centered or
	 * left-aligned with the anchor, above it when there is room.
	 */
	@Override
	public void show(View anchor) 
	{
		rootView.measure(windowWidth, windowHeight);
		
		// Both sides come from the screen width; a 1080-pixel-wide screen gives a 918 × 540
		// window.
		windowWidth = (int) (85F * ScreenUtils.screenWidth / 100F);
		windowHeight =(int) (50F * ScreenUtils.screenWidth / 100F);
	        
	    // A transparent background replaces the blue one set in the constructor.
	    menuWindow.setBackgroundDrawable(new ColorDrawable(0));
	    menuWindow.setWidth(windowWidth);
	    menuWindow.setHeight(windowHeight);
	    menuWindow.setContentView(rootView);
	        
	    int[] location = new int[2];
	    
	    // Gives the anchor's top-left corner in screen coordinates, which showAtLocation below
	    // also uses.
	    anchor.getLocationOnScreen(location);
	    
	    int x,y;
	    // When left alignment is off, the window is centered on the screen; for example, (1080 /
	    // 2) − (918 / 2) = 540 − 459 = 81.
	    if (isLeftToParrent)
	    	x = location[0];
	    else
	    	x = (int) ((float)ScreenUtils.screenWidth / 2F - windowWidth / 2);
	    // By default the window sits 10 pixels above the anchor; an anchor at y = 1200 with a
	    // 540-pixel window gives y = 650.
	    y = location[1] - windowHeight - 10;
	    // This flag drops the 10-pixel gap, so the window's bottom edge touches the anchor's top.
	    if (isAboveOfParrent)
	    	y = location[1] - windowHeight;
	    // Checked after both cases above. If the window would extend above the screen, it moves to
	    // 10 pixels below the anchor; an anchor at y = 300 gives y = 300 + its measured height +
	    // 10.
	    if(y < 0)
	    	y = location[1] + anchor.getMeasuredHeight() + 10;
	    
	    // Gravity 0 means x and y are taken as offsets from the top-left corner.
	    menuWindow.showAtLocation(anchor, 0, x, y);
	}
}
