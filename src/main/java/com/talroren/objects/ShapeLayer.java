/*
 * Places a stroked shape bitmap on the whiteboard, either edited locally in a popup or rebuilt
 * from a remote ShapeStyle request. For local use, the View-taking constructor is followed by
 * setShapeType, which draws the shape bitmap, stores it through setRawImage and opens the popup
 * editor. In the editor, scale, rotate and move gestures change sizePercent, rotateAngle and the
 * offsets. The finish button or confirm then calls applyTransform to bake these into a rotated
 * bitmap and a bounding box before notifying the listener. toShapeStyle sends position and size
 * divided by NotepadFragment.scaleRate, createFromRequest multiplies incoming values by it, and
 * draw paints the finished bitmap at left and top.
 */
package com.talroren.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.almeros.android.multitouch.gesturedetectors.RotateGestureDetector;
import com.talroren.Interfaces.OnShapeLayerFinishedListener;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import whiteboard.message.model.ShapeStyle;
import whiteboard.message.request.RequestSendDrawing;

public class ShapeLayer extends DrawLayer{
    private static final long serialVersionUID = 1;

    public boolean isScaling;
    private String imagePath;
    /**
     * Popup editor, null until showEditor runs; confirm and discard dismiss it directly, so they
     * need the editor to have been opened.
     */
    PopupWindow window;
    /**
     * Transform shown on the editor image view, rebuilt on every touch from left, top, sizePercent
     * and rotateAngle.
     */
    Matrix matrix;
    private View shapeView;
    private int fillColor;
    /**
     * Bitmap actually drawn: rawImage after rotation and scaling, or rawImage itself before any
     * transform.
     */
    private Bitmap image;
    private int shapeType;
    private ImageView pictureBtn;
    private ImageView cancelBtn;
    private ImageView finishBtn;
    private boolean removeAfterUpload = false;
    public int windowLeft;
    public int windowTop;
    OnShapeLayerFinishedListener onShapeLayerFinishedListener;
    public float top = 0, left = 0;
    /**
     * Untransformed shape bitmap that every rebuild of image starts from, rather than from an
     * already transformed copy.
     */
    private Bitmap rawImage;
    /**
     * Box of the shape in screen pixels. It is created in showEditor and set by applyTransform to
     * the box around the rotated shape; toShapeStyle reads its size, so it needs the editor to
     * have run.
     */
    private RectF bound;

    /**
     * The scale factor is kept between 0.25 and 3.0 by the pinch handler; rotateAngle is in
     * degrees.
     */
    float sizePercent = 1.0f, rotateAngle;
    protected float   centerX, centerY;
    /**
     * Top-left of the image after scaling about its center; hit tests use it, and applyTransform
     * copies it into left and top.
     */
    private float scaledLeft, scaledTop;
    /**
     * Pointer count of the previous touch event, used to notice when a two-finger gesture ends.
     */
    protected int preFinger = 0;
    /**
     * True only while a drag that began inside the image is in progress; moves are ignored
     * otherwise.
     */
    boolean isTouchingDownInImageBound = false;
    private Paint paint;
    public float width, height;
    private int color;
    private int thickness;

    private boolean scaleEnable = true;


