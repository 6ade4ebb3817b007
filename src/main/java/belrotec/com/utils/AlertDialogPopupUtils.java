/*
 * Shows one-button popups built on AlertDialogPopup with the popup_error_dialog layout in vertical
 * orientation. When no LinphoneActivity instance exists, each method falls back to built-in
 * English title and button text; otherwise it loads localized strings from that instance. Each
 * then wires the CLOSE button to a callback that hides the same popup, and finally shows it.
 * showErrorDialog can also restart the login flow when the dialog is closed.
 */
package belrotec.com.utils;

import android.content.Context;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.AlertDialogPopup.BUTTON_TYPE;
import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.app.App;

public class AlertDialogPopupUtils {
	public static void showErrorDialog(Context context, String message, final boolean refreshOnClose){
		String title = "Error";
		String btnClose = "Close";
		
		// Without an activity instance, the English defaults above stay in use.
		if(LinphoneActivity.getInstance() != null) {
			title = LinphoneActivity.getInstance().getString(R.string.alert);
			btnClose = LinphoneActivity.getInstance().getString(R.string.lbl_close);
		}
		
        // Declared final so the anonymous callback can reach it and close this exact popup.
        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        popup.setTitle(title);
        popup.setMessage(message);

        popup.setPositiveButton(BUTTON_TYPE.CLOSE, new ICallback() {
            
			@Override
			public Object doIt(Object... params) {
				// The login flow starts before the popup is hidden, and the activity is looked up
				// again when the button is clicked.
				if(refreshOnClose)

					LinphoneActivity.getInstance().startLoginFlow(true);
				popup.hideDialog();
				return null;
			}
        });
        popup.setButtonText(BUTTON_TYPE.CLOSE, btnClose);
        popup.showDialog();
	}

	/**
	 * Same flow as showErrorDialog, but the close button only hides the popup.
	 */
	public static void showMessageDialog(Context context, String message){
		String title = "Message";
		String btnClose = "Close";
		
		if(LinphoneActivity.getInstance() != null) {
			title = LinphoneActivity.getInstance().getString(R.string.message);
			btnClose = LinphoneActivity.getInstance().getString(R.string.lbl_close);
		}
		
        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        
        popup.setTitle(title);
        popup.setMessage(message);

        popup.setPositiveButton(BUTTON_TYPE.CLOSE, new ICallback() {
            
			@Override
			public Object doIt(Object... params) {
				popup.hideDialog();
				return null;
			}
        });
        popup.setButtonText(BUTTON_TYPE.CLOSE, btnClose);
        popup.showDialog();
	}
	
	/**
	 * Unlike the two methods above, the caller supplies the title, so only the button text depends
	 * on the activity instance.
	 */
	public static void showAlertDialog(Context context, String title, String message){
		String btnClose = "Close";
		
		if(LinphoneActivity.getInstance() != null) {
			btnClose = LinphoneActivity.getInstance().getString(R.string.lbl_close);
		}
		
        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        
        popup.setTitle(title);
        popup.setMessage(message);

        popup.setPositiveButton(BUTTON_TYPE.CLOSE, new ICallback() {
            
			@Override
			public Object doIt(Object... params) {
				popup.hideDialog();
				return null;
			}
        });
        
        popup.setButtonText(BUTTON_TYPE.CLOSE, btnClose);
        popup.showDialog();
	}
	
	/**
	 * Builds the same popup as showAlertDialog, with a caller-supplied title and message.
	 */
	public static void showInfoDialog(Context context, String title, String message){		
        String btnClose = "Close";

        if(LinphoneActivity.getInstance() != null) {
			btnClose = LinphoneActivity.getInstance().getString(R.string.lbl_close);
		}
		
        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        
        popup.setTitle(title);
        popup.setMessage(message);
        
        popup.setPositiveButton(BUTTON_TYPE.CLOSE, new ICallback() {            
			@Override
			public Object doIt(Object... params) {
				popup.hideDialog();
				return null;
			}
        });
        
        popup.setButtonText(BUTTON_TYPE.CLOSE, btnClose);
       
        popup.showDialog();
	}
	
	/**
	 * The message comes from App.getAppResources rather than from the activity, so it is loaded
	 * even when the title falls back to the English default.
	 */
	public static void showCallFailureDialog(Context context) {
		String title = "Call Failure";
		String btnClose = "Close";

        if(LinphoneActivity.getInstance() != null) {
			title = LinphoneActivity.getInstance().getString(R.string.lblDialogAlertTitle);
      	    btnClose = LinphoneActivity.getInstance().getString(R.string.lbl_close);
		}
		
        final AlertDialogPopup popup = new AlertDialogPopup(context, AlertDialogPopup.VERTICAL, R.layout.popup_error_dialog);
        
        popup.setTitle(title);
        popup.setMessage(App.getAppResources().getString(R.string.lbl_call_fail));
        
        popup.setPositiveButton(BUTTON_TYPE.CLOSE, new ICallback() {            
			@Override
			public Object doIt(Object... params) {
				popup.hideDialog();
				return null;
			}
        });
        
        popup.setButtonText(BUTTON_TYPE.CLOSE, btnClose);
       
        popup.showDialog();
	}
}
