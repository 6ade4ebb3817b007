/*
 * An Open Sans EditText that drops its focus when Back is released while the input method is
 * showing. onKeyPreIme sees the key before the input method does. Because it returns false in
 * every case, the input method still handles Back itself.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SearchBoxEditText extends EditText {
	public SearchBoxEditText(Context context) {
		super(context);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public SearchBoxEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	public SearchBoxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSans.getInstance(context).getRegularTypeface());
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release of Back counts, so one press clears focus once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
			return false;
		}
		return false;
	}
}
