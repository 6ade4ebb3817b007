/*
 * Draws a preview of one stroke width with a selection outline while selected. It shows either a
 * solid bar whose height is width as a fraction of maxWidth or, in phone style, a solid circle.
 * init reads width, maxWidth, selection width, colour and style from XML attributes. Without
 * attributes, it falls back to integer and colour resources. Setters store the new value and
 * invalidate so that onDraw picks it up. doDestroy drops the paints and rectangles, so it belongs
 * after the last draw.
 */
package com.talroren.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.talroren.whiteboard_view_library.R;

@SuppressLint("DrawAllocation")
public class StrokeWidthSelectImageView extends ViewGroup 
{
	private  boolean isSelected;
	private  boolean lastSelected;
	private Paint paint;
	private Rect rect;
	private int color_2;
	int []   location;
	private int width, maxWidth, selectedWidth;
	private Rect selectedRect;
	private int selectedColor;
	private Paint selectedPaint;
	boolean  isUsingPhoneStyle = false;
	

	
	public StrokeWidthSelectImageView(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public StrokeWidthSelectImageView(Context context, AttributeSet attributeSet, int def)
	{
		super(context, attributeSet, def);
		init(context, attributeSet);
	}
	
	public StrokeWidthSelectImageView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		init(context, attributeSet);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{

		if(!isUsingPhoneStyle)
		{
			// The bar rests selectedWidth above the bottom and grows upward in proportion to
			// width/maxWidth, so maxWidth must be positive. With height 100, width 2, maxWidth 10
			// and selectedWidth 4, the top is 100-20-4=76 and the bottom is 96.
			Rect rect = new Rect(0 , getMeasuredHeight() -(int)(((1.0f *width)/maxWidth) * getMeasuredHeight()) - selectedWidth, 
					0  + getMeasuredWidth(), 0  + getMeasuredHeight() - selectedWidth);
			
			this.rect = rect;
			
			// The selection outline covers the whole view except a strip of selectedWidth at the
			// bottom, and it is drawn after the bar so it sits on top.
			Rect selectedRect = new Rect(0 , 0, 
					0  + getMeasuredWidth(), 0  + getMeasuredHeight() - selectedWidth);
			
			this.selectedRect = selectedRect;
			
			canvas.drawRect(rect, paint);
			
			if(isSelected)
				canvas.drawRect(selectedRect, selectedPaint);
		}
		else
		{
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			// The circle fits the shorter side: a 60x80 view gets centre (30,40) and radius 30,
			// and the selection ring of radius 28 sits just inside it.
			canvas.drawCircle(w/2, h/2, w < h ? w/2 : h/2, paint);
			
			if(isSelected)
			{
				canvas.drawCircle(w/2, h/2, w < h ? w/2 - 2 : h/2 - 2, selectedPaint);
			}
		}
			
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4)
	{
		
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void init(Context context, AttributeSet attr)
	{
		isSelected	 =	false;
		lastSelected =	false;
		isUsingPhoneStyle = false;
		
		// The one-argument constructor passes null here, so views built in code take only the
		// resource defaults below.
		if(attr != null)
		{
			TypedArray a = context.getTheme().obtainStyledAttributes(
				    attr,
				    R.styleable.StrokeWidthSelectImageView,
				    0, 0);

				try 
				{
					color_2 =	a.getColor(R.styleable.CView_color, context.getResources().getColor(R.color.color_1_1));

					// Each attribute falls back to the same resource that the no-attribute branch
					// uses.
					selectedWidth=	a.getInteger(R.styleable.StrokeWidthSelectImageView_selectedWidth, context.getResources().getInteger(R.integer.width_selected));
					width		=	a.getInteger(R.styleable.StrokeWidthSelectImageView_width, context.getResources().getInteger(R.integer.width_1));
					maxWidth	=	a.getInteger(R.styleable.StrokeWidthSelectImageView_maxWidth, context.getResources().getInteger(R.integer.width_5));
					isUsingPhoneStyle = a.getBoolean(R.styleable.StrokeWidthSelectImageView_usingPhoneStyle, false);

				} 
				finally 
				{
				    a.recycle();
				}
		}
		else
		{
			width=	context.getResources().getInteger(R.integer.width_1);
			selectedWidth=	context.getResources().getInteger(R.integer.width_selected);
			maxWidth=	context.getResources().getInteger(R.integer.width_5);
			color_2 =	context.getResources().getColor(R.color.color_1_1);
		}

		// This paint keeps the default fill style, so the bar and the circle are solid, and only
		// selectedPaint strokes.
		paint 		=	new Paint();
		
		paint.setColor(color_2);
 		paint.setStrokeWidth(width);
 		paint.setStrokeCap(Paint.Cap.ROUND);
 		paint.setStrokeJoin(Paint.Join.ROUND);
 		
 		setBackgroundColor(0xffffffff);
 		
 		location = new int[2];
 		getLocationOnScreen(location);
 				
		selectedColor = context.getResources().getColor(R.color.note_pad_blue);

		selectedPaint = new Paint();
		
		selectedPaint.setColor(selectedColor);
		selectedPaint.setStrokeWidth(selectedWidth);
		selectedPaint.setStrokeCap(Paint.Cap.ROUND);
		selectedPaint.setStrokeJoin(Paint.Join.ROUND);
		selectedPaint.setStyle(Paint.Style.STROKE);
		
	}

	
	/**
	 * @return the width
	 */
	public int getStrokeWidth()
	{
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setStrokeWidth(int width)
	{
		// This changes the bar height in onDraw, while paint's stroke width keeps the value from
		// init.
		this.width = width;
		invalidate();
		
	}
	
	/**
	 * @return the isSelected
	 */
	@Override
	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * @param isSelected the isSelected to set
	 */
	@Override
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
		
		invalidate();
	}

	

	/**
	 * @return the lastSelected
	 */
	public boolean isLastSelected()
	{
		return lastSelected;
	}

	/**
	 * @param lastSelected the lastSelected to set
	 */
	public void setLastSelected(boolean lastSelected)
	{
		this.lastSelected = lastSelected;
		
		invalidate();
	}

	/**
	 * @return the color
	 */
	public int getColor()
	{
		return color_2;
	}

	/**
	 * @param color the color to set
	 */
	public void setColor(int color)
	{
		this.color_2 = color;
		
		paint.setColor(color);
		
		invalidate();
	}
	
	/**
	 * onDraw reads both paints, so call this only after the view will no longer be drawn.
	 */
	public void doDestroy()
	{
		rect		=  null;
		selectedRect = null;
		paint		=  null;
		selectedPaint = null;
	}
}