    /**
     * Rebuilds a remote shape. Position is scaled to this screen and the angle converted from
     * radians to degrees. Opacity is optional and defaults to alpha 255; "0.4" gives 102.
     */
    public static ShapeLayer createFromRequest(RequestSendDrawing<ShapeStyle> request){

        ShapeLayer layer = new ShapeLayer();

        long userID = Long.valueOf(request.getUserID());
        String layerID = request.getObjectID();
        int objectType = Integer.parseInt(request.getObjectType());
        double messageTime = Double.valueOf(request.getDrawAtTime());;
        String drawLayer = request.getDrawLayer();

        float top = NotepadFragment.scaleRate * request.getData().getTop();
        float left = NotepadFragment.scaleRate * request.getData().getLeft();
        int shapeType = request.getData().getShapeType();
        float degree = (float) Math.toDegrees(request.getData().getAngle());
        float scale = request.getData().getScale();

        int color = Color.parseColor("#"+ request.getData().getColor());
        int alpha = 255;
        if (request.getData().getOpacity() != null && !request.getData().getOpacity().equals(""))
            alpha = (int) (Float.parseFloat(request.getData().getOpacity()) * 255);
        int thickness = request.getData().getThickness();
        layer.userId =userID;
        layer.layerID = layerID;
        layer.objectType = objectType;
        layer.drawAtTime = messageTime;
        layer.drawLayer = drawLayer;
        layer.setPosition(left, top);
        layer.shapeType = shapeType;
        layer.color = color;
        layer.thickness = thickness;
        layer.paint = new Paint();
        layer.paint.setColor(layer.color);
        layer.paint.setAlpha(alpha);
        layer.paint.setStrokeWidth(layer.thickness);

        //set anti-aliasing
        layer.paint.setStrokeCap(Paint.Cap.ROUND);
        layer.paint.setStrokeJoin(Paint.Join.ROUND);
        layer.paint.setStyle(Paint.Style.STROKE);
        layer.paint.setAntiAlias(true);
        // The shape bitmap is drawn at the unscaled 300 by 300 default from the no-argument
        // constructor, and initRawImage then sets width and height to that bitmap's size.
        layer.initRawImage(Utils.createShapeBitmap(NotepadFragment.getInstance().getApplicationContext(), layer.shapeType, layer.width, layer.height, layer.paint));

        layer.sizePercent = scale;
        // Displayed size is the bitmap size times the received scale, truncated, then times
        // scaleRate; a 300 pixel bitmap with scale 1.5 and scaleRate 2 gives 900.
        layer.width = (int) (layer.rawImage.getWidth()*layer.sizePercent) * NotepadFragment.scaleRate;
        layer.height = (int) (layer.rawImage.getHeight()*layer.sizePercent) * NotepadFragment.scaleRate;

        // image is already set by initRawImage, so setRotateAngle rebuilds it from rawImage at the
        // new size and angle.
        layer.setRotateAngle(degree);
        layer.image =  Utils.rotateAndScaleBitmap(layer.rawImage, (int) layer.getWidth(), (int) layer.getHeight(),  layer.rotateAngle);


        return layer;
    }

    /**
     * Used for remote shapes; the unscaled 300 by 300 box only sizes the bitmap that
     * createFromRequest draws.
     */
    public ShapeLayer(){
        this.objectType = 12;
        this.sizePercent = 1.0f;
        this.top = 0; this.left= 0;
        this.rotateAngle = 0;
        paint = new Paint();
        // un-init params
        this.width = 300;
        this.height = 300;
    }

    /**
     * Used for local editing: showEditor needs containView, and the starting box is 300 base
     * pixels times scaleRate.
     */
    public ShapeLayer(View containView, int thickness , int color ){
        this.objectType = 12;
        this.setScale(1.0f);
        this.top = 0; this.left= 0;
        this.rotateAngle = 0;
        this.width = 300 * NotepadFragment.scaleRate;
        this.height = 300 * NotepadFragment.scaleRate;
        this.thickness = thickness;
        this.color = color;
        this.containView = containView;
        paint = new Paint();
        paint.setColor(this.color);
        paint.setStrokeWidth(thickness);

        //set anti-aliasing
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }


