/*
 * A RadioButton whose button drawable is drawn centred horizontally over the view, not at the
 * usual start position. setButtonDrawable keeps the drawable here rather than passing it on.
 * onDraw places and draws it after the normal drawing, with its vertical position following the
 * view's gravity.
 */
package belrotec.com.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class RadioButtonCenter extends RadioButton {
    Drawable buttonDrawable;

    public RadioButtonCenter(Context context) {
        super(context);
    }

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        // This also receives the drawable the superclass constructor applies from XML. The field
        // has no initializer, so that value survives construction.
        buttonDrawable = d;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            // Copying the view's drawable state makes the drawable show its checked or pressed
            // image.
            buttonDrawable.setState(getDrawableState());
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = buttonDrawable.getIntrinsicHeight();

            int y = 0;

            // Top and any other gravity leave y at 0. With a centred view 100 high and a drawable
            // 40 high, y is 30.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
            }

            final int width = buttonDrawable.getIntrinsicWidth();
            // With a view 200 wide and a drawable 40 wide, x is 80.
            int x = (getWidth() - width) / 2;

            buttonDrawable.setBounds(x, y, x + width, y + height);
            buttonDrawable.draw(canvas);
        }
    }
}
