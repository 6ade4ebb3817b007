package com.talroren.custom_views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.talroren.Interfaces.OnShapeLayerFinishedListener;
import com.talroren.Interfaces.OnStickerLayerFinishedListener;
import com.talroren.Interfaces.OnTextLayerFinishedListener;
import com.talroren.custom_adaptes.DrawLayerAdapter;
import com.talroren.extras.ICallback;
import com.talroren.objects.BrowserLayer;
import com.talroren.objects.DocumentLayer;
import com.talroren.objects.DrawLayer;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.PictureLayer;
import com.talroren.objects.Point;
import com.talroren.objects.ShapeLayer;
import com.talroren.objects.StickerLayer;
import com.talroren.objects.TextLayer;
import com.talroren.socket_api.WhiteboardSocket;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;

import java.util.ArrayList;

import belrotec.com.R;

/**
 * The drawing surface of the notepad, and the overlay boards of the browser, document and map
 * layers. It keeps the layers in drawing order and draws them over its background; a touch draws a
 * free-hand stroke (or erases), or places a text in TEXT mode. Shapes, stickers and pictures are
 * placed through their layers' editors and join the board when finished. Undo and redo move the
 * drawn layers (not the browser, document and map layers) between the board and a redo list.
 * Finished layers are sent to the meeting while one is running.
 */
public class BlackBoardView extends View implements OnShapeLayerFinishedListener, OnStickerLayerFinishedListener, OnTextLayerFinishedListener {

    public enum DrawMode {
        FREE_STYLE, SHAPE, STICKER, PICTURE, TEXT
    }

    public static WhiteboardSocket whiteBoardSocket;
    /** The drawLayer name the layers are sent under. */
    public String owner = "main";
    public boolean isEraseMode;
    public int currentColor = Color.BLACK;
    public float currentStrokeWidth = 4;
    public DrawMode currentDrawMode = DrawMode.FREE_STYLE;
    /** Every layer on the board, in drawing order. */
    public ArrayList<DrawLayer> drawedPaths = new ArrayList<DrawLayer>();
    final ArrayList<DrawLayer> undoneLayers = new ArrayList<DrawLayer>();

    private int savedColor = Color.BLACK;
    private float savedStrokeWidth = 4;
    private float shapeStrokeWidth = 4;
    private DrawLayerAdapter adapter;
    private Activity activity;
    private Bitmap boardBackground;
    private Bitmap layersBitmap;
    private FreeStyleLayer stroke;
    private TextLayer editingText;
    private boolean somethingNew;
    private ICallback onNotEmptyCallback;
    private ICallback onEmptyCallback;

    public BlackBoardView(Context context) {
        super(context);
    }

