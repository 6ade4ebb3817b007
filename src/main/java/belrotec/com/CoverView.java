/*
 * Builds the profile header: it inflates the header layout, binds its child views, sizes them as
 * fractions of the screen height and hands them to the activity. All three constructors run
 * initView, so the activity instance and the ScreenUtils values must be ready before this view is
 * built.
 */
package belrotec.com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import java.util.List;

import belrotec.com.utils.ScreenUtils;

public class CoverView extends RelativeLayout
{

	ImageView avatar;
	TextView userName;
	RelativeLayout coverContainer;
	ViewFlipper coversFlipper;
	List<CheckBox> checkBoxes;
	ProgressBar progressBar;
	ImageView coverGradient;

	public CoverView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	public CoverView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView(context);
	}
	public CoverView(Context context) 
	{
		super(context);
		initView(context);
	}
	
	private void initView(Context context)
	{
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// With no root given, the layout's top-level layout attributes are not applied; addView at
		// the end attaches it with this layout's default params.
		View view = mInflater.inflate(R.layout.header_fragment, null, false);
		ButterKnife.inject(this, view);
		
		// The activity is passed as the click listener, so taps on the avatar and the name are
		// handled in its onClick.
		avatar.setOnClickListener(LinphoneActivity.getInstance());
		userName.setOnClickListener(LinphoneActivity.getInstance());
		
		// The avatar is a square whose side is 14% of the screen height, for example 268 px on a
		// 1920 px screen.
		avatar.getLayoutParams().height = (int) (ScreenUtils.screenHeight*0.14f);
		avatar.getLayoutParams().width = (int) (ScreenUtils.screenHeight*0.14f);
		
		userName.setTextSize(55/ScreenUtils.density);
		userName.setTypeface(ScreenUtils.typeface);
		
		// This cast requires userName's parent in the layout to be a LinearLayout; any other
		// parent makes it throw.
		LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) userName.getLayoutParams();
		rlp.setMargins(0, (int)(ScreenUtils.screenHeight*0.015f), 0, 0);
		userName.setLayoutParams(rlp);

		// The cover takes 27.1% of the screen height and the gradient 8%, for example 520 px and
		// 153 px on a 1920 px screen.
		coverContainer.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.271f);
		coverGradient.getLayoutParams().height = (int) (ScreenUtils.screenHeight * 0.080f);

		// This must come after inject, because the fields stay null until binding.
		LinphoneActivity.getInstance().bindCoverViews(coversFlipper, checkBoxes, progressBar);
		LinphoneActivity.getInstance().bindHeaderViews(avatar, userName);

		addView(view);
	}
}
