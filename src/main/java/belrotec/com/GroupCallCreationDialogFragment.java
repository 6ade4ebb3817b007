/*
 * A dialog for picking contacts for a group call. On tablets the constructor sizes the dialog, and
 * it always creates the members fragment with an empty starting list. initContent adds a close
 * button and a proceed or done control. That control's listener reads the selected contacts,
 * passes them to the optional callback and dismisses the dialog. Placement and sizes differ
 * between tablets and phones.
 */
package belrotec.com;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.dialog.fragment.MessageGroupAddMoreMembersFragment;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.models.ExtendedContact;

public class GroupCallCreationDialogFragment extends DialogFragmentWrapper
{
	static GroupCallCreationDialogFragment instance = null;


	MessageGroupAddMoreMembersFragment membersFragment;
	public static boolean isShowing()
	{
		if(instance!=null)
		{
			return instance.isDialogShown();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Each call replaces the static instance, so isShowing reports only on the most recently
	 * created dialog.
	 */
	public static GroupCallCreationDialogFragment create()
	{
		instance = new GroupCallCreationDialogFragment();
		return instance;
	}
	
	public GroupCallCreationDialogFragment()
	{
		super(App.getAppResources().getString(R.string.call_member_selection_title));
		// On phones, width and height keep the wrapper's values.
		if(ScreenUtils.isTablet())
		{
			// Two thirds of the screen width and 60% of its height; a 1200x1920 screen gives
			// 800x1152.
			width = (int) (0.6666667f* ScreenUtils.screenWidth);
			height = (int) (ScreenUtils.screenHeight * 0.6);
		}
		membersFragment = new MessageGroupAddMoreMembersFragment(new ArrayList<ExtendedContact>());
	}
	
	/**
	 * Optional; when it is null, proceeding just dismisses without passing the contacts anywhere.
	 */
	ICallback callback;
	public void setCallback(ICallback callback)
	{
		this.callback = callback;
	}

	@Override
	protected void initContent(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.dialog_close_button, null);
		View closeButton = ButterKnife.findById(view, R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// The close button sits in the right options bar on tablets and in the left one on phones.
		if(ScreenUtils.isTablet())
		{
			optionsRightLayout.addView(view);
		}
		else
		{
			optionsLeftLayout.addView(view);
		}
		// The base height is 8% of the screen height on phones and 4.5% on tablets; for 1920 px
		// that is 153 or 86. The close button is a square a third of that size, 51 or 28.
		int heightt = (int) (0.08f*ScreenUtils.screenHeight);
		if(ScreenUtils.isTablet())
		{
			heightt = (int) (0.045f*ScreenUtils.screenHeight);
		}
		closeButton.getLayoutParams().width = (int)( .333333333f*heightt);
		closeButton.getLayoutParams().height = (int)( .333333333f*heightt);
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The selection is read at click time, so it reflects the members fragment's state
				// when the button is pressed.
				List<ExtendedContact> list = membersFragment.getSelectedContacts();
				if(callback!=null)
				{
					callback.doIt(list);
				}
				dismiss();
			}
		};
		if(ScreenUtils.isTablet())
		{
			view = inflater.inflate(R.layout.dialog_proceed_button, null);
			ImageView proceedButton = ButterKnife.findById(view, R.id.imgvProceed);
			proceedButton.setOnClickListener(listener);
			// The width keeps a 332:70 ratio to the height; with heightt 86 the height is 81 and
			// the width is 387.
			proceedButton.getLayoutParams().width = (int)(0.95f*heightt*332/70);
			proceedButton.getLayoutParams().height = (int)(0.95f*heightt);
		}
		else
		{
			view = inflater.inflate(R.layout.dialog_tick_button, null);
			TextView doneButton = ButterKnife.findById(view, R.id.txvDone);
			doneButton.setOnClickListener(listener);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		footerLayout.addView(view, lp);
		
		// On phones the whole footer acts as the done button, not just its text.
		if(!ScreenUtils.isTablet())
		{
			footerLayout.setOnClickListener(listener);
		}
		
		if(ScreenUtils.isTablet())
		{
			footerLayout.setBackgroundResource(R.drawable.layout_rounded_corners_dark);
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
			rlp.setMargins(1, 1, 1, 1);
			footerLayout.setLayoutParams(rlp);
		}
		
		// These margins are fixed pixel values and do not scale with the screen.
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) optionsLeftLayout.getLayoutParams();
		llp.leftMargin = 40;
		optionsLeftLayout.setLayoutParams(llp);
		llp = (RelativeLayout.LayoutParams) optionsRightLayout.getLayoutParams();
		llp.rightMargin = 20;
		optionsRightLayout.setLayoutParams(llp);
	}
	@Override
	protected List<Fragment> createFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(membersFragment);
		return fragments;
	}
	
	public void show3(FragmentManager fragmentManager) 
	{
		showDialog(fragmentManager, "");
	}
}
