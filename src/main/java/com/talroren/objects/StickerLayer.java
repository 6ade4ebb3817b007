/*
 * A sticker bitmap that is drawn on a whiteboard canvas, placed by the user in an interactive
 * popup, and converted to and from drawing messages. showEditWindow opens a popup the size of the
 * container view and centres the bitmap in it. Touches go through move and rotate detectors that
 * update left, top and rotateAngle, and the preview is redrawn through an image matrix. The finish
 * button bakes the rotation into the bitmap with transferTo and then notifies the listener; the
 * cancel button only dismisses the popup. The bitmap that draw paints is derived from rawImage at
 * width, height and rotateAngle, so those values and image must change together.
 */
package com.talroren.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.almeros.android.multitouch.gesturedetectors.RotateGestureDetector;
import com.talroren.Interfaces.OnStickerLayerFinishedListener;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import whiteboard.message.model.StickerStyle;
import whiteboard.message.request.RequestSendDrawing;

public class StickerLayer extends DrawLayer {
	/**
	 * Pivot for the preview's scale and rotation, kept by updateCenter as left and top plus half
	 * the drawable's intrinsic size.
	 */
	protected float centerX;
	protected float centerY;
	private PopupWindow window;
	private PopupWindow subWindow;
	private View contentView;
	/**
	 * Screen position of the container view, where the edit popup is shown.
	 */
	public int windowLeft;
	public int windowTop;
	private ImageView pictureBtn;
	private ImageView cancelBtn;
	private ImageView finishBtn;

	/**
	 * The bitmap that draw paints: rawImage with size and rotation baked in, rebuilt whenever
	 * those are applied.
	 */
	private Bitmap image;
	public float top = 0f;

	public float left = 0f;

	/**
	 * Scale factor, clamped by applySizePercent to the range 0.25 to 2.
	 */
	float sizePercent = 1f;

	/**
	 * Lets MoveListener shift the sticker only while a press that began inside it lasts; cleared
	 * on up, on any rotation, and when two fingers drop to one.
	 */
	boolean isTouchingDownInImageBound = false;
	
	Matrix matrix;

	
	private String downloadURL;

	private String imagePath;
	private Bitmap rawImage;

	/**
	 * Pointer count of the previous touch event, used to spot the end of a two-finger gesture.
	 */
	protected int preFinger = 0;
	/**
	 * Axis-aligned box of the rotated sticker after transferTo; toStyle reads its size, so it must
	 * be set first.
	 */
	private RectF bound;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This layer's own sticker, which toString and toStyle report.
	 */
	public String stickerName;
	
	OnStickerLayerFinishedListener onStickerLayerFinishedListener;

	/**
	 * In degrees; messages carry radians.
	 */
	float rotateAngle = 0f;
	private Paint paint = new Paint();
	public float width = 1f, height = 1f;

	public float getWidth3() {
		return width;
	}
	
	public float getHeight3() {
		return height;
	}
	
	public void setPosition(float left, float top) {
		this.left = left;
		this.top = top;
	}
	
	/**
	 * Example: 3 becomes 2 and 0.1 becomes 0.25; with a 200x120 raw bitmap and 0.6, the size
	 * becomes 120x72, truncated to whole pixels. With no bitmap loaded, as in the constructor,
	 * only the factor is stored.
	 */
	public void applySizePercent(float percent) {
		sizePercent = Math.max(0.25f, Math.min(percent, 2f));
		
		if (image != null && sizePercent > 0 && sizePercent <= 2) {
			width = (int)(rawImage.getWidth()*sizePercent);
			height = (int)(rawImage.getHeight()*sizePercent);
		}
	}

	/**
	 * Null is ignored; otherwise it resets to the bitmap's natural, unrotated size and opens the
	 * edit popup, which needs containView.
	 */
	public void setBitmapAndShow(Bitmap bitmap) {
		if (bitmap != null) {
			rawImage = bitmap;
			image = rawImage;
			width = rawImage.getWidth();
			height = rawImage.getHeight();
			
			showEditWindow();
		}
	}

