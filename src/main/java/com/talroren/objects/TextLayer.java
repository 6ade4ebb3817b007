package com.talroren.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talroren.Interfaces.OnTextLayerFinishedListener;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.Utils;

import whiteboard.message.model.TextStyle;
import whiteboard.message.request.RequestSendDrawing;

/**
 * A text of objectType 13. It is typed in an editor placed on the board at the layer's position;
 * once finished, the text is drawn as an image there.
 */
public class TextLayer extends DrawLayer {
    private static final long serialVersionUID = 1L;

    /** Places the editor: (view, left, top, width, height). */
    private static ICallback addCallback;
    /** Takes the editor away again: (view). */
    private static ICallback removeCallback;

    public float left;
    public float top;
    private String text = "";
    private int color;
    private float textSize;
    private int style = Typeface.NORMAL;
    private transient Bitmap image;
    private transient EditText editText;
    private OnTextLayerFinishedListener onTextLayerFinishedListener;

    public static void setAddCallback(ICallback callback) {
        addCallback = callback;
    }

    public static void setRemoveCallback(ICallback callback) {
        removeCallback = callback;
    }

    public TextLayer(View containView, float left, float top, int color, float textSize) {
        objectType = 13;
        this.containView = containView;
        this.left = left;
        this.top = top;
        this.color = color;
        this.textSize = textSize;
    }

    /** A text that another member of the meeting wrote, scaled from base resolution to this board. */
    public static TextLayer fromRequestDrawing(RequestSendDrawing<TextStyle> request) {
        TextStyle data = request.getData();
        TextLayer layer = new TextLayer(null, data.getLeft() * NotepadFragment.scaleRate, data.getTop() * NotepadFragment.scaleRate,
                Color.parseColor("#" + data.getColor()), data.getFontSize() * NotepadFragment.scaleRate);
        layer.userId = Long.valueOf(request.getUserID());
        layer.layerID = request.getObjectID();
        layer.drawAtTime = Double.valueOf(request.getDrawAtTime());
        layer.drawLayer = request.getDrawLayer();
        layer.text = data.getText();
        layer.style = data.getStyle();
        layer.image = Utils.createTextBitmap(layer.text, layer.textSize, layer.color, layer.style);
        return layer;
    }

    public void setOnTextLayerFinishedListener(OnTextLayerFinishedListener onTextLayerFinishedListener) {
        this.onTextLayerFinishedListener = onTextLayerFinishedListener;
    }

    /**
     * The editor reaches from the layer's position to the board's right edge. Done on the keyboard
     * finishes it.
     */
    public void showEditor() {
        editText = new EditText(containView.getContext());
        editText.setTextColor(color);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                finish();
                return true;
            }
        });
        if (addCallback != null) {
            addCallback.doIt(editText, (int) left, (int) top, (int) (containView.getWidth() - left), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        editText.requestFocus();
    }

    /**
     * Takes the editor away and draws its text. The listener hears of it only when there is text.
     */
    public void finish() {
        if (editText == null) {
            return;
        }
        text = editText.getText().toString();
        if (removeCallback != null) {
            removeCallback.doIt(editText);
        }
        editText = null;
        image = Utils.createTextBitmap(text, textSize, color, style);
        if (image != null && onTextLayerFinishedListener != null) {
            onTextLayerFinishedListener.onTextLayerFinished(this);
        }
    }

    /**
     * Converts back to base resolution; the colour drops its alpha.
     */
    public TextStyle toStyle() {
        float width = image != null ? image.getWidth() : 0;
        float height = image != null ? image.getHeight() : 0;
        return new TextStyle(top / NotepadFragment.scaleRate, left / NotepadFragment.scaleRate, width / NotepadFragment.scaleRate,
                height / NotepadFragment.scaleRate, text, style, 0, 1, String.format("%06X", 0xFFFFFF & color),
                (int) (textSize / NotepadFragment.scaleRate));
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null && isVisible) {
            canvas.drawBitmap(image, left, top, null);
        }
    }
}