    public BlackBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter sees each layer added and the board cleared. */
    public void setAdapter(DrawLayerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /** empty runs when the last drawn layer leaves the board, notEmpty when it has some. */
    public void setEmptyStateCallbacks(ICallback notEmpty, ICallback empty) {
        onNotEmptyCallback = notEmpty;
        onEmptyCallback = empty;
    }

    /** The width of the pen, or of the eraser in erase mode. */
    public void setStrokeWidth(float width) {
        currentStrokeWidth = width;
        if (!isEraseMode) {
            savedStrokeWidth = width;
        }
    }

    public float getStrokeWidth() {
        return currentStrokeWidth;
    }

    /** The last pen width, which erasing leaves alone. */
    public float getSavedStrokeWidth() {
        return savedStrokeWidth;
    }

    public void setShapeStrokeWidth(float width) {
        shapeStrokeWidth = width;
    }

    /** The pen colour; its alpha is the opacity. */
    public void setColor(int color) {
        currentColor = color;
        savedColor = color;
    }

    public int getSavedColor() {
        return savedColor;
    }

    public void setEraseModeOn(boolean on) {
        isEraseMode = on;
    }

    public void changeDrawMode(DrawMode mode) {
        currentDrawMode = mode;
    }

    /** Opens the shape editor for a new shape in the pen colour; finishing it adds it. */
    public void setShapeType(int shapeType) {
        ShapeLayer shape = new ShapeLayer(this, (int) shapeStrokeWidth, currentColor);
        shape.setOnShapeLayerFinishedListener(this);
        shape.setShapeType(shapeType);
    }

    /** Opens the sticker editor with the sticker's image and name; finishing it adds it. */
    public void setImageToCurrentLayer(Bitmap bitmap, String stickerName) {
        StickerLayer sticker = new StickerLayer(this);
        sticker.stickerName = stickerName;
        sticker.setOnStickerLayerFinishedListener(this);
        sticker.setBitmapAndShow(bitmap);
    }

    /** Opens the picture editor on the original and thumbnail files; finishing it adds it. */
    public void setImagePathToCurrentLayer(String[] paths) {
        PictureLayer picture = new PictureLayer(this) {
            @Override
            public void finishEditing(PictureLayer layer) {
                super.finishEditing(layer);
                currentDrawMode = DrawMode.FREE_STYLE;
                addLayer(layer);
            }

            @Override
            public void cancelEditing() {
                super.cancelEditing();
                currentDrawMode = DrawMode.FREE_STYLE;
            }

            /** The meeting gets the picture once it is uploaded, by its address. */
            @Override
            public void onUploadComplete(PictureLayer layer) {
                if (inMeeting()) {
                    whiteBoardSocket.sendPictureStyleDrawing(MeetingConstant.meetingId, layer.getLayerID(), "2", layer.getDrawAtTime() + "", owner, layer.toPictureStyle());
                }
            }
        };
        picture.setImagePath(paths);
    }

    public void closeBrowser(String layerId) {
        int index = Utils.indexOfLayerByName(layerId, drawedPaths);
        if (index >= 0 && drawedPaths.get(index) instanceof BrowserLayer) {
            ((BrowserLayer) drawedPaths.remove(index)).close();
        }
    }

    public void closeDocument(String layerId) {
        int index = Utils.indexOfLayerByName(layerId, drawedPaths);
        if (index >= 0 && drawedPaths.get(index) instanceof DocumentLayer) {
            ((DocumentLayer) drawedPaths.remove(index)).closeDocument();
        }
    }

    public ArrayList<DrawLayer> getListDrawingLayers() {
        return drawedPaths;
    }

    /** A drawn layer also empties the redo list and goes to the meeting. */
    public void addLayer(DrawLayer layer) {
        drawedPaths.add(layer);
        if (adapter != null) {
            adapter.addNewLayer(layer);
        }
        if (isDrawn(layer)) {
            undoneLayers.clear();
            somethingNew = true;
            send(layer);
        }
        changed();
    }

    public void undo() {
        for (int i = drawedPaths.size() - 1; i >= 0; i--) {
            if (isDrawn(drawedPaths.get(i))) {
                DrawLayer layer = drawedPaths.remove(i);
                undoneLayers.add(layer);
                somethingNew = true;
                if (inMeeting()) {
                    whiteBoardSocket.undo(layer.getLayerID());
                }
                changed();
                return;
            }
        }
    }

    public void redo() {
        if (!undoneLayers.isEmpty()) {
            DrawLayer layer = undoneLayers.remove(undoneLayers.size() - 1);
            drawedPaths.add(layer);
            somethingNew = true;
            if (inMeeting()) {
                whiteBoardSocket.redo(layer.getLayerID());
            }
            changed();
        }
    }

    /** Removes the drawn layers; the browser, document and map layers stay. */
    public void clear() {
        for (int i = drawedPaths.size() - 1; i >= 0; i--) {
            if (isDrawn(drawedPaths.get(i))) {
                drawedPaths.remove(i);
            }
        }
        undoneLayers.clear();
        stroke = null;
        somethingNew = false;
        if (adapter != null) {
            adapter.clear();
        }
        changed();
    }

    public void destroy() {
        drawedPaths.clear();
        undoneLayers.clear();
        stroke = null;
        boardBackground = null;
        layersBitmap = null;
    }

    /** Drawn stretched under the layers; null for none. */
    public void setBoardBackground(Bitmap background) {
        boardBackground = background;
        invalidate();
    }

    /** The board as it shows: background (white without one) and layers. */
    public Bitmap getBoardImage() {
        Bitmap layers = getOnlyBoardImage();
        if (layers == null) {
            return null;
        }
        Bitmap image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        drawBackground(canvas);
        canvas.drawBitmap(layers, 0, 0, null);
        return image;
    }

    /** The layers alone on a transparent image, or null before the board has a size. */
    public Bitmap getOnlyBoardImage() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        return Utils.createLayersBitmap(drawedPaths, getWidth(), getHeight());
    }

