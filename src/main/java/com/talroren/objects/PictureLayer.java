/*
 * Represents one picture on the shared whiteboard, from the local user placing it to uploading it,
 * and from a peer's drawing message back to an on-screen bitmap. A locally picked image goes
 * through setImagePath, then setImages, then showPopupWindow. There, scale, rotate and move
 * gesture detectors edit left, top, sizePercent and rotateAngle through an ImageView matrix.
 * finishEditing bakes those values into the bounding box and the bitmap, then starts UploadTask. A
 * received layer is built by fromDrawingRequest; loadImage then downloads the original or the
 * thumbnail, and a decode task crops it to the visible screen through cropBitmap.
 */
package com.talroren.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.almeros.android.multitouch.gesturedetectors.RotateGestureDetector;
import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.fragments.NotepadFragment;
import com.talroren.network.NetworkManager;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import whiteboard.message.model.PictureStyle;
import whiteboard.message.request.RequestSendDrawing;

public class PictureLayer extends DrawLayer {
	
	private static final long serialVersionUID = 1L;
	
    private View contentView;
    private PopupWindow window;
    private ImageView pictureBtn;
    private ImageView cancelBtn;
    private ImageView finishBtn;
    
    /**
     * Axis-aligned box around the rotated image, in screen units; finishEditing sets its four
     * sides and toPictureStyle sends its size.
     */
    private RectF bound;
    /**
     * Local file paths: index 0 is the original image, index 1 the thumbnail.
     */
    private String[] imagePath;
    /**
     * Bitmap drawn by draw; after editing or cropping it holds the rotated and scaled rendering,
     * so draw places it without a matrix.
     */
    private Bitmap imageOrigin;
    private Bitmap imageThumb;
    /**
     * Unrotated source bitmap; the download tasks fill it and cropBitmap cuts the visible part out
     * of it.
     */
    private Bitmap rawImage;
    Matrix matrix;
    /**
     * Pivot for scaling and rotating in the popup matrix, computed by updateCenter.
     */
    protected float centerX;
    protected float centerY;
    private String imageURL;
    /**
     * Index 0 holds the original's URL and index 1 the thumbnail's; the code keeps one of them
     * empty, and which one is filled decides the download path in loadImage.
     */
    private String[] downloadURL;
    private LoadingDialogPopup popDownload;
    private Handler mHandler = new Handler();
    /**
     * When true, the local image files are deleted on cancel or after the original's upload.
     */
    private boolean removeAfterUpload = false;
    private int windowLeft;
    private int windowTop; 
    /**
     * Unscaled top-left of the image; scaledTop and scaledLeft track the top-left after
     * sizePercent shrinks or grows the image around its center.
     */
    float top = 0;
    float left = 0;
    private float scaledTop;
    private float scaledLeft;
    /**
     * Kept in degrees; messages carry radians, converted in fromDrawingRequest and toPictureStyle.
     */
    float rotateAngle;
    float sizePercent = 1;
    /**
     * Arms MoveListener. It is set only when a touch starts inside containsPoint, and cleared by
     * scaling, rotating, lifting the finger or going from two fingers to fewer.
     */
    boolean isTouchingDownInImageBound = false;
    
    private Paint paint;
    
    /**
     * Pointer count of the previous touch event, used to detect the change from two fingers to
     * one.
     */
    protected int preFinger = 0;
    public boolean isScaling;
    private boolean scaleEnable = true;
    
    /**
     * Current displayed size in screen units; 1 is only a starting value until an image or a
     * request sets it.
     */
    private float width = 1;
    private float height = 1;
    /**
     * Scale factor carried in the drawing message; cropBitmap combines it with scaleRate to map
     * raw pixels to screen units.
     */
    private float scale;
    
    /**
     * Size of the rotated bounding box received in the message; cropBitmap finds the image center
     * from the position plus half of it.
     */
    private float boundWidth;
    private float boundHeight;
    
    /**
     * Sets objectType to 2 for pictures; fromDrawingRequest starts from this constructor and then
     * overwrites the fields from the request.
     */
    public PictureLayer() {
    	super();
    	objectType = 2;
    	sizePercent = 1;
    	top = 0;
    	left = 0;
    	rotateAngle = 0;
    	paint = new Paint();
    	width = 1;
    	height = 1;
    }
    
    /**
     * Keeps containView, which showPopupWindow needs for position and size; applySizePercent(1)
     * changes nothing here because no bitmap is loaded yet.
     */
    public PictureLayer(View containView) {
    	super();
    	objectType = 2;
    	applySizePercent(1);
    	top = 0;
    	left = 0;
    	rotateAngle = 0;
    	paint = new Paint();
    	width = 1;
    	height = 1;
    	this.containView = containView;
    }
    
