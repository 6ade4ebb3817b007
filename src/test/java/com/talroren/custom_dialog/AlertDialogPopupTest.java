/*
 * Checks the alert popup under Robolectric. It is built on a plain activity with the app's alert
 * layout, given a title and an OK callback, then shown and driven through its buttons. The test
 * checks what each button does to the callback list and to the dialog's visibility.
 */
package com.talroren.custom_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.talroren.extras.ICallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.R;

/** The app's alert popup: its layout inflates, and a button runs its callback and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertDialogPopupTest {

    @Test
    public void okRunsItsCallbackAndClosesButAButtonWithoutOneDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> pressed = new ArrayList<>();
        // The dialog this popup shows becomes the latest ShadowDialog, which is how the test
        // reaches its views.
        AlertDialogPopup popup = new AlertDialogPopup(activity, AlertDialogPopup.HORIZONTAL, R.layout.alert_dialog_popup);
        popup.setTitle("Terms");
        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {
            @Override
            public Object doIt(Object... objects) {
                pressed.add(objects[0]);
                return null;
            }
        });
        popup.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Cancel has no callback set, so clicking it neither runs anything nor closes the dialog.
        View cancel = dialog.findViewById(R.id.txv_btn_cancel);
        cancel.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(pressed.isEmpty());

        View ok = dialog.findViewById(R.id.txv_btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // The callback receives the button type as its first argument, exactly once, and the
        // dialog is dismissed afterwards.
        ok.performClick();
        assertEquals(1, pressed.size());
        assertEquals(AlertDialogPopup.BUTTON_TYPE.OK, pressed.get(0));
        assertFalse(dialog.isShowing());
    }
}
