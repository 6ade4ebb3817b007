/*
 * Sizes an ImageView to the full width its parent offers and a height that keeps the drawable's
 * aspect ratio; with no drawable it measures like a plain ImageView.
 */
package belrotec.com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitWidthImageView extends ImageView{

	public FitWidthImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public FitWidthImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public FitWidthImageView(Context context){
		super(context);
	}

	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getDrawable() == null) {
		     super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 } else {
			// keep the drawable's aspect ratio at the available width
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, 300 px offered and a 200x100 drawable give 300*100/200 = 150;
			// multiplying first keeps integer precision.
			int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
			 setMeasuredDimension(width, height);
	     }
	 }
}
