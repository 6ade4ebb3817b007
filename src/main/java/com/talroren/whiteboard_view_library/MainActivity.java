/*
 * Bare activity that runs the platform's creation step without setting a content view and always
 * reports its options menu as shown.
 */
package com.talroren.whiteboard_view_library;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

}
