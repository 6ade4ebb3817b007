/*
 * Builds and runs a centered modal popup from a layout with a title, message and six preset text
 * buttons, each tagged with a BUTTON_TYPE. The constructor inflates the layout and hides
 * everything, then callers reveal the title, message and chosen buttons. Each setButton call
 * stores the button's callback and resizes the window and buttons for the chosen style and device
 * type. rearrangeButtons can then reorder the visible buttons. A click on a registered button runs
 * its callback and then hideDialog. hideDialog nulls the view references before dismissing, so the
 * instance is not meant to be reused after that.
 */
package com.talroren.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;
import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertDialogPopup implements OnClickListener, OnTouchListener {
    /**
     * Style codes passed as iStyle. setButton only sizes and orients the layout for these two
     * values; any other value leaves the layout's own sizing.
     */
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;
    Dialog alertDialog = null;
    LinearLayout lMessage;
    /**
     * Only buttons with an entry here react to clicks; onClick ignores the others.
     */
    private Map<BUTTON_TYPE, ICallback> mapCallbacks;
    private LinearLayout layoutButtons;
    private TextView txvTitle;
    private TextView txvMessage;
    private TextView btnOK;
    private TextView btnClose;
    private TextView btnCancel;
    private TextView btnYes;
    private TextView btnNo;
    private TextView btnSave;
    private List<TextView> defaultButtonsView;
    private List<ImageView> defaultDivider;
    /**
     * Counts setButton calls. In HORIZONTAL style it sets the window width, so the width grows
     * with each added button.
     */
    private int numButtons;
    private int iStyle;
    /**
     * Set on the first ACTION_DOWN and cleared on ACTION_UP, so only one button is highlighted per
     * press.
     */
    private boolean touchLocked;
    private int LightBlueColor;

    public AlertDialogPopup(Context context, int iStyle, int layout) {// Creates
        // all
        // Conditions
        // and
        // resources
        // For
        // Showing
        // This
        // Popup
        alertDialog = new Dialog(context);
        // Window setup must come before setContentView and initViewForDialog, since findViewById
        // only finds views once the layout is inflated. The transparent ColorDrawable lets the
        // layout's own background and shape show.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setContentView(layout);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Wrap-content size holds until the first setButton call replaces it with a fixed width.
        alertDialog.getWindow()
                .setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alertDialog.setCanceledOnTouchOutside(true);
        mapCallbacks = new HashMap<>();
        initViewForDialog(alertDialog);
        numButtons = 0;
        // This later call overrides the earlier true, so a touch outside the popup does not cancel
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        // Set Default Orientation.
        this.iStyle = iStyle;
        // Button Callbacks: Touch For Color Changing
        touchLocked = false;
    }

    public AlertDialogPopup(Context context, int iStyle) {// Creates all
        // Conditions and
        // resources For
        // Showing This
        // Popup
        this(context, iStyle, R.layout.alert_popup);
    }

    public void showDialog() {// Show Popup
        alertDialog.show();
    }

    public void hideDialog() {// Hide Popup
        // References are cleared before dismiss. After this, any method that touches the buttons
        // or lists will fail, so a new instance is needed for each showing.
        DestroyAlertDialogParameters();
        alertDialog.dismiss();
    }

    /**
     * Empties the button row and re-adds the buttons in the order given. A divider goes after each
     * one except the last. For example, (NO, YES, CANCEL) gives NO, divider 0, YES, divider 1,
     * CANCEL. Dividers are taken by position in defaultDivider, not by their tag. Buttons keep the
     * visibility setButton gave them, so list only buttons that were set.
     */
    public void rearrangeButtons(BUTTON_TYPE... buttonTypes) {
        layoutButtons.removeAllViews();
        for (int iBtnOrdering = 0; iBtnOrdering < buttonTypes.length; iBtnOrdering++) {
            BUTTON_TYPE order = buttonTypes[iBtnOrdering];
            for (TextView txvButton : defaultButtonsView) {
                // Reference comparison is enough because enum constants are singletons.
                if (txvButton.getTag() == order) {
                    layoutButtons.addView(txvButton);
                    break;
                }
            }
            // The length check adds nothing beyond the last-index check. With one button no
            // divider is added either way.
            if (buttonTypes.length != 1 && iBtnOrdering != buttonTypes.length - 1) {
                ImageView Divider_View = defaultDivider.get(iBtnOrdering);
                Divider_View.setVisibility(View.VISIBLE);
                layoutButtons.addView(Divider_View);
            }
        }
    }

    /**
     * Shows the tagged button and the divider that shares its tag, then records the callback. A
     * later call with the same type replaces that type's callback. All six buttons and dividers
     * are resized on every call, hidden or not, so each call matches the latest numButtons.
     */
    private void setButton(BUTTON_TYPE buttonType, ICallback callBackMethod) {
        // ConditionCheck for Button Order(Horiz:left To Right Vert: Top To Bottom) TextView
        // first
        // Then Image
        for (TextView txvButton : defaultButtonsView) {
            if (txvButton.getTag() == buttonType) {
                txvButton.setVisibility(View.VISIBLE);
                numButtons++;
                break;
            }
        }
        for (ImageView imageView_Divider : defaultDivider) {
            if (imageView_Divider.getTag() == buttonType) {
                imageView_Divider.setVisibility(View.VISIBLE);
                break;
            }
        }
        // HashMap.put replaces any earlier callback for the same type.
        mapCallbacks.put(buttonType, callBackMethod);
        if (ScreenUtils.isTablet()) {
            if (iStyle == HORIZONTAL) {
                // Width grows with the button count. For example, two buttons with ScreenUtils.screenWidth =
                // 1000 give 2 * 0.27 * 1000 = 540 px, matching two 270 px buttons below.
                int iDialogWidth = (int) (numButtons * 0.27f * ScreenUtils.screenWidth);
                alertDialog.getWindow().setLayout(iDialogWidth, LayoutParams.WRAP_CONTENT);
                layoutButtons.setOrientation(LinearLayout.HORIZONTAL);
                layoutButtons.setGravity(Gravity.CENTER);
                for (TextView txvButton : defaultButtonsView) {
                    // Each button gets the same fixed width. Dividers are 1 px wide and 5% of
                    // screen height tall, so they sit between side-by-side buttons.
                    txvButton.getLayoutParams().width = (int) (0.27f * ScreenUtils.screenWidth);
                    txvButton.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    txvButton.setGravity(Gravity.CENTER);
                }
                for (ImageView imageView_Divider : defaultDivider) {
                    imageView_Divider.getLayoutParams().width = 1;
                    imageView_Divider.getLayoutParams().height = (int) (0.05f * ScreenUtils.screenHeight);
                }
            } else if (iStyle == VERTICAL) {
                // Vertical style uses a fixed width, 0.45 * 1000 = 450 px for a 1000 px screen,
                // whatever the button count. Buttons fill that width, and 1 px high dividers
                // separate the rows.
                int iDialogWidth = (int) (0.45f * ScreenUtils.screenWidth);
                alertDialog.getWindow().setLayout(iDialogWidth, LayoutParams.WRAP_CONTENT);
                layoutButtons.setOrientation(LinearLayout.VERTICAL);
                layoutButtons.setGravity(Gravity.CENTER);
                for (TextView txvButton : defaultButtonsView) {
                    txvButton.getLayoutParams().height = (int) (0.05f * ScreenUtils.screenHeight);
                    txvButton.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    txvButton.setGravity(Gravity.CENTER);
                }
                for (ImageView imageView_Divider : defaultDivider) {
                    imageView_Divider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    imageView_Divider.getLayoutParams().height = 1;
                }
            }
        } else {
            if (iStyle == HORIZONTAL) {
                // Same scheme with larger fractions: two buttons with ScreenUtils.screenWidth = 1000 give
                // 600 px, 300 px each.
                int iDialogWidth = (int) (numButtons * 0.3f * ScreenUtils.screenWidth);
                alertDialog.getWindow().setLayout(iDialogWidth, LayoutParams.WRAP_CONTENT);
                layoutButtons.setOrientation(LinearLayout.HORIZONTAL);
                layoutButtons.setGravity(Gravity.CENTER);
                for (TextView txvButton : defaultButtonsView) {
                    txvButton.getLayoutParams().width = (int) (0.3f * ScreenUtils.screenWidth);
                    txvButton.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    txvButton.setGravity(Gravity.CENTER);
                }
                for (ImageView imageView_Divider : defaultDivider) {
                    imageView_Divider.getLayoutParams().width = 1;
                    imageView_Divider.getLayoutParams().height = (int) (0.05f * ScreenUtils.screenHeight);
                }
            } else if (iStyle == VERTICAL) {
                // Phone vertical style: 0.6 * 1000 = 600 px wide for a 1000 px screen, with
                // buttons 7% of screen height tall.
                int iDialogWidth = (int) (0.6f * ScreenUtils.screenWidth);
                alertDialog.getWindow().setLayout(iDialogWidth, LayoutParams.WRAP_CONTENT);
                layoutButtons.setOrientation(LinearLayout.VERTICAL);
                layoutButtons.setGravity(Gravity.CENTER);
                for (TextView txvButton : defaultButtonsView) {
                    txvButton.getLayoutParams().height = (int) (0.07f * ScreenUtils.screenHeight);
                    txvButton.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    txvButton.setGravity(Gravity.CENTER);
                }
                for (ImageView imageView_Divider : defaultDivider) {
                    imageView_Divider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    imageView_Divider.getLayoutParams().height = 1;
                }
            }
        }
    }

    /**
     * All three public setters call setButton. Placement depends only on buttonType and call
     * order, not on which setter is used.
     */
    public void setNegativeButton(BUTTON_TYPE buttonType, ICallback callBackMethod) {
        setButton(buttonType, callBackMethod);
    }

    public void setNeutralButton(BUTTON_TYPE buttonType, ICallback callBackMethod) {
        setButton(buttonType, callBackMethod);
    }

    public void setPositiveButton(BUTTON_TYPE buttonType, ICallback callBackMethod) {
        setButton(buttonType, callBackMethod);
    }

    /**
     * Called once from the constructor. It caches the layout views, tags each button with its
     * type, and hides the title, message block, buttons and dividers until callers reveal them.
     * The same instance is the click and touch listener for every button, and both listeners tell
     * buttons apart by tag or id.
     */
    public void initViewForDialog(Dialog d) {
        LightBlueColor = d.getContext().getResources().getColor(R.color.light_blue_color);
        layoutButtons = (LinearLayout) d.findViewById(R.id.buttonsLayout);
        txvTitle = (TextView) d.findViewById(R.id.txv_title);
        txvTitle.setText("");
        txvTitle.setVisibility(View.GONE);
        txvMessage = (TextView) d.findViewById(R.id.txv_message);
        // The message stretches to the dialog width, which setButton fixes later.
        txvMessage.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        lMessage = (LinearLayout) d.findViewById(R.id.l_msg);
        lMessage.setVisibility(View.GONE);
        defaultButtonsView = new ArrayList<TextView>();
        btnCancel = (TextView) d.findViewById(R.id.txv_btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setOnTouchListener(this);
        btnCancel.setTag(BUTTON_TYPE.CANCEL);
        defaultButtonsView.add(btnCancel);
        btnClose = (TextView) d.findViewById(R.id.txv_btn_close);
        btnClose.setOnClickListener(this);
        btnClose.setOnTouchListener(this);
        btnClose.setTag(BUTTON_TYPE.CLOSE);
        defaultButtonsView.add(btnClose);
        btnOK = (TextView) d.findViewById(R.id.txv_btn_ok);
        btnOK.setOnClickListener(this);
        btnOK.setOnTouchListener(this);
        btnOK.setTag(BUTTON_TYPE.OK);
        defaultButtonsView.add(btnOK);
        btnYes = (TextView) d.findViewById(R.id.txv_btn_yes);
        btnYes.setOnClickListener(this);
        btnYes.setOnTouchListener(this);
        btnYes.setTag(BUTTON_TYPE.YES);
        defaultButtonsView.add(btnYes);
        btnNo = (TextView) d.findViewById(R.id.txv_btn_no);
        btnNo.setOnClickListener(this);
        btnNo.setOnTouchListener(this);
        btnNo.setTag(BUTTON_TYPE.NO);
        defaultButtonsView.add(btnNo);
        btnSave = (TextView) d.findViewById(R.id.txv_btn_save);
        btnSave.setOnClickListener(this);
        btnSave.setOnTouchListener(this);
        btnSave.setTag(BUTTON_TYPE.SAVE);
        defaultButtonsView.add(btnSave);
        // Buttons start hidden; setButton reveals only the ones the caller asks for.
        for (TextView txvButton : defaultButtonsView) {
            txvButton.setVisibility(View.GONE);
        }
        defaultDivider = new ArrayList<ImageView>();
        // Each divider is tagged with a button type, so setButton shows the divider paired with
        // that button. The list order here is the order rearrangeButtons uses to pick dividers by
        // position.
        ImageView imageView_Divider1 = (ImageView) d.findViewById(R.id.divider1);
        imageView_Divider1.setVisibility(View.GONE);
        imageView_Divider1.setTag(BUTTON_TYPE.CLOSE);
        defaultDivider.add(imageView_Divider1);
        ImageView imageView_Divider2 = (ImageView) d.findViewById(R.id.divider2);
        imageView_Divider2.setVisibility(View.GONE);
        imageView_Divider2.setTag(BUTTON_TYPE.SAVE);
        defaultDivider.add(imageView_Divider2);
        ImageView imageView_Divider3 = (ImageView) d.findViewById(R.id.divider3);
        imageView_Divider3.setVisibility(View.GONE);
        imageView_Divider3.setTag(BUTTON_TYPE.OK);
        defaultDivider.add(imageView_Divider3);
        ImageView imageView_Divider4 = (ImageView) d.findViewById(R.id.divider4);
        imageView_Divider4.setVisibility(View.GONE);
        imageView_Divider4.setTag(BUTTON_TYPE.NO);
        defaultDivider.add(imageView_Divider4);
        ImageView imageView_Divider5 = (ImageView) d.findViewById(R.id.divider5);
        imageView_Divider5.setVisibility(View.GONE);
        imageView_Divider5.setTag(BUTTON_TYPE.YES);
        defaultDivider.add(imageView_Divider5);
        ImageView imageView_Divider6 = (ImageView) d.findViewById(R.id.divider6);
        imageView_Divider6.setVisibility(View.GONE);
        imageView_Divider6.setTag(BUTTON_TYPE.CANCEL);
        defaultDivider.add(imageView_Divider6);
        float fTitleTs, fMsgTs;
        if (ScreenUtils.isTablet()) {
            fTitleTs = (float) 40;
            fMsgTs = (float) 37;
        } else {
            fTitleTs = (float) 50;
            fMsgTs = (float) 45;
        }
        txvTitle.setTypeface(ScreenUtils.regularTypeface);
        // setTextSize(float) takes scaled pixels, and the base size is divided by
        // ScreenUtils.scaleFactor. For example, a tablet title of 40 with scaleFactor 2 gives 20
        // sp. Buttons use the title size, not the message size.
        txvTitle.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        if (ScreenUtils.isTablet()) {
            txvTitle.getLayoutParams().height = (int) (0.05f * ScreenUtils.screenHeight);
        } else {
            txvTitle.getLayoutParams().height = (int) (0.06f * ScreenUtils.screenHeight);
        }
        txvMessage.setTypeface(ScreenUtils.regularTypeface);
        txvMessage.setTextSize(fMsgTs / ScreenUtils.scaleFactor);
        btnCancel.setTypeface(ScreenUtils.regularTypeface);
        btnCancel.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        btnNo.setTypeface(ScreenUtils.regularTypeface);
        btnNo.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        btnYes.setTypeface(ScreenUtils.regularTypeface);
        btnYes.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        btnOK.setTypeface(ScreenUtils.regularTypeface);
        btnOK.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        btnSave.setTypeface(ScreenUtils.regularTypeface);
        btnSave.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
        btnClose.setTypeface(ScreenUtils.regularTypeface);
        btnClose.setTextSize(fTitleTs / ScreenUtils.scaleFactor);
    }

    /**
     * Only the first button with a matching tag changes. Visibility stays as it was, so the button
     * must still be set to appear.
     */
    public void setButtonText(BUTTON_TYPE btnType, String str) {
        for (TextView view : defaultButtonsView) {
            if (btnType == view.getTag()) {
                view.setText(str);
                break;
            }
        }
    }

    public void setTitle(String title) {
        txvTitle.setText(title);
        // The title starts hidden, so setting any text also reveals it.
        txvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String msg) {
        txvMessage.setText(msg);
        lMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(Spanned msg) {
        txvMessage.setText(msg);
        // LinkMovementMethod makes link spans in the Spanned text respond to taps. The plain
        // String overload does not set it.
        txvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        lMessage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        BUTTON_TYPE button = (BUTTON_TYPE) v.getTag();
        // Buttons without a callback do nothing, and the dialog stays open. The callback runs
        // before hideDialog, so it can still read the dialog's views.
        if (mapCallbacks.containsKey(button)) {
            mapCallbacks.get(button).doIt(button);
            hideDialog();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch only handles the highlight. Returning false lets the event go on, so onClick still
        // fires on release.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            touchLocked = false;
            // After DestroyAlertDialogParameters all button fields are null together. Checking
            // btnSave stands for all six, so a late touch event does not dereference them.
            if (btnSave != null) {
                // On release every button goes back to white, not just the touched one, so no
                // highlight stays behind.
                btnCancel.setBackgroundColor(Color.WHITE);
                btnNo.setBackgroundColor(Color.WHITE);
                btnYes.setBackgroundColor(Color.WHITE);
                btnOK.setBackgroundColor(Color.WHITE);
                btnClose.setBackgroundColor(Color.WHITE);
                btnSave.setBackgroundColor(Color.WHITE);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // touchLocked keeps a second finger's ACTION_DOWN from highlighting another button
            // until an ACTION_UP clears it.
            if (!touchLocked) {
                touchLocked = true;
                if (btnSave != null) {
                    // Buttons are matched by view id here, while onClick matches them by tag.
                    if (v.getId() == btnCancel.getId()) {
                        btnCancel.setBackgroundColor(LightBlueColor);
                    } else if (v.getId() == btnNo.getId()) {
                        btnNo.setBackgroundColor(LightBlueColor);
                    } else if (v.getId() == btnYes.getId()) {
                        btnYes.setBackgroundColor(LightBlueColor);
                    } else if (v.getId() == btnOK.getId()) {
                        btnOK.setBackgroundColor(LightBlueColor);
                    } else if (v.getId() == btnClose.getId()) {
                        btnClose.setBackgroundColor(LightBlueColor);
                    } else if (v.getId() == btnSave.getId()) {
                        btnSave.setBackgroundColor(LightBlueColor);
                    }
                }
            }
        }
        return false;
    }

    public void enableAnimation() {
        // Edits the window's attribute object in place to apply the PopupAnimation style to the
        // popup's show and hide transitions.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
    }

    public void DestroyAlertDialogParameters() {
        // To Set NULL To All Elements;
        txvTitle = null;
        txvMessage = null;
        btnOK = null;
        btnClose = null;
        btnCancel = null;
        btnYes = null;
        btnNo = null;
        btnSave = null;
        // Each divider's background is cleared and its slot set to null before the list itself is
        // dropped.
        if (defaultDivider != null) {
            for (int i = 0; i < defaultDivider.size(); i++) {
                defaultDivider.get(i).setBackgroundResource(0);
                defaultDivider.set(i, null);
            }
        }
        defaultButtonsView = null;
        defaultDivider = null;
    }

    public enum BUTTON_TYPE {
        OK, CANCEL, CLOSE, YES, NO, SAVE
    }
}