    public void setOnShapeLayerFinishedListener(OnShapeLayerFinishedListener onShapeLayerFinishedListener){
        this.onShapeLayerFinishedListener = onShapeLayerFinishedListener;
    }
    /**
     * Opens a popup over containView at its on-screen position and size, shows image centered in
     * it, and wires the gesture detectors and the cancel and finish buttons. containView and image
     * must already be set; setRawImage sets image before calling this.
     */
    private void showEditor(){
        //make windows fit full screen
        int loc[] = new int[2];
        containView.getLocationOnScreen(loc);
        this.windowLeft = loc[0] + 0;
        this.windowTop = loc[1] + 0;

        LayoutInflater inflater = (LayoutInflater) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shapeView = inflater.inflate(R.layout.image_layout, null);

        // The popup matches containView's size and is placed at its screen coordinates, so the
        // popup and the canvas share one pixel frame.
        window = new PopupWindow(shapeView, containView.getWidth(), containView.getHeight(), false);
        window.showAtLocation(containView, Gravity.TOP | Gravity.LEFT, windowLeft, windowTop);

        // click outside of the window to dismiss, access to the bellow menu while windows is displaying
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setClippingEnabled(true);
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(NotepadFragment.getInstance().getApplicationContext(), new ScaleListener());
        final RotateGestureDetector rotateDetector = new RotateGestureDetector(NotepadFragment.getInstance().getApplicationContext(), new RotateListener());
        final MoveGestureDetector moveDetector=  new MoveGestureDetector(NotepadFragment.getInstance().getApplicationContext(),new MoveListener());

        pictureBtn = (ImageView) shapeView.findViewById(R.id.picture_img);
        pictureBtn.setImageBitmap(image);

        // Centers the image using integer division: a 1000 by 800 container and a 300 by 300 image
        // give left 350 and top 250. scaledLeft and scaledTop start equal to these because
        // sizePercent is still 1.
        this.left = (containView.getWidth()) / 2 - image.getWidth() / 2;
        this.top = (containView.getHeight()) / 2 - image.getHeight() / 2;
        this.scaledLeft = this.left;
        this.scaledTop = this.top;
        matrix = new Matrix();
        matrix.postTranslate(left, top);
        pictureBtn.setImageMatrix(matrix);
        updateCenter(pictureBtn, 1.0f);

        // init bound
        bound = new RectF(left, top, image.getWidth(), image.getHeight());
        pictureBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to all three detectors, so pinch, twist and drag can act in the
                // same gesture.
                scaleDetector.onTouchEvent(event);
                rotateDetector.onTouchEvent(event);
                moveDetector.onTouchEvent(event);
                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    // ensure that user is touching down on image
                    if (containsPoint(x, y))
                        isTouchingDownInImageBound = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    if (isTouchingDownInImageBound)
                        isTouchingDownInImageBound = false;
                }

                // When a two-finger gesture drops to fewer fingers, dragging stops, so the
                // remaining finger does not move the image.
                int nFinger = event.getPointerCount();

                if (preFinger == 2) {
                    if (nFinger < 2) {
                        isTouchingDownInImageBound = false;
                    }
                }
                preFinger = nFinger;