	/**
	 * A null bitmap leaves the previous image in place.
	 */
	public void setRawImage(Bitmap bitmap) {
		if (bitmap != null) {

			rawImage = bitmap;
			image = rawImage;
			width = rawImage.getWidth();
			height = rawImage.getHeight();
		}

	}
	
	public StickerLayer(View containView) {
		objectType = 14;
		applySizePercent(1f);
		this.containView = containView;
	}
	 
	/**
	 * This constructor does not set containView, so in this class only the other constructor
	 * yields a layer that can open the edit window.
	 */
	public StickerLayer() {
		objectType = 14;
	}
	
	/**
	 * Inclusive test against the unrotated rectangle; rotation is ignored.
	 */
	public boolean containsPoint(float x, float y) {
		return (x >= left  && y >= top &&
				x <= left + width && y <= top + height);
	}

	/**
	 * Needs showEditWindow to have created window first.
	 */
	public void dismissWindow() {
		window.dismiss();
	}
	
	/**
	 * The finish button passes this layer itself, so source and target coincide. The target's
	 * angle is used, and its image is rebuilt from its current image rather than from rawImage.
	 */
	public void transferTo(StickerLayer stickerLayer) {
		window.dismiss();
		stickerLayer.bound.top = top;
		stickerLayer.bound.left = left;
		stickerLayer.bound.right = left + width;
		stickerLayer.bound.bottom = top + height;
		
		float centerX = (stickerLayer.bound.left +stickerLayer.bound.right)/2;
    	float centerY = (stickerLayer.bound.top + stickerLayer.bound.bottom)/2;
		// mapRect replaces the rect with the bounds of its rotated corners. A 100x100 box turned
		// 45 degrees becomes about 141.4 square, with its left edge about 20.7 further left, so
		// top and left follow the rotated sticker's outer box.
		Matrix matrix = new Matrix();  
		matrix.postRotate(stickerLayer.rotateAngle, centerX, centerY);
		matrix.mapRect(stickerLayer.bound);

		stickerLayer.top = stickerLayer.bound.top;
		stickerLayer.left = stickerLayer.bound.left;
		
		stickerLayer.image = Utils.rotateAndScaleBitmap(stickerLayer.image, (int)stickerLayer.getWidth3(), (int)stickerLayer.getHeight3(), stickerLayer.rotateAngle);
	}
	
