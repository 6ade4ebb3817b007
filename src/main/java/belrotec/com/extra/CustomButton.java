/*
 * A compound button made of a label and a right-hand icon, inflated from a layout into this
 * LinearLayout. init inflates and binds the children, then applies the XML label text and icon. It
 * keeps the icon's width-to-height ratio so that onMeasure can size the icon to the button's
 * height. The ready flag makes setText and setTextSize do nothing until the children exist.
 */
package belrotec.com.extra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import belrotec.com.R;

public class CustomButton extends LinearLayout {

	@InjectView(R.id.txvContents)
	TextView label;
	@InjectView(R.id.imgvDrawableRight)
	ImageView icon;
	/**
	 * The icon's width divided by its height. It stays 1 when no attributes are given, which gives
	 * a square icon.
	 */
	float aspectRatio = 1;
	/**
	 * False until init has inflated and bound the children; the setters below check it before
	 * touching label.
	 */
	boolean ready = false;

	public CustomButton(Context context) {
		super(context);

		init(context, null);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attribs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true puts the layout's views directly under this button, so the bind that
		// follows can find them.
		inflater.inflate(R.layout.custom_button, this, true);
		ButterKnife.inject(this);

		if (attribs != null) {
			applyAttributes(context, attribs);
		}
		ready = true;
	}

	private void applyAttributes(Context context, AttributeSet attribs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attribs, R.styleable.CustomButton, 0, 0);

		try {
			// Fixed positions in the styleable array: 0 is read as the label text and 1 as the
			// icon drawable.
			int indexLabel = 0;
			String labelStr = a.getString(indexLabel);
			label.setText(labelStr);

			int indexIcon = 1;
			Drawable iconDrawable = a.getDrawable(indexIcon);
			icon.setImageDrawable(iconDrawable);

			// Needs the icon attribute, because without it iconDrawable is null here. The sizes
			// are divided as floats, so a 48x32 icon gives a ratio of 1.5.
			aspectRatio = (float) iconDrawable.getIntrinsicWidth() / iconDrawable.getIntrinsicHeight();

		} finally {
			// Recycling sits in finally, so the TypedArray is released even when reading throws.
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The icon height follows the height spec and the width follows the ratio plus 4 pixels,
		// so a ratio of 1.5 and a height of 40 give 64 by 40. The children were already measured
		// by super.onMeasure, so the new size takes effect on a later pass.
		icon.getLayoutParams().width = (int) (aspectRatio * MeasureSpec.getSize(heightMeasureSpec)) + 4;
		icon.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec);
	}

	public void setTextSize(float size) {
		if (ready) {
			label.setTextSize(size);
		}
	}

	public void setText(String text) {
		if (ready) {
			label.setText(text);
		}
	}
}