    /**
     * Assigns the arrays, bitmaps and Paint by reference, so both layers share them; popup,
     * gesture state and containView are not carried over.
     */
    public PictureLayer(PictureLayer drawObject) {
    	objectType = 2;
    	imagePath = drawObject.imagePath;
        downloadURL = drawObject.downloadURL;
    	paint = drawObject.paint;
    	top = drawObject.top;
    	left = drawObject.left;
    	sizePercent = drawObject.sizePercent;
    	imageOrigin = drawObject.imageOrigin;
    	imageThumb = drawObject.imageThumb;
    	imageURL = drawObject.imageURL;
    	rotateAngle = drawObject.rotateAngle;
    	rawImage = drawObject.rawImage;
    	width = drawObject.width;
    	height = drawObject.height;
    	scale = drawObject.scale;
    	layerID = drawObject.layerID;
    	boundWidth = drawObject.getBoundWidth();
    	boundHeight = drawObject.getBoundHeight();
    }
    
    /**
     * Multiplies every length by NotepadFragment.scaleRate to turn message units into screen
     * units. For example, with scaleRate 2, scale 0.5 and originWidth 800, width is 800*0.5*2 =
     * 800, while a bound width of 900 becomes 1800.
     */
    public static PictureLayer fromDrawingRequest(RequestSendDrawing<PictureStyle> req) {
    	PictureLayer pictureLayer = new PictureLayer();
    	long userId = Long.valueOf(req.getUserID());
    	String layerId = req.getObjectID();
    	int objectType = Integer.parseInt(req.getObjectType());
    	double drawAtTime = Double.valueOf(req.getDrawAtTime());
    	float boundWidth = req.getData().getWidth()*NotepadFragment.scaleRate;
    	float boundHeight = req.getData().getHeight()*NotepadFragment.scaleRate; 
    	float width = req.getData().getOriginWidth()*req.getData().getScale()*NotepadFragment.scaleRate;
    	float height = req.getData().getOriginHeight()*req.getData().getScale()*NotepadFragment.scaleRate; 
    	float top = req.getData().getTop()*NotepadFragment.scaleRate;
    	float left = req.getData().getLeft()*NotepadFragment.scaleRate;
    	// The message angle is in radians; the layer keeps degrees.
    	float rotateAngle = (float)Math.toDegrees(req.getData().getAngle());
    	String downloadURL = req.getData().getImageUrl();
    	String[] urls = new String[2];
    	// A URL containing "_origin" is filed as the original in slot 0, and any other as the
    	// thumbnail in slot 1. The other slot is left empty so loadImage picks the matching task.
    	if (downloadURL.indexOf("_origin") != -1) {
    		urls[0] = downloadURL;
    		urls[1] = "";
    	} else {
    		urls[0] = "";
    		urls[1] = downloadURL;
    	}
    	
    	pictureLayer.userId = userId;
    	pictureLayer.layerID = layerId;
    	pictureLayer.objectType = objectType;
    	pictureLayer.drawAtTime = drawAtTime;
    	// imageOrigin is still null here, so the setters below only store values and do no bitmap
    	// work.
    	pictureLayer.setPosition(left, top);
    	pictureLayer.setRotateAngle(rotateAngle);
    	pictureLayer.setDownloadURL(urls);
    	pictureLayer.setWidth(width);
    	pictureLayer.setHeight(height);
    	pictureLayer.setBoundWidth(boundWidth);
    	pictureLayer.setBoundHeight(boundHeight);
    	pictureLayer.setScale(req.getData().getScale());
    	return pictureLayer;
    }
    
        /**
         * Opens a popup the size of containView at its screen position, shows the picked bitmap
         * centered in it, and wires the gesture detectors and the cancel and finish buttons. It
         * needs containView set and imageOrigin non-null; setImages ensures the latter before
         * calling.
         */
        private void showPopupWindow() {
        	int[] location = new int[2];
        	containView.getLocationOnScreen(location);
        	windowLeft = location[0] + 0;
        	windowTop = location[1] + 0;
            LayoutInflater inflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.image_layout, null);
            window = new PopupWindow(contentView, (int) containView.getWidth(), (int) containView.getHeight(), false);
            window.showAtLocation(containView, Gravity.LEFT | Gravity.TOP, windowLeft, windowTop);
            window.setOutsideTouchable(true);
	        window.setFocusable(true);
	        window.setClippingEnabled(true);
	        
                      final ScaleGestureDetector detector = new ScaleGestureDetector( NotepadFragment.getInstance().getApplicationContext(), new ScaleListener());
                      final RotateGestureDetector rotateDetector = new RotateGestureDetector( NotepadFragment.getInstance().getApplicationContext(), new RotateListener());
                      final MoveGestureDetector moveDetector = new MoveGestureDetector( NotepadFragment.getInstance().getApplicationContext(), new MoveListener());
                      