	public void showEditWindow() {
		int[] location = new int[2];
		containView.getLocationOnScreen(location);
		windowLeft = location[0] + 0;
		windowTop = location[1] + 0;
		
		LayoutInflater mLayoutInflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(R.layout.image_layout, null);
		
		window = new PopupWindow(contentView, containView.getWidth(), containView.getHeight(), true);
		window.showAtLocation(containView, Gravity.LEFT | Gravity.TOP, windowLeft, windowTop);
		window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setClippingEnabled(true);
        
        final RotateGestureDetector rotateDetector = new RotateGestureDetector(NotepadFragment.getInstance().getApplicationContext(), new RotateListener());
        final MoveGestureDetector moveDetector = new MoveGestureDetector(NotepadFragment.getInstance().getApplicationContext(), new MoveListener());
        
        pictureBtn = ((ImageView)contentView.findViewById(R.id.picture_img));
        pictureBtn.setImageBitmap(image);
        // Centres the bitmap in the container: a 300-wide container and a 100-wide image give left
        // 100.
        left = containView.getWidth()/2 - (image.getWidth()/2);
        top = containView.getHeight()/2 - (image.getHeight()/2);
        
       
        // The preview moves the picture through the image matrix, not by moving the view.
        matrix = new Matrix();
        matrix.postTranslate(left, top);
        pictureBtn.setImageMatrix(matrix);
        updateCenter(pictureBtn, 1f);
        bound = new RectF(left, top, image.getWidth(), image.getHeight());
        pictureBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both detectors see every event before the switch, so their deltas reach the
				// listeners while the drag flag is being maintained.
				rotateDetector.onTouchEvent(event);
    			moveDetector.onTouchEvent(event);     			
    			
    			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					float x = event.getX();
					float y = event.getY();
					// Only a press inside the sticker's unrotated rectangle arms dragging.
					if (containsPoint(x, y)) {
						isTouchingDownInImageBound = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					if(isTouchingDownInImageBound) {
						isTouchingDownInImageBound = false;
						Log.e("SCALE", "false");
					}
					break;
				default:
					break;
				}
    			
    			// Lifting one finger of a two-finger rotation must not turn into a drag by the
    			// remaining finger.
    			int tFinger=event.getPointerCount();
                if(preFinger==2 && tFinger<2){
                    isTouchingDownInImageBound = false;
                }
                preFinger=tFinger;
    			
				
				 // Translate first, then scale and rotate about the centre, so the sticker turns
				 // in place rather than around the view's origin.
				 matrix = new Matrix();  
				 matrix.postTranslate(left, top);  
		    		matrix.postScale(sizePercent, sizePercent,centerX, centerY);  
		    		matrix.postRotate(rotateAngle, centerX, centerY);
			    	((ImageView)v).setImageMatrix(matrix);  
				return true;
			}
		});
        
        cancelBtn = (ImageView) contentView.findViewById(R.id.cancel_img);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissWindow();
			}
		});
        
        finishBtn = (ImageView) contentView.findViewById(R.id.finish_img);
        finishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The rotation is baked in before notifying, so the listener sees the final image,
				// top and left.
				transferTo(StickerLayer.this);
				if (onStickerLayerFinishedListener != null)
					onStickerLayerFinishedListener.onStickerLayerFinished(StickerLayer.this);
			}
		});
        
     // set up icons
        RelativeLayout nproot=(RelativeLayout)contentView.findViewById(R.id.nproot);
        // Example for a phone with screenHeight 1000: the bar is 90 px, and the buttons are 72
        // high and 90*58/64*4/5 = 64 wide in integer steps. Tablets use 6% of the height instead
        // of 9%.
        if(ScreenUtils.isTablet()){
	        nproot.getLayoutParams().height=(int) (ScreenUtils.screenHeight*0.06);//for pad or tablet
        }else{
        	nproot.getLayoutParams().height=(int) (ScreenUtils.screenHeight*0.09);
        }
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(this.finishBtn.getLayoutParams());
        params.height=nproot.getLayoutParams().height*4/5;
        params.width=nproot.getLayoutParams().height*58/64*4/5;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin=10;
        this.finishBtn.setLayoutParams(params);
        params=new RelativeLayout.LayoutParams(this.cancelBtn.getLayoutParams());
        params.height=nproot.getLayoutParams().height*4/5;
        params.width=nproot.getLayoutParams().height*58/64*4/5;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin=10;
        this.cancelBtn.setLayoutParams(params);
	}
	
	class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
    	@Override
		public boolean onMove(MoveGestureDetector detector) {
    		// Drags are ignored unless the press began inside the sticker; the centre follows so
    		// that later scale and rotation pivot correctly.
    		if (isTouchingDownInImageBound)
    		{
    			PointF d = detector.getFocusDelta();
    			top += d.y;
    			left += d.x;
    			updateCenter(pictureBtn, sizePercent);
    		}
            return true;
        } 
    }
    
    class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        
    	@Override
        public boolean onRotate(RotateGestureDetector detector) {
    		isTouchingDownInImageBound = false;
    		// Deltas are subtracted and accumulate in degrees; any rotation also stops dragging
    		// until the next press.
    		rotateAngle -= detector.getRotationDegreesDelta();
    		updateCenter(pictureBtn, sizePercent);
    	    return true;
        }
    }

	/**
	 * Rebuilds image from rawImage, not from the current image, so repeated calls do not compound
	 * rotation; before a bitmap is loaded only the angle is stored.
	 */
	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
		Matrix matrix = new Matrix();
		matrix.setRotate(rotateAngle);
		if(image != null) {
			image = Utils.rotateAndScaleBitmap(rawImage, (int)getWidth3(), (int)getHeight3(), rotateAngle);
		}
	}
	
	
	/**
	 * Uses the drawable's unscaled intrinsic size, so the centre is that of the unscaled bitmap at
	 * left and top.
	 */
	public void updateCenter(View view, float sizePercentTemp) {
		float childWidth = ((ImageView)view).getDrawable().getIntrinsicWidth();
		float childHeight = ((ImageView)view).getDrawable().getIntrinsicHeight();
		centerX = childWidth/2  + left;
		centerY = childHeight/2 + top;
	}
	
	
	@Override
	public String toString() {
		return stickerName + " - " + left + " - " + top + " - " + rotateAngle + " - " + sizePercent;
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		// image already carries size and rotation, so it is drawn at left and top with no matrix;
		// invisible layers are skipped.
		if (image != null && isVisible) {
			canvas.drawBitmap(image, left, top, paint);
		}
	}
	
	
	/**
	 * Rebuilds a layer from a received message: ids and timing are copied, and position, angle,
	 * scale and sticker name come from the StickerStyle payload.
	 */
	public static StickerLayer fromRequestDrawing(
			RequestSendDrawing<StickerStyle> rsd) {
		StickerLayer sl=new StickerLayer();
    	long userID=Long.valueOf(rsd.getUserID()).longValue();
    	String layerID=rsd.getObjectID();
    	int objectType=Integer.parseInt(rsd.getObjectType());
    	double drawAtTime=Double.valueOf(rsd.getDrawAtTime()).doubleValue();
    	String drawLayer=rsd.getDrawLayer();
    	
    	float top=rsd.getData().getTop();
    	// Message coordinates are scaled to the screen here and divided back in toStyle: with a
    	// rate of 2, a top of 50 is drawn at 100 and sent back as 50.
    	top*=NotepadFragment.scaleRate;
    	float left=rsd.getData().getLeft();
    	left*=NotepadFragment.scaleRate;
    	float width=rsd.getData().getWidth();
    	float height=rsd.getData().getHeight();
    	float angle=(float) Math.toDegrees(rsd.getData().getAngle());
    	float percent=rsd.getData().getScale();
    	String stickerID=rsd.getData().getText();
		
    	sl.userId=userID;
    	sl.layerID=layerID;
    	sl.objectType=objectType;
    	sl.drawAtTime=drawAtTime;
    	sl.drawLayer=drawLayer;
    	
    	sl.setPosition(left, top);
		// setStickerName also loads the bitmap for that name.
		sl.setStickerName(stickerID);
		sl.setRawImage(Utils.getEmotionBitmap(sl.stickerName));
		
    	// Assigned directly, so it is not clamped and width and height are not derived from it.
    	sl.sizePercent=percent;
    	
    	// The size is fixed at 150 times the rate: a rate of 2 gives a 300x300 bitmap.
    	sl.width=NotepadFragment.scaleRate*150;
    	sl.height=NotepadFragment.scaleRate*150;
    	
    	sl.setRotateAngle(angle);
    	sl.image = Utils.rotateAndScaleBitmap(sl.rawImage, (int)sl.getWidth3(), (int)sl.getHeight3(), sl.rotateAngle);
    	return sl;
	}

	/**
	 * Inverse of fromRequestDrawing's scaling, with the angle converted back to radians; bound
	 * must already be set by showEditWindow or transferTo.
	 */
	public StickerStyle toStyle() {
		StickerStyle imageStyle = new StickerStyle(top/NotepadFragment.scaleRate,
				left/NotepadFragment.scaleRate, bound.width()/NotepadFragment.scaleRate,
				bound.height()/NotepadFragment.scaleRate, stickerName, (float)Math.toRadians(rotateAngle),
				sizePercent);
		return imageStyle;
	}

	/**
	 * If no bitmap is found for the name, setRawImage keeps the previous image.
	 */
	public void setStickerName(String name) {
		this.stickerName = name;
		this.setRawImage(Utils.getEmotionBitmap(name));
	}
	public void setOnStickerLayerFinishedListener(
			OnStickerLayerFinishedListener onStickerLayerFinishedListener) {
		this.onStickerLayerFinishedListener = onStickerLayerFinishedListener;
	}

	
}
