/*
 * An EditText that sets the regular Open Sans typeface in each constructor. The typeface comes
 * from the OpenSans cache, so all such views share one loaded font.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OpenSanEditText extends EditText {
	public OpenSanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public OpenSanEditText(Context context) {
		super(context);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}
}
