/*
 * Shows a centered dialog of actions for one contact: call, message and, when showDelete is set,
 * delete. The constructor builds and sizes the dialog, binds its views and wires the buttons, so
 * setContact, the callback setters and show are called afterwards. A click uses the contact's
 * first number for call and message and fires the matching callback. Delete instead hands the
 * contact to the delete callback. Every click then dismisses the dialog.
 */
package belrotec.com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import org.linphone.core.LinphoneCall;

import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class ContactActionsPopup implements View.OnClickListener
{
    TextView titleView;
    Button callButton;
    Button messageButton;
    Button deleteButton;
    LinearLayout deleteLine;

    ICallback actionCallback;
    ICallback deleteCallback;
    Dialog dialog = null;
    LinphoneCall currentCall  = null;

    ExtendedContact contact;

    boolean showDelete = false;
    public ContactActionsPopup(Context context, boolean showDelete)
    {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_defining_caller);
        // Must follow setContentView, which creates the views that inject looks up.
        ButterKnife.inject(this, dialog);

        if(ScreenUtils.isTablet())
        {
            // Width is a third of screen width on tablets and two thirds on phones, for example
            // 720 px on a 1080 px wide phone.
            dialog.getWindow().setLayout((int)(ScreenUtils.screenWidth * 0.33333334f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }else
        {
            dialog.getWindow().setLayout((int)(ScreenUtils.screenWidth * 0.6666667f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);

        // Assigned before setupViews, which reads it.
        this.showDelete = showDelete;
        setupViews();
    }
    public void setActionCallback(ICallback callback)
    {
        actionCallback = callback;
    }

    public void setDeleteCallback(ICallback callback)
    {
        deleteCallback= callback;
    }
    public void setContact(ExtendedContact contact)
    {
        this.contact = contact;
        // setupViews ran while contact was still null, so the title is rewritten here with the
        // name.
        if(titleView != null)
            titleView.setText(Utils.getStringResource(R.string.defining_calleR_popup_title_text) + " " + ((contact != null)? contact.getName():""));
    }

    @Override
    public void onClick(View v)
    {
        String addressNumber = null;
        // contact must be set before any click; a null contact throws here.
        if(contact.getNumerosOrAddresses() != null && contact.getNumerosOrAddresses().size() > 0)
        {
            addressNumber = contact.getNumerosOrAddresses().get(0);
        }

        switch (v.getId())
        {
            case R.id.btnCall:
                // Without a number the call is skipped, but the action callback still runs.
                if(addressNumber != null)
                    LinphoneActivity.getInstance().addOutgoingAddress(addressNumber,contact.getName());

                if(actionCallback != null)
                    actionCallback.doIt();

                break;
            case R.id.btnMessage:
                // Here the callback runs before the chat opens, the reverse of the call branch.
                if(actionCallback != null)
                    actionCallback.doIt();

                if(addressNumber != null)
                {
                    // Builds a SIP URI from the first number and the main domain.
                    String address = "sip:"+addressNumber+"@"+ Constants.domain;
                    LinphoneActivity.getInstance().openChat(address);
                }
                break;
            case R.id.btnDelete:
                // The contact goes in as the only argument, which the settings fragment reads as
                // params[0].
                if(deleteCallback != null)
                    deleteCallback.doIt(contact);
                break;
        }

        // Every click, including one with an unrecognized id, ends by closing the dialog.
        dismiss();
    }
    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
    public void setupViews()
    {
        callButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // Without delete, its button and line are hidden, and the message button takes a different
        // background drawable because it is now the last button.
        if(showDelete)
        {
            deleteButton.setOnClickListener(this);
        }else
        {
            deleteButton.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
            messageButton.setBackgroundResource(com.talroren.whiteboard_view_library.R.drawable.rounded_coners_bot_selector_2);
        }

        titleView.setText(Utils.getStringResource(R.string.defining_calleR_popup_title_text) + " " + ((contact != null)? contact.getName():""));
        if(ScreenUtils.isTablet())
        {
            // Text sizes are divided by screen density. At density 2, tablet buttons get 15 and
            // the title 12.5, while phone buttons get 20 and the title 22.5.
            float size = (30f / ScreenUtils.density);

            titleView.setTextSize(25f / ScreenUtils.density);
            titleView.setTypeface(ScreenUtils.regularTypeface);


            callButton.setTextSize(size);
            callButton.setTypeface(ScreenUtils.regularTypeface);

            messageButton.setTextSize(size);
            messageButton.setTypeface(ScreenUtils.regularTypeface);

            deleteButton.setTextSize(size);
            deleteButton.setTypeface(ScreenUtils.regularTypeface);
        }else
        {
            float margin = (40f / ScreenUtils.density);

            titleView.setTextSize(45f / ScreenUtils.density);
            titleView.setTypeface(ScreenUtils.regularTypeface);

            callButton.setTextSize(margin);
            callButton.setTypeface(ScreenUtils.regularTypeface);

            messageButton.setTextSize(margin);
            messageButton.setTypeface(ScreenUtils.regularTypeface);

            deleteButton.setTextSize(margin);
            deleteButton.setTypeface(ScreenUtils.regularTypeface);
        }
    }
}
