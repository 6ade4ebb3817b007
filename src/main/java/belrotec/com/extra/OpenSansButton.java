/*
 * A Button that uses the regular Open Sans typeface from whichever constructor builds it. The
 * typeface comes from the shared OpenSans cache, so the font is loaded only once.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class OpenSansButton extends Button {
	public OpenSansButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSansButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSansButton(Context context) {
		super(context);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}
}
