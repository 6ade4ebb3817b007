/*
 * Detects text changes caused by the context-menu paste action and reports each one to a
 * registered callback. onTextContextMenuItem raises a flag before the superclass performs the
 * paste, and the next onTextChanged clears the flag and fires the callback.
 */
package belrotec.com.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talroren.extras.ICallback;

public class AdvancedEditText extends EditText {
	/**
	 * Set only by the paste menu action and cleared by the first text change after it.
	 */
	boolean pasting = false;
	ICallback callback;
	public AdvancedEditText(Context context) {
		super(context);

	}

	public AdvancedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvancedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		switch (id) {
		case android.R.id.paste:
			pasting = true;
			break;
		}

		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {

		if (pasting) {
			// The flag is cleared before calling back, so later typing does not fire the callback
			// again.
			pasting = !pasting;
			if (callback != null) {
				callback.doIt();
			}
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	
	public void setOnPastedEventCallback(ICallback callback) {
		this.callback = callback;
	}
}