    /**
     * Saves the board image to the pictures folder under fileName (JPEG, or PNG for a .png name)
     * and returns its path, "" if nothing was written. notify shows where it went.
     */
    public String saveToLibrary(Context context, String fileName, boolean notify) {
        String path = Utils.saveBitmapToPictures(context, getBoardImage(), fileName,
                fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        if (!path.equals("")) {
            somethingNew = false;
            if (notify) {
                Toast.makeText(context, context.getString(R.string.Saved_to) + " " + path, Toast.LENGTH_SHORT).show();
            }
        }
        return path;
    }

    /** Whether something was drawn, undone or redone since the last save or clear. */
    public boolean isHavingSomethingsNew() {
        return somethingNew;
    }

    public boolean isEmptyBoard() {
        for (DrawLayer layer : drawedPaths) {
            if (isDrawn(layer)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (editingText != null) {
                    editingText.finish();
                    editingText = null;
                    return true;
                }
                if (currentDrawMode == DrawMode.TEXT) {
                    editingText = new TextLayer(this, x, y, currentColor, 24 * ScreenUtils.density);
                    editingText.setOnTextLayerFinishedListener(this);
                    editingText.showEditor();
                    currentDrawMode = DrawMode.FREE_STYLE;
                    return true;
                }
                // A shape, sticker or picture editor closed without placing leaves its mode behind
                currentDrawMode = DrawMode.FREE_STYLE;
                stroke = new FreeStyleLayer(isEraseMode ? Utils.createStrokePaint(currentStrokeWidth, 255, 0, true)
                        : Utils.createStrokePaint(currentStrokeWidth, Color.alpha(currentColor), currentColor, false));
                stroke.setEraseMode(isEraseMode);
                stroke.startStroke(new Point(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        stroke.addPoint(new Point(event.getHistoricalX(i), event.getHistoricalY(i)));
                    }
                    stroke.addPoint(new Point(x, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    FreeStyleLayer done = stroke;
                    stroke = null;
                    done.addPoint(new Point(x, y));
                    done.finish();
                    done.updatePeriod();
                    addLayer(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        drawBackground(canvas);
        // The layers are drawn on an image of their own, so that the eraser clears strokes and not
        // the background
        if (layersBitmap == null || layersBitmap.getWidth() != getWidth() || layersBitmap.getHeight() != getHeight()) {
            layersBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        layersBitmap.eraseColor(Color.TRANSPARENT);
        Canvas layers = new Canvas(layersBitmap);
        for (DrawLayer layer : drawedPaths) {
            layer.draw(layers);
        }
        if (stroke != null) {
            stroke.draw(layers);
        }
        canvas.drawBitmap(layersBitmap, 0, 0, null);
    }

    @Override
    public void onShapeLayerFinished(ShapeLayer shapeLayer) {
        currentDrawMode = DrawMode.FREE_STYLE;
        addLayer(shapeLayer);
    }

    /** Reported when the shape editor is cancelled. */
    @Override
    public void onShapeLayerSaved(ShapeLayer shapeLayer) {
        currentDrawMode = DrawMode.FREE_STYLE;
    }

    @Override
    public void onStickerLayerFinished(StickerLayer stickerLayer) {
        currentDrawMode = DrawMode.FREE_STYLE;
        addLayer(stickerLayer);
    }

    @Override
    public void onTextLayerFinished(TextLayer textLayer) {
        addLayer(textLayer);
    }

    private void drawBackground(Canvas canvas) {
        if (boardBackground != null) {
            canvas.drawBitmap(boardBackground, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    private void changed() {
        invalidate();
        ICallback callback = isEmptyBoard() ? onEmptyCallback : onNotEmptyCallback;
        if (callback != null) {
            callback.doIt();
        }
    }

    /** Layers drawn on the board, as against the browser, document and map windows. */
    private static boolean isDrawn(DrawLayer layer) {
        return layer instanceof FreeStyleLayer || layer instanceof PictureLayer || layer instanceof ShapeLayer
                || layer instanceof StickerLayer || layer instanceof TextLayer;
    }

    private static boolean inMeeting() {
        return whiteBoardSocket != null && MeetingConstant.meetingId != null && !MeetingConstant.meetingId.equals("");
    }

    private void send(DrawLayer layer) {
        if (!inMeeting()) {
            return;
        }
        String meetingId = MeetingConstant.meetingId;
        String time = layer.getDrawAtTime() + "";
        if (layer instanceof FreeStyleLayer) {
            FreeStyleLayer freeStyle = (FreeStyleLayer) layer;
            whiteBoardSocket.sendFreeStyleDrawing(meetingId, layer.getLayerID(), "1", time, owner, freeStyle.buildFreeStyle(freeStyle.isEraseMode()));
        } else if (layer instanceof ShapeLayer) {
            whiteBoardSocket.sendShapeDrawing(meetingId, layer.getLayerID(), "12", time, owner, ((ShapeLayer) layer).toShapeStyle());
        } else if (layer instanceof StickerLayer) {
            whiteBoardSocket.sendStickerDrawing(meetingId, layer.getLayerID(), "14", time, owner, ((StickerLayer) layer).toStyle());
        } else if (layer instanceof TextLayer) {
            whiteBoardSocket.sendTextDrawing(meetingId, layer.getLayerID(), "13", time, owner, ((TextLayer) layer).toStyle());
        }
    }
}
