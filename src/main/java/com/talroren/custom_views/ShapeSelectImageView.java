/*
 * Draws one shape across the whole view with a round-jointed outline paint on a white background,
 * and adds an outline rectangle over it while the view is selected. init builds both paints once
 * from resources. setColor and setSelected change state that onDraw reads, then request a redraw.
 * The shape itself is drawn by Utils.drawShape, which receives the shape type and the view's
 * measured bounds. doDestroy drops the paints, so it belongs after the view's last draw.
 */
package com.talroren.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

@SuppressLint("DrawAllocation")
public class ShapeSelectImageView extends ViewGroup
{

	
	private  	boolean isSelected;
	private	 	Paint paint;
	private 	int color_2;
	int []   	location;
	private 	int width, selectedWidth;
	private 	Rect selectedRect;
	private 	int selectedColor;
	private 	Paint selectedPaint;
	private 	int shapeType = 0;
	
	public ShapeSelectImageView(Context context)
	{
		super(context);
		init(context);
	}
	
	public ShapeSelectImageView(Context context, AttributeSet attributeSet, int def)
	{
		super(context, attributeSet, def);
		init(context);
	}
	
	public ShapeSelectImageView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		init(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		drawShape(canvas);
		
		
		if(isSelected)
		{
			// The bottom edge is raised by selectedWidth, so a 100x80 view with selectedWidth 4
			// gets an outline from (0,0) to (100,76).
			Rect rect = new Rect(0 , 0, 
					0  + getMeasuredWidth(), 0  + getMeasuredHeight() - selectedWidth);
			
			selectedRect = rect;
		
			canvas.drawRect(rect, selectedPaint);
		}
			
		super.onDraw(canvas);
	}
	
	/**
	 * Positions no children, because the view only paints itself in onDraw.
	 */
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
	
	private void drawShape(Canvas canvas)
	{
		// The bounds start at (0,0) and span the measured size, so the shape scales with the view.
		Utils.drawShape(getContext(), shapeType, 0, 0, getMeasuredWidth(), getMeasuredHeight(), paint, canvas);
	}
	
	private void init(Context context)
	{
		isSelected	=	false;
		
		// Both strokes take their width from the same integer resource, and getStrokeWidth reports
		// that value.
		width		=	context.getResources().getInteger(R.integer.width_selected);
		selectedWidth=	context.getResources().getInteger(R.integer.width_selected);
		color_2 	=	context.getResources().getColor(R.color.color_1_1);
		// The square integer resource is the starting shape until setShape replaces it.
		shapeType	=	this.getResources().getInteger(R.integer.square);
		paint 		=	new Paint();
		
		paint.setColor(color_2);
 		paint.setStrokeWidth(width);
 		paint.setStrokeCap(Paint.Cap.ROUND);
 		paint.setStrokeJoin(Paint.Join.ROUND);
 		paint.setStyle(Paint.Style.STROKE);
 		
 		// Setting a background also makes Android run onDraw for this ViewGroup.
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

	
	public void setShape(int shape)
	{
		// There is no invalidate here, so the new shape shows only on the next redraw.
		this.shapeType = shape;
	}

	public int getShape()
	{
		return this.shapeType;
	}
	/**
	 * @return the width
	 */
	public int getStrokeWidth()
	{
		return width;
	}

	/**
	 * Does nothing; the stroke width of this view is fixed.
	 */
	public void setStrokeWidth(int width)
	{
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
		
		// The paint is updated as well, because onDraw reads the paint and not color_2.
		paint.setColor(color_2);
		
		invalidate();
	}
	
	/**
	 * onDraw reads both paints, so call this only after the view will no longer be drawn.
	 */
	public void doDestroy()
	{
		paint		=  null;
		selectedPaint = null;
		selectedRect = null;
	}
}