                //apply local transform
                matrix = new Matrix();
                matrix.postTranslate(left, top);
                matrix.postScale(sizePercent, sizePercent, centerX, centerY);
                matrix.postRotate(rotateAngle, centerX, centerY);
                ImageView imageView = (ImageView) v;
                imageView.setImageMatrix(matrix);
                return true;
            }
        });

        cancelBtn = (ImageView) shapeView.findViewById(R.id.cancel_img);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and then reports through onShapeLayerSaved, not
                // onShapeLayerFinished.
                discard();
                if (onShapeLayerFinishedListener != null)
                    onShapeLayerFinishedListener.onShapeLayerSaved(ShapeLayer.this);
            }
        });
        finishBtn = (ImageView) shapeView.findViewById(R.id.finish_img);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish bakes the gesture state into image and bound before the listener sees the
                // layer.
                applyTransform(ShapeLayer.this);
                if (onShapeLayerFinishedListener != null) {
                    window.dismiss();
                    onShapeLayerFinishedListener.onShapeLayerFinished(ShapeLayer.this);
                } else {
                    window.dismiss();
                }
            }
        });

        RelativeLayout rootLayout = (RelativeLayout) shapeView.findViewById(R.id.nproot);
        // finishBtn layout
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(finishBtn.getLayoutParams());
        // Integer math runs left to right: a root height of 64 gives a button height of 51 and a
        // width of 46.
        rLayoutParams.height = rootLayout.getLayoutParams().height * 4/5;
        rLayoutParams.width = rootLayout.getLayoutParams().height * 58/64*4/5;

        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rLayoutParams.rightMargin = 10;

        finishBtn.setLayoutParams(rLayoutParams);

        // cancelBtn layout
        rLayoutParams = new RelativeLayout.LayoutParams(cancelBtn.getLayoutParams());
        rLayoutParams.height = rootLayout.getLayoutParams().height * 4/5;
        rLayoutParams.width = rootLayout.getLayoutParams().height * 58/64*4/5;

        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rLayoutParams.leftMargin = 10;

        cancelBtn.setLayoutParams(rLayoutParams);
    }


    /**
     * Stores the angle in degrees and, once image exists, rebuilds image from rawImage at the
     * current width and height; before that only the angle is kept.
     */
    public void setRotateAngle(float degree) {
        rotateAngle = degree;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        if (image != null)
            image = Utils.rotateAndScaleBitmap( rawImage, (int) getWidth(), (int) getHeight(),  degree);
    }
    public float getWidth(){
        return this.width;
    }
    public float getHeight(){
        return this.height;
    }

    public Point getPosition(){
        return new Point(this.left, this.top);
    }
    public void setPosition(float left, float top){
        this.left = left;
        this.top = top;
    }

    /**
     * Width and height come from the sizePercent field, which ScaleListener clamps and stores
     * before calling. The scaled box stays centered on the raw image: a 200 by 100 raw image at
     * 1.5 becomes 300 by 150, with scaledLeft 50 and scaledTop 25 pixels before left and top.
     * Nothing changes while image is null.
     */
    public void setScale(float newSizePercent){
        newSizePercent = Math.max(0.25f, Math.min(newSizePercent, 3.0f));
        if (image != null) {
            if (sizePercent > 0 && sizePercent <= 3.0f) {
                int bmpWidth = (int) (rawImage.getWidth() * sizePercent);
                int bmpHeight = (int) (rawImage.getHeight() * sizePercent);
                //position
                scaledLeft = this.left + rawImage.getWidth()/2 -bmpWidth/2;
                scaledTop = this.top + rawImage.getHeight()/2 -bmpHeight/2;
                // set new width and height
                this.width = bmpWidth;
                this.height = bmpHeight;
            }
        }
    }

    /**
     * Resets image and size to the new bitmap and opens the editor, so containView must be set;
     * initRawImage does the same for remote layers without the popup.
     */
    public void setRawImage(Bitmap bitmap) {
        this.rawImage = bitmap;
        image = this.rawImage;
        width = this.rawImage.getWidth();
        height = this.rawImage.getHeight();

        showEditor();
    }
    public void initRawImage(Bitmap bitmap) {
        this.rawImage = bitmap;
        image = this.rawImage;
        width = this.rawImage.getWidth();
        height = this.rawImage.getHeight();

    }

    /**
     * Serializes the shape for sending. Position and bound size are divided by scaleRate to base
     * resolution, the angle goes back to radians, fill color is empty, and color and opacity use
     * the same text format as FreeStyleLayer.
     */
    public ShapeStyle toShapeStyle(){
        String colorHex = String.format("%06X", (0xFFFFFF & this.paint.getColor()));
        String fillColorHex = "";
        String opacity = Float.toString((float)(paint.getAlpha() * 1.0 /255));
        ShapeStyle shapeStyle = new ShapeStyle(this.top/NotepadFragment.scaleRate, this.left/NotepadFragment.scaleRate,this.bound.width()/NotepadFragment.scaleRate, this.bound.height()/NotepadFragment.scaleRate, this.shapeType, (float) Math.toRadians(this.rotateAngle), this.sizePercent, colorHex, fillColorHex, opacity, this.thickness);
        return shapeStyle;
    }

    @Override
    public void draw(Canvas canvas){
        // After applyTransform, left and top are the corner of the box around the rotated shape.
        if (image != null && isVisible)
            canvas.drawBitmap(image, this.left, this.top, paint);
    }

    /**
     * Runs the same steps as the finish button, for callers outside the popup; the window must
     * exist.
     */
    public void confirm() {
        applyTransform(ShapeLayer.this);
        if (onShapeLayerFinishedListener != null) {
            window.dismiss();
            onShapeLayerFinishedListener.onShapeLayerFinished(ShapeLayer.this);
        } else {
            window.dismiss();
        }
    }
    /**
     * Commits scaledLeft and scaledTop as the offset, fills bound with the unrotated box of the
     * current size, and rotates it about the center. mapRect then holds the axis-aligned box
     * around the rotated shape: a 100 by 100 box at the origin turned 45 degrees about (50, 50)
     * spans about -20.7 to 120.7 on both axes. Its corner becomes the drawing offset.
     */
    public void applyTransform(ShapeLayer layer) {
        if (window != null)
            window.dismiss();

        this.top = scaledTop;
        this.left = scaledLeft;
        layer.bound.top = top;
        layer.bound.left = left;
        layer.bound.right = left + width;
        layer.bound.bottom = top + height;

        Matrix matrix = new Matrix();
        matrix.setRotate(layer.rotateAngle, centerX, centerY);
        matrix.mapRect(layer.bound);
        layer.top = layer.bound.top;
        layer.left = layer.bound.left;

        // create new image :
        layer.image = Utils.rotateAndScaleBitmap(layer.rawImage, (int) layer.getWidth(), (int) layer.getHeight(), layer.rotateAngle);
    }
    /**
     * Closes the editor and deletes the file at imagePath only when removeAfterUpload is set.
     */
    public void discard(){
        window.dismiss();
        if(removeAfterUpload)
            Utils.deleteFile(imagePath);
    }


    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies sizePercent by the pinch factor and clamps it, so 2.8 times 1.2 gives
            // 3.0; dragging is cancelled while pinching.
            if (scaleEnable) {
                isTouchingDownInImageBound = false;

                sizePercent *= scaleGestureDetector.getScaleFactor();
                sizePercent = Math.max(0.25f, Math.min(sizePercent, 3.0f));
                isScaling = true;
                setScale(sizePercent);
                return true;
            }
            return false;
        }
    }
    class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            isTouchingDownInImageBound = false;
            // Applies the detector's degree delta with its sign reversed and moves the pivot to
            // the current center; dragging is cancelled while twisting.
            rotateAngle -= detector.getRotationDegreesDelta();
            updateCenter(pictureBtn, sizePercent);
            return true;
        }
    }
    class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            String log = left + "-" + top;
            Log.e("MOVE", log);
            PointF d = detector.getFocusDelta();
            // Raw and scaled offsets move together, so hit tests and the final position follow the
            // drag.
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
    @Override
    public String toString(){
        return this.userId + " - " + this.layerID + " - "
                + this.objectType + " - "
                + this.drawAtTime + " - "
                + this.getWidth() + " - "
                + this.getHeight() + " - "
                + this.getPosition() + " - ";
    }

    public void dismissWindow(){
        if (window != null)
            window.dismiss();
    }

    /**
     * Draws the chosen shape at the current width and height with the layer's paint and hands it
     * to setRawImage, which opens the editor.
     */
    public void setShapeType(int shapeType){
        this.shapeType = shapeType;
        setRawImage(Utils.createShapeBitmap(NotepadFragment.getInstance().getApplicationContext(), this.shapeType, this.width, this.height, this.paint));
    }

    /**
     * Hit test against the unrotated box at the scaled offset; rotation is not taken into account.
     */
    public boolean containsPoint(float x, float y) {
        return x >= scaledLeft && y >= scaledTop
                && x <= scaledLeft + width && y <= scaledTop + height;
    }

    /**
     * The center is the drawable's intrinsic, unscaled size halved plus the current offset: a 300
     * by 300 drawable at left 350 and top 250 gives (500, 400).
     */
    public void updateCenter(View view, float percent) {
        float width = ((ImageView) view).getDrawable().getIntrinsicWidth();
        float height = ((ImageView) view).getDrawable().getIntrinsicHeight();
        this.centerX = width / 2 + this.left;
        this.centerY = height / 2 + this.top;
    }

}
