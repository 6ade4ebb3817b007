/*
 * Draws a filled rounded square, centred in the view, whose side is the smaller of the measured
 * width and height. Corner radius and colour come from XML attributes when the attribute
 * constructor is used. The plain constructor keeps a corner radius of 0 and grey.
 */
package com.talroren.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talroren.whiteboard_view_library.R;

public class SquareCView extends View
{

	int color;
	int corner = 0;
	public SquareCView(Context context)
	{
		super(context);
		color = Color.GRAY;
	}
	
	public SquareCView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		color = Color.GRAY;
		
		TypedArray a = context.getTheme().obtainStyledAttributes(
			    attrs,
			    R.styleable.SquareCView,
			    0, 0);
		TypedArray c = context.getTheme().obtainStyledAttributes(
			    attrs,
			    R.styleable.CView,
			    0, 0);

			// Recycling in finally returns the TypedArrays even if reading an attribute throws.
			try 
			{
				corner = a.getInt(R.styleable.SquareCView_corner, 10);
				color = c.getColor(R.styleable.CView_color, Color.GRAY);
			} 
			finally 
			{
			    a.recycle();
			    c.recycle();
			}
	
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		RectF oval;
		// Writing the far edge as centre + side - side/2 keeps the side exact for odd sizes: w=100
		// and h=61 give left 50-30=20 and right 50+61-30=81, a 61-pixel square.
		if(w < h)
			oval = new RectF(w/2 - w/2, h/2 - w/2, w/2 + w - w/2, h/2 + w - w/2);
		else
			oval = new RectF(w/2 - h/2, h/2 - h/2, w/2 + h - h/2, h/2 + h - h/2);
			
		canvas.drawRoundRect(oval, corner, corner, paint);
		
		super.onDraw(canvas);
	}
	
	public void setColor(int color)
	{
		this.color = color;
		invalidate();
	}

}