                      pictureBtn = (ImageView) contentView.findViewById(R.id.picture_img);
                      pictureBtn.setImageBitmap(imageOrigin);

                      // Centers the image: for a 1000×800 container and a 400×200 bitmap, left is
                      // 300 and top is 300.
                      left = containView.getWidth()/2 - imageOrigin.getWidth()/2;
                      top = containView.getHeight()/2 - imageOrigin.getHeight()/2;
                      scaledLeft = left;
                      scaledTop = top;
                      matrix = new Matrix();
                      matrix.postTranslate(left, top);
                      pictureBtn.setImageMatrix(matrix);
                      updateCenter(pictureBtn, 1.0f);
                      // Only a starting value; finishEditing rewrites all four sides before bound
                      // is read.
                      bound = new RectF(left, top, imageOrigin.getWidth() , imageOrigin.getHeight());
                      
                      pictureBtn.setOnTouchListener(new View.OnTouchListener() {
                      	@Override 
                      	public boolean onTouch(View v, MotionEvent event) {
                      		int fingerCounter;
                      		// Every event goes to all three detectors first, so their listeners
                      		// update sizePercent, rotateAngle, left and top before the matrix
                      		// below is rebuilt.
                      		detector.onTouchEvent(event);
                      		rotateDetector.onTouchEvent(event);
                      		moveDetector.onTouchEvent(event);     
                      		switch(event.getActionMasked()) {
                      			case MotionEvent.ACTION_DOWN: {
                      				float x = event.getX();
                      				float y = event.getY();
                      				// Dragging is armed only when the first finger lands on the
                      				// scaled image rectangle.
                      				if (containsPoint(x, y)) {
                      					isTouchingDownInImageBound = true;
                      				}      				
                      				break;
                      			}
                      			case MotionEvent.ACTION_UP : {
                      					if(isTouchingDownInImageBound) {
                      					isTouchingDownInImageBound = false;
                      					Log.e("SCALE","false");
                      				}
                      				break;
                      			} 
                      		}
                      		
                      		fingerCounter = event.getPointerCount();
                      		// When the second finger lifts, the remaining finger must not start
                      		// dragging the image, so moving is disarmed.
                      		if (preFinger == 2 && fingerCounter < 2)
                      			isTouchingDownInImageBound = false;
                      		preFinger = fingerCounter;      			
                      		
                      		// Rebuilt from scratch on each event: translate to left and top, then
                      		// scale and rotate about the center, so the pivot stays on the image
                      		// center whatever order the gestures came in.
                      		matrix = new Matrix();
                      		matrix.postTranslate(left, top);
                      		matrix.postScale(sizePercent, sizePercent, centerX, centerY);
                      		matrix.postRotate(rotateAngle, centerX, centerY);
                      		((ImageView)v).setImageMatrix(matrix);
                      		
                      		return true;
                      	}
                      });
                          
                      cancelBtn = (ImageView) contentView.findViewById(R.id.cancel_img);
                      cancelBtn.setOnClickListener(new View.OnClickListener() {
                      	@Override 
                      	public void onClick(View v) {
                      		cancelEditing();
                      	}
                      });
                      finishBtn = (ImageView) contentView.findViewById(R.id.finish_img);
                      finishBtn.setOnClickListener(new View.OnClickListener() {
                      	@Override 
                      	public void onClick(View v) {
                      		finishEditing(PictureLayer.this);
                      	}
                      });
              		
