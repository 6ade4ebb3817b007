package com.talroren.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talroren.extras.ICallback;

/**
 * One-line text field that reports a hardware Enter key to a callback and can take the focus
 * together with the soft keyboard.
 */
public class ClearableEditText extends EditText
{
	private ICallback onKeyEnterPressed;

	public ClearableEditText(Context context)
	{
		super(context);
	}

	public ClearableEditText(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public ClearableEditText(Context context, AttributeSet attributeSet, int def)
	{
		super(context, attributeSet, def);
	}

	/**
	 * A null callback lets Enter through to the editor action listener.
	 */
	public void setOnKeyEnterPressed(ICallback onKeyEnterPressed)
	{
		this.onKeyEnterPressed = onKeyEnterPressed;
	}

	public void requestTextViewFocus()
	{
		setFocusableInTouchMode(true);
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (onKeyEnterPressed != null && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			onKeyEnterPressed.doIt(getText().toString());
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
