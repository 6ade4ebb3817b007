package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for todddavies' ProgressWheel: a rim circle and a bar that moves on by spinSpeed degrees
 * at every draw while it spins. Unlaid out, it draws in the canvas's clip bounds.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int barLength = 60;
    private final int spinSpeed = 2;
    private int progress;
    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        // Only View sees attrs here: the library's ProgressWheel reads its colours, widths and
        // text from these styleable attributes, while this stub always uses the colours and 4dp
        // stroke set below.
        super(context, attrs);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(0xaadddddd);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(0xaa000000);
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getWidth() > 0) bounds.set(0, 0, getWidth(), getHeight());
        else bounds.set(canvas.getClipBounds());
        float inset = rimPaint.getStrokeWidth();
        float side = Math.min(bounds.width(), bounds.height()) / 2 - inset;
        RectF circle = new RectF(bounds.centerX() - side, bounds.centerY() - side, bounds.centerX() + side, bounds.centerY() + side);
        canvas.drawArc(circle, 360, 360, false, rimPaint);
        canvas.drawArc(circle, progress - 90, barLength, false, barPaint);
        if (spinning) {
            progress = (progress + spinSpeed) % 360;
            invalidate();
        }
    }
}
