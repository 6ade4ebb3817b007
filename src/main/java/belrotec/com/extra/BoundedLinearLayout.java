/*
 * A LinearLayout whose measured size can be capped: onMeasure shrinks the size in each incoming
 * measure spec to the set maximum before normal LinearLayout measuring runs. A maximum of zero or
 * less leaves that dimension unbounded.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BoundedLinearLayout extends LinearLayout {
private int maxWidth = 0, maxHeight=0;

public BoundedLinearLayout(Context context) {
super(context);
setDefaultMaxWidth();
}

public BoundedLinearLayout(Context context, AttributeSet attrs) {
super(context, attrs);
setDefaultMaxWidth();
}

public void setDefaultMaxWidth() {
}

public void setMaxWidth(int maxWidth) { 
	this.maxWidth = maxWidth;
}

public void setMaxHeight(int maxHeight) {
	this.maxHeight = maxHeight;	
}


@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	int width = MeasureSpec.getSize(widthMeasureSpec);
	// The cap applies only when the parent offers more than the maximum, and the mode is kept.
	// With maxWidth 300, an AT_MOST 500 spec becomes AT_MOST 300 and an EXACTLY 500 spec becomes
	// EXACTLY 300.
	if (maxWidth > 0 && maxWidth < width) {
	int measureMode = MeasureSpec.getMode(widthMeasureSpec);
	widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, measureMode);
	}
	
	int height = MeasureSpec.getSize(heightMeasureSpec);
	if (maxHeight > 0 && maxHeight < height) {
	int measureMode = MeasureSpec.getMode(heightMeasureSpec);
	heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, measureMode);
	}
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
}
}
