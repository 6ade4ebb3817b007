/*
 * Callback that hands the BrowserLayer being closed to the implementer.
 */
package com.talroren.Interfaces.browser_action;

import com.talroren.objects.BrowserLayer;

public interface OnCloseBrowserListener {
	void onCloseBrowser(BrowserLayer browserLayer);
}
