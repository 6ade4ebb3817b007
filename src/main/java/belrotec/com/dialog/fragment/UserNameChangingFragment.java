/*
 * Shows a small form for editing the current user's first and last name, and passes the Done and
 * Cancel taps to callbacks set by the owner. The injector fills the view fields, then setupViews
 * prefills both edits and applies fonts, text sizes and row heights. The owner reads the typed
 * text through the two EditText getters and sizes the window with getDialogWidth and
 * getDialogHeight. On a tablet the manager updates the fragment in place; on a phone it shows it.
 */
package belrotec.com.dialog.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.utils.ScreenUtils;

public class UserNameChangingFragment extends FragmentWrapper implements View.OnClickListener{
    TextView titleView;
    Button cancelButton;
    Button doneButton;
    EditText firstNameEdit;
    EditText lastNameEdit;
    ImageView dividerLine;
    LinearLayout headerLayout;

    /**
     * Either callback may stay null, and onClick then ignores that button.
     */
    ICallback doneCallback;
    ICallback cancelCallback;
    public void setDoneCallback(ICallback callback){
        doneCallback = callback;
    }
    public void setCancelCallback(ICallback callback){
        cancelCallback = callback;
    }
    /**
     * Returns the first-name EditText, the counterpart of getLastNameEdit.
     */
    public EditText initHandler(){
        return firstNameEdit;
    }

    public EditText getLastNameEdit(){
        return lastNameEdit;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_name_changing,container,false);
    }

    @Override
    protected void onManagerChanged(IFragmentMananger manager, boolean isTablet) {
        if(isTablet){
            manager.updateFragment(FragmentsAvailable.CHANGING_USER_NAME,this);
        }else{
            manager.showFragment(FragmentsAvailable.CHANGING_USER_NAME,this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.CHANGING_USER_NAME);
    }

    @Override
    public IActionBar getActionBar() {
        return null;
    }

    @Override
    protected void setupViews() {
        // Prefill runs only when a user is loaded, otherwise both edits keep the layout's text.
        // This step, initViews and applyLayoutHeights all need the view fields bound first.
        if(LinphoneActivity.getInstance().currentUser != null){
            firstNameEdit.setText(LinphoneActivity.getInstance().currentUser.getFirstName());
            lastNameEdit.setText(LinphoneActivity.getInstance().currentUser.getLastName());
        }
        initViews();
        applyLayoutHeights();
    }
    public int getDialogWidth(){
        // Sixty percent of screen width, truncated: a width of 1080 px gives 648.
        return (int)(ScreenUtils.screenWidth*0.6);
    }
    public int getDialogHeight(){
        // Three item heights plus one spacing, matching the header and the two edit rows sized in
        // applyLayoutHeights. With itemHeight 100 and spacing 20 this gives 320.
        return ScreenUtils.itemHeight*3 + ScreenUtils.spacing*1;
    }

    public void applyLayoutHeights() {
        headerLayout.getLayoutParams().height = ScreenUtils.itemHeight;
        firstNameEdit.getLayoutParams().height = ScreenUtils.itemHeight;
        lastNameEdit.getLayoutParams().height = ScreenUtils.itemHeight;
        // Layout-param heights are in pixels, so the divider is a fixed 2 px on every density.
        dividerLine.getLayoutParams().height = 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                if(cancelCallback != null){
                    // The callback gets no arguments, so it must fetch the typed names itself, for
                    // example through getLastNameEdit.
                    cancelCallback.doIt();
                }
                break;
            case R.id.btnDone:
                if(doneCallback != null){
                    doneCallback.doIt();
                }
                break;
            default:
                break;
        }
    }

    public void initViews(){
        titleView.setTypeface(ScreenUtils.typeface);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        firstNameEdit.setTypeface(ScreenUtils.typeface);
        lastNameEdit.setTypeface(ScreenUtils.typeface);
        firstNameEdit.setGravity(Gravity.CENTER);
        lastNameEdit.setGravity(Gravity.CENTER);
        if(ScreenUtils.isTablet()){
            // Sizes are divided by scaleFactor and applied as sp. With scaleFactor 2, a phone
            // title gets 45/2 = 22.5 and its buttons 20, while a tablet title gets 20 and its
            // buttons 17.5.
            titleView.setTextSize(40.0f / ScreenUtils.scaleFactor);
       cancelButton.setTextSize(35.0f / ScreenUtils.scaleFactor);
       doneButton.setTextSize(35.0f / ScreenUtils.scaleFactor);
        }else{
            titleView.setTextSize(45.0f / ScreenUtils.scaleFactor);
       cancelButton.setTextSize(40.0f / ScreenUtils.scaleFactor);
       doneButton.setTextSize(40.0f / ScreenUtils.scaleFactor);
        }
        cancelButton.setTypeface(ScreenUtils.typeface);
        doneButton.setTypeface(ScreenUtils.typeface);
    }
}
