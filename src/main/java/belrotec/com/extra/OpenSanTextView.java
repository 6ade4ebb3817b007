/*
 * A TextView that applies the regular Open Sans typeface in every constructor. It takes the
 * typeface from the shared OpenSans cache, so the font asset is read once for all views.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSanTextView extends TextView {

	public OpenSanTextView(Context context) {
		super(context);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}
}