              		// The toolbar is 6% of screen height on tablets and 9% otherwise. Both buttons
              		// are 4/5 of that height, with width in a 58:64 ratio. On a 1000-pixel phone
              		// screen: toolbar 90, button height 72, width (90*58/64)*4/5 = 81*4/5 = 64
              		// with integer division.
              		RelativeLayout nproot=(RelativeLayout)contentView.findViewById(R.id.nproot);
             	    if(ScreenUtils.isTablet())
             	    {      		    	   
             	    	nproot.getLayoutParams().height= (int) (0.06*ScreenUtils.screenHeight);
             	    }
             	    else
             	    {
             	    	nproot.getLayoutParams().height= (int) (0.09*ScreenUtils.screenHeight);
             	    }
             	    
             	   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finishBtn.getLayoutParams());
             	   params.height=(nproot.getLayoutParams().height)*4/5;
      	           params.width=(nproot.getLayoutParams().height*58/64)*4/5;
      	          
      	           params.addRule(RelativeLayout.CENTER_VERTICAL);
      	           params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      	           params.rightMargin=10;
      	           finishBtn.setLayoutParams(params);
      	           
      	           RelativeLayout.LayoutParams params_cancel = new RelativeLayout.LayoutParams(cancelBtn.getLayoutParams());
      	           params_cancel.height=(nproot.getLayoutParams().height)*4/5;
                   params_cancel.width=(nproot.getLayoutParams().height*58/64)*4/5;
                  
                   params_cancel.addRule(RelativeLayout.CENTER_VERTICAL);
                   params_cancel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                   params_cancel.leftMargin=10;
                   cancelBtn.setLayoutParams(params_cancel);
   	
        }
    
    /**
     * Decodes both files at sample size 1 and, through setImages, opens the editing popup.
     */
    public void setImagePath(String[] imagePath) {
        String originPath = imagePath[0];
        String thumbPath = imagePath[1];
        this.imagePath =imagePath;
        setImages(Utils.decodeFileSampled(originPath, 1), Utils.decodeFileSampled(thumbPath, 1));
    }
    
    public String[] getDownloadURL() {
        if (downloadURL != null)
            return downloadURL;
        return null;
    }
    
    public void setDownloadURL(final String[] path) {
    	this.downloadURL = path;
    }
    
    /**
     * A non-empty original URL selects DownloadTask, whose decode step ends with a beep; otherwise
     * DownloadThumbTask runs and ends with a toast. Both download slot 0 if it is non-empty, else
     * slot 1.
     */
    public void loadImage(final String[] url) {
        setDownloadURL(url);
        if( url[0].compareTo("") != 0)
        	new DownloadTask().execute(this);
        else
        	new DownloadThumbTask().execute(this);
    }
    
    /**
     * If a bitmap is loaded, it is re-rendered at the current width and height with the new angle.
     */
    public void setRotateAngle(float angle) {
    	this.rotateAngle = angle;
    	Matrix matrix = new Matrix();
    	matrix.setRotate(angle);
    	if (imageOrigin != null) { // If imageOrigin is set
    		imageOrigin = Utils.rotateAndScaleBitmap(imageOrigin, (int)getWidth2(), (int)getHeight2(), angle);
    	}
    }
    
    /**
     * Re-rendering happens only with a loaded bitmap and both dimensions positive.
     */
    public void setWidth(float width) {
    	this.width = width;
    	if (imageOrigin != null) {
    		if (this.width > 0 && height > 0)
    			imageOrigin = Utils.rotateAndScaleBitmap(imageOrigin,  (int)getWidth2(), (int)getHeight2(), rotateAngle);
    	}
    }
    
    public void setHeight(float height) {
    	this.height = height;
    	if (imageOrigin != null) {
    		if (width > 0 && this.height > 0)
    		imageOrigin = Utils.rotateAndScaleBitmap(imageOrigin,  (int)getWidth2(), (int)getHeight2(), rotateAngle);
    	}
    }
    
    public void setBoundHeight(float height) {
    	this.boundHeight = height;
    }
    
    public void setBoundWidth(float width) {
    	this.boundWidth = width;
    }
    
    public float getScale2() {
    	return scale;
    }
    
    public void setScale(float newScale) {
    	this.scale = newScale;
    }
    
    public float getWidth2() {
    	return width;
    }
    
    public float getHeight2() {
    	return height;
    }
    
    public float getBoundWidth() {
    	return boundWidth;
    }
    
    public float getBoundHeight() {
    	return boundHeight;
    }
    
    /**
     * Returns a new Point, so changing it does not move the layer.
     */
    public Point getPosition() {
    	return new Point(left, top);
    }
    
    public void setPosition(float x, float y) {
    	this.left = x;
    	this.top = y;
    }
    
    /**
     * percent is clamped to 0.2..2, while the new size comes from the sizePercent field, scaled
     * around the unscaled center. Example: a 400×200 bitmap at left 100, top 50 with sizePercent
     * 0.5 gives width 200, height 100, scaledLeft 100+200-100 = 200 and scaledTop 50+100-50 = 100.
     */
    public void applySizePercent(float percent) {
    	percent = Math.max(0.2f, Math.min(percent, 2.0f)); 
    	if(imageOrigin != null && percent > 0 && percent <= 2) {
    		float scaledWidth = (int)(imageOrigin.getWidth() * sizePercent);
    		float scaledHeight = (int)(imageOrigin.getHeight() * sizePercent);
    		scaledLeft = left + imageOrigin.getWidth()/2 - scaledWidth/2;
    		scaledTop = top + imageOrigin.getHeight()/2 - scaledHeight/2;
    		width = scaledWidth;
    		height = scaledHeight;
    	}
    }
    
    /**
     * A null origin is ignored: the layer is unchanged and no popup opens. Otherwise rawImage and
     * imageOrigin share one bitmap, and the size is taken from its pixels.
     */
    public void setImages(Bitmap origin, Bitmap thumb) {
        if (origin != null){
            rawImage = origin;
            imageOrigin = origin;
            imageThumb = thumb;
            width = rawImage.getWidth();
            height = rawImage.getHeight();            
            showPopupWindow();
        }    
    }
    
    public void setRemoveAfterUpload(boolean remove) {
        removeAfterUpload = remove;
    }
    
    /**
     * Divides positions and sizes by scaleRate and turns degrees back into radians, reversing
     * fromDrawingRequest. It reads bound and imageThumb, which are set for a layer edited in the
     * popup. The original's URL is sent when slot 0 is filled, else the thumbnail's.
     */
    public PictureStyle toPictureStyle() {
    	if (downloadURL != null && downloadURL.equals(""))
    		return null; 
    	if (downloadURL[0].compareTo("") != 0)
    		return new PictureStyle(top/NotepadFragment.scaleRate, left/NotepadFragment.scaleRate, bound.width()/NotepadFragment.scaleRate, bound.height()/NotepadFragment.scaleRate, imageThumb.getWidth()/NotepadFragment.scaleRate, imageThumb.getHeight()/NotepadFragment.scaleRate, (float)Math.toRadians(rotateAngle), sizePercent, downloadURL[0]);
    	return new PictureStyle(top/NotepadFragment.scaleRate, left/NotepadFragment.scaleRate, bound.width()/NotepadFragment.scaleRate, bound.height()/NotepadFragment.scaleRate, imageThumb.getWidth()/NotepadFragment.scaleRate, imageThumb.getHeight()/NotepadFragment.scaleRate, (float)Math.toRadians(rotateAngle), sizePercent, downloadURL[1]); 
    }
    
    /**
     * Draw
     * 
     */
    @Override
    public void draw(Canvas canvas) {
    	// Rotation and scale are already baked into imageOrigin, so it is drawn unrotated at its
    	// bounding-box corner.
    	if (imageOrigin != null && isVisible)
    		canvas.drawBitmap(imageOrigin, left, top, paint);    	
    }
    
    /**
     * Runs from the finish button; nothing is committed unless at least one local path is
     * non-empty.
     */
    public void finishEditing(PictureLayer zis) {
        window.dismiss();
        
        if (zis.imagePath != null && (!zis.imagePath[0].equals("") || !zis.imagePath[1].equals("")) ) {
        	top = scaledTop;
	        left = scaledLeft;
	        	        
	        // The scaled rectangle is rotated about centerX, centerY; this equals its own center
	        // because applySizePercent scales about that point. mapRect then replaces it with its
	        // axis-aligned bounding box. Example: a 100×50 rectangle at 0,0 rotated 90° about
	        // 50,25 becomes left 25, top -25, right 75, bottom 75.
	        zis.bound.top = top;
	        zis.bound.left = left;
	        zis.bound.right = left + width;
	        zis.bound.bottom = top + height;
	        Matrix matrix = new Matrix();
	        matrix.setRotate(zis.rotateAngle, centerX, centerY);                    
	        matrix.mapRect(zis.bound);
	        
	        /** Update position of object */
	        zis.top = zis.bound.top;
	        zis.left = zis.bound.left;
	                
	        // The bitmap is rendered once at the final size and angle, so draw needs no matrix.
	        zis.imageOrigin = Utils.rotateAndScaleBitmap(zis.imageOrigin,  (int)zis.getWidth2(), (int)zis.getHeight2(), zis.rotateAngle);
	        if (NotepadFragment.getInstance().whiteboardSocket != null) {
        		// Runs on the thread pool so the upload does not queue behind other AsyncTasks on
        		// the default serial executor; it is skipped when no socket is open.
        		new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zis);
        	}
        }	
    }
    
    /**
     * Dismisses the popup without committing anything; local files are deleted only when
     * removeAfterUpload is set.
     */
    public void cancelEditing() {
        window.dismiss();
        if (removeAfterUpload == true) {
            Utils.deleteFiles(imagePath);
        }
    }
    
    /**
     * Hook with an empty body. It is called from UploadTask's background thread, so an override
     * runs off the UI thread.
     */
    public void onUploadComplete(PictureLayer drawObject) {                  
        // Do Nothing
    }

    /**
     * Hook with an empty body, called on the UI thread after either decode task has run.
     */
    public void onDecodeComplete(PictureLayer drawObject) {}
    
    @Override
    public String toString() {
        String str = userId + " - " +  layerID + " - " + objectType + " - " + ((Double)drawAtTime).toString() +  " - " +""+getWidth2() +" - " + ""+getHeight2() + " - " +getPosition()+ " - "  +downloadURL;
        return str;
    }
    
    /**
     * Does nothing when no popup was ever shown.
     */
    public void dismissWindow() {
        if (window != null)
            window.dismiss();
    }
       
    /**
     * Uploads the thumbnail and the original image and stores the returned URLs.
     */
    class UploadTask extends AsyncTask {

        /**
         * Created with each task; shown in onPreExecute and hidden once the thumbnail upload
         * returns.
         */
        LoadingDialogPopup loadingDialog = new LoadingDialogPopup();
        
        private UploadTask() {
        }
        
        @Override
        protected Object doInBackground(Object[] args) {
            return upload((PictureLayer) args[0]);
        }
        
        @Override 
        protected void onPostExecute(Object object) {
            onUploaded((PictureLayer) object); 
        }
        
        /**
         * Without a meeting id and name, nothing is uploaded and null is returned. Otherwise the
         * thumbnail goes first and its URL fills slot 1. Then the original replaces the array with
         * its URL in slot 0, so after both uploads only the original's URL remains.
         */
        protected PictureLayer upload(PictureLayer self) {
            if (MeetingConstant.meetingId == null || MeetingConstant.meetingName == null || MeetingConstant.meetingId.compareTo("") == 0 || MeetingConstant.meetingName.compareTo("") == 0) {
            	loadingDialog.HideDialog();
        		return null;
            }
            
            String thumbPath = self.imagePath[1];
            String[] tmpURL = new String[2];
            tmpURL[0] = "";
            tmpURL[1] = NetworkManager.uploadImage("1", MeetingConstant.meetingStartTime + "", MeetingConstant.meetingCode, thumbPath, "", "jpeg");
            self.setDownloadURL(tmpURL);
        	
            // The dialog covers only the thumbnail upload; the original's upload continues without
            // it.
            if(loadingDialog!=null)
            {
            	loadingDialog.HideDialog();
            }
           if (MeetingConstant.meetingId != null && MeetingConstant.meetingName != null && MeetingConstant.meetingId.compareTo("") != 0 && MeetingConstant.meetingName.compareTo("") != 0) {
           	   String originPath = self.imagePath[0];
               tmpURL = new String[2];
               tmpURL[0] = NetworkManager.uploadImage("1", MeetingConstant.meetingStartTime + "", MeetingConstant.meetingCode, originPath, "", "jpeg");
               tmpURL[1] = "";
               self.setDownloadURL(tmpURL);
               onUploadComplete(self);
               // Files are removed only after both uploads have been attempted.
               if (PictureLayer.this.removeAfterUpload == true) {
                   Utils.deleteFiles(PictureLayer.this.imagePath);
               }
           }
            return self;
        }
        
        /**
         * Hands the result to the base onPostExecute, which does nothing more with it.
         */
        protected void onUploaded(PictureLayer self) {
            super.onPostExecute(self);
        }
        
        @Override 
        protected void onPreExecute() {
           // Runs on the UI thread before doInBackground, so the dialog is up while the upload
           // starts.
           loadingDialog.setMessage(Utils.getStringById(R.string.sending_photo));   
           loadingDialog.ShowDialog( NotepadFragment.getInstance().getActivity().getSupportFragmentManager());
        	super.onPreExecute();
        }
    }
    
    /**
     * Crops the downloaded original image, then beeps.
     */
    class DecodeOriginBitmapInNativeTask extends AsyncTask {
        
        private DecodeOriginBitmapInNativeTask() {
        }
        
        @Override
        protected Object doInBackground(Object[] args) {
            return decodeOrigin((PictureLayer) args[0]);
        }
        
        @Override 
        protected void onPostExecute(Object result) {                        
            onOriginDecoded((PictureLayer) result);
        }
        
        /**
         * Crops only when the layer has a positive size; otherwise the downloaded bitmap stays
         * whole.
         */
        protected PictureLayer decodeOrigin(PictureLayer self) {

            if (width > 0 && height > 0) {
            	cropBitmap(self);            
            }
            return self;          
        }
        
        /**
         * Runs on the UI thread: calls the hook, hides popDownload if one is set, then plays the
         * beep.
         */
        protected void onOriginDecoded(PictureLayer self) {  
            onDecodeComplete(self); 
            if (popDownload != null)
            	popDownload.HideDialog();   
            
            playBeep();
            
            super.onPostExecute(self);
        }

    }
    
    /**
     * Plays the beep resource on a new thread; the player releases itself when playback completes.
     */
    public void playBeep() {
    	new Thread() { public void run() {
    		MediaPlayer mp = MediaPlayer.create(NotepadFragment.getInstance().getActivity(), R.raw.beep);
    		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			@Override
    			public void onCompletion(MediaPlayer p) {
    				p.release();
    			}
    		});
    		mp.start();
    	}}.start();
    }
    
    /**
     * Crops the downloaded thumbnail and shows a notice.
     */
    class DecodeThumbBitmapInNativeTask extends AsyncTask {
        
        private DecodeThumbBitmapInNativeTask() {
        }
        
        @Override
        protected Object doInBackground(Object[] args) {
            return decodeThumb((PictureLayer) args[0]);
        }
        
        @Override 
        protected void onPostExecute(Object result) {                        
            onThumbDecoded((PictureLayer) result);
        }
        
        protected PictureLayer decodeThumb(PictureLayer self) {

            if (width > 0 && height > 0) {
                cropBitmap(self);            
            }
            return self;          
        }
        
        /**
         * Same flow as the original's decode, except that a short toast replaces the beep.
         */
        protected void onThumbDecoded(PictureLayer self) {  
            onDecodeComplete(self); 
            Toast.makeText(NotepadFragment.getInstance().getLinphoneActivity(),Utils.getStringById(R.string.receiving_photo), 
					Toast.LENGTH_SHORT).show();
            
            super.onPostExecute(self);
        }
    }
    
    /**
     * Download thumb image
     */
    class DownloadThumbTask extends AsyncTask {
        
        private DownloadThumbTask() {
        }
        
        @Override
        protected Object doInBackground(Object[] args) {
            return downloadThumb((PictureLayer) args[0]);
        }
        
        @Override 
        protected void onPostExecute(Object result) {           
            onThumbDownloaded((PictureLayer) result);
        }
        
        protected PictureLayer downloadThumb(PictureLayer self) {
        	// Stores the download in rawImage and also shows it as imageOrigin until cropped; if
        	// downloadBitmap returns null, onThumbDownloaded skips decoding.
        	self.rawImage = NetworkManager.downloadBitmap(downloadURL[0].compareTo("") != 0 ? self.downloadURL[0] : self.downloadURL[1]);
            self.imageOrigin = self.rawImage;
            return self;          
        }

        protected void onThumbDownloaded(PictureLayer self) {
         if (self.rawImage != null) {
                // The width and height checked here belong to the enclosing layer, which is self
                // because loadImage passes this.
                if (width > 0 && height > 0) {
                    new DecodeThumbBitmapInNativeTask().execute(self);
                }
            }
            super.onPostExecute(self);
        }

    }
    
    /**
     * Download original image
     */
    class DownloadTask extends AsyncTask {
        
        private DownloadTask() {
        }
        
        @Override
        protected Object doInBackground(Object[] args) {
            return download((PictureLayer) args[0]);
        }
        
        @Override 
        protected void onPostExecute(Object result) {           
            onDownloaded((PictureLayer) result);
        }
        
        protected PictureLayer download(PictureLayer self) {
        	// Same download as downloadThumb; the two tasks differ only in which decode task
        	// follows.
        	self.rawImage = NetworkManager.downloadBitmap(downloadURL[0].compareTo("") != 0 ? self.downloadURL[0] : self.downloadURL[1]);
            self.imageOrigin = self.rawImage;
            return self;          
        }

        protected void onDownloaded(PictureLayer self) {
         if (self.rawImage != null) {
                if (width > 0 && height > 0) {
                    new DecodeOriginBitmapInNativeTask().execute(self);
                }
            }
            super.onPostExecute(self);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    
   /** To check whether point 'x,y' lies inside the image bound or not **/    
    public boolean containsPoint(float x, float y) {
    	// Tests the scaled, unrotated rectangle with inclusive edges: for scaledLeft 200 and width
    	// 200, x 400 is inside and 400.5 is not.
    	if (x >= scaledLeft && y >= scaledTop && x <= scaledLeft + width && y <= scaledTop + height)
    		return true;
    	return false;
    }
    
    /**
     * To update the center of image
     * when translating or rotating 
     * 
     */
    public void updateCenter(View view, float sizePercent){
        // The center comes from the drawable's unscaled size plus the unscaled left and top. This
        // equals the scaled rectangle's center, since scaling keeps the center fixed.
        float imgWidth =((ImageView)view).getDrawable().getIntrinsicWidth();
        float imgHeight =((ImageView)view).getDrawable().getIntrinsicHeight();
        centerX = left+imgWidth/2.0f;
        centerY = top+imgHeight/2.0f;
    }  
          
    /** Crops the received image to the part that lies on the screen **/
    public void cropBitmap(PictureLayer self) {  
        /** Get crop bound */
        RectF screen = new RectF(0,0,ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        // Works in the image's unrotated frame: it finds which part of the rotated image the
        // screen shows, cuts that part from rawImage, and places the rendered result back in
        // screen coordinates.
        Bitmap raw = self.rawImage;
        int rawWidth = raw.getWidth(); // Before resize
        int rawHeight = raw.getHeight(); // Before resize            
        // decodedScale converts raw pixels to screen units; if the raw size disagrees with width
        // and height, the bitmap is resized first. Example: scale 0.5 and scaleRate 2 give
        // decodedScale 1, so a 400-pixel thumbnail for an 800-unit width is stretched to 800
        // pixels.
        float decodedScale = self.getScale2()*NotepadFragment.scaleRate;
        float angle = self.rotateAngle;
        if (rawWidth*decodedScale != width || rawHeight*decodedScale != height) {
        	raw = Bitmap.createScaledBitmap(raw, (int)(width/decodedScale), (int)(height/decodedScale), true);
        	rawWidth = raw.getWidth(); // After resize
         	rawHeight = raw.getHeight(); // After resize   
        } 
        float boundWidthN = self.getBoundWidth();   
        float boundHeightN = self.getBoundHeight();  
        // The bound box is axis-aligned around the rotated image, so its center is the image
        // center; originalBox is the unrotated image around that point.
        Point boundCenter = new Point(boundWidthN/2 + self.getPosition().x , boundHeightN/2 + self.getPosition().y);
        float width = self.getWidth2();
        float height = self.getHeight2();
        RectF originalBox =  new RectF(boundCenter.x - width/2, boundCenter.y - height/2, boundCenter.x + width/2, boundCenter.y + height/2);
        Matrix matrix = new Matrix();
        
        // Rotating the screen by -angle about that center expresses it in the image's unrotated
        // frame; mapRect widens it to an axis-aligned box there.
        matrix.setRotate(-angle, boundCenter.x, boundCenter.y);
        RectF frame = new RectF(screen);
        matrix.mapRect(frame); 
       
        // If the image lies entirely outside that box, the layer keeps the downloaded bitmap
        // uncropped and its position unchanged.
        if (!RectF.intersects(frame, originalBox))
        	return;
        /** Get intersection between the crop and image bound */
        frame.intersect(originalBox);    
        RectF realFrame = new RectF(frame);
        // Offsets are converted back to raw pixels: for originalBox.left 100, frame.left 150 and
        // decodedScale 2, the crop starts at pixel 25.
        int left = (int)((realFrame.left - originalBox.left)/decodedScale);
        int top = (int)((realFrame.top - originalBox.top)/decodedScale);
        int crWidth = (int)((realFrame.width())/decodedScale);
        int crHeight = (int)((realFrame.height())/decodedScale);
        
        // These clamps keep the crop origin inside the raw bitmap and the crop size within the
        // remaining width and height, never below zero.
        if (left < 0)
        	left = 0;
        if (top < 0)
        	top = 0;
        if (left > rawWidth)
        	left = rawWidth;
        if (top > rawHeight)
        	top = rawHeight;
        if (rawWidth < left + crWidth)
        	crWidth = rawWidth - left;
        if (rawHeight < top + crHeight)
        	crHeight = rawHeight - top;
        if (crWidth < 0)
        	crWidth = 0;
        if (crHeight < 0)
        	crHeight = 0;
        
        self.rawImage = Bitmap.createBitmap(raw, left, top,  crWidth, crHeight);
        // width and height become the visible part's size in screen units, and imageOrigin is
        // rendered from the crop at that size and angle.
        self.setWidth(frame.width());   
        self.setHeight(frame.height());   
        self.imageOrigin = Utils.rotateAndScaleBitmap(self.rawImage, (int)self.getWidth2(), (int)self.getHeight2(), self.rotateAngle); 
        
        // Rotating the cropped frame back by +angle and taking its bounding box gives the screen
        // corner where draw places the rotated bitmap.
        Matrix inverse = new Matrix();
        inverse.setRotate(angle, boundCenter.x, boundCenter.y);
        inverse.mapRect(frame);
        
        self.setPosition(frame.left, frame.top);
    }
    
    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() { 
        }
        
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	// Each step multiplies sizePercent by the pinch factor and clamps it: from 1.5, a
        	// factor of 1.5 gives 2.25, stored as 2.0. Scaling also disarms dragging.
        	if (!scaleEnable)
        		return false;
        	isTouchingDownInImageBound = false;
        	sizePercent *= detector.getScaleFactor();
        	sizePercent = Math.max(0.2f, Math.min(sizePercent, 2.0f)); 
        	isScaling = true;
        	applySizePercent(sizePercent);
            return true;
        }

    }
    
    class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {
        }
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            isTouchingDownInImageBound = false;
            // Each rotation step subtracts the detector's delta, and the center is refreshed so
            // the popup matrix keeps pivoting on the image.
            rotateAngle -= detector.getRotationDegreesDelta();
            updateCenter(pictureBtn,sizePercent);
            return true;
        }
    }
    
    class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }
    	@Override
    	public boolean onMove(MoveGestureDetector detector) {
    		Log.e("MOVE",left+"-"+top);
    		PointF d = detector.getFocusDelta();
        	// The unscaled and scaled corners move by the same delta, so the scaled rectangle
        	// stays centered on the unscaled one and containsPoint follows the image.
        	if (isTouchingDownInImageBound) {               		
            	top += d.y;
            	left += d.x;
            	scaledTop += d.y;
            	scaledLeft += d.x;
            	updateCenter(pictureBtn, sizePercent);
            }        		
            return true;
        }
    }        
}
