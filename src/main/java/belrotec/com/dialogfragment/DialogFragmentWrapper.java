/*
 * Base for dialog fragments that show a titled header, a footer and a pager of child fragments
 * with paging turned off. onCreateView inflates the shared layout, binds the views, fills the
 * pager from the subclass's createFragments and then calls initContent. onStart sizes the header,
 * footer and window. showing becomes true after onStart and false on dismiss, and isDialogShown
 * reports it.
 */
package belrotec.com.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.List;

import belrotec.com.R;
import belrotec.com.extra.CustomViewPager;
import belrotec.com.utils.ScreenUtils;

public abstract class DialogFragmentWrapper extends DialogFragment {
	
	public TextView titleText;
	public LinearLayout optionsLeftLayout;
	public LinearLayout optionsRightLayout;
	public RelativeLayout headerLayout;
	public RelativeLayout footerLayout;
	public View mainContainer;
	RelativeLayout containerLayout;
	public CustomViewPager pagerView;
	
	/**
	 * Default title, always replaced by the constructor argument.
	 */
	String title = "Dialog";
	boolean showing = false;
	FragmentPagerAdapter pagerAdapter;
	private View rootView;
	boolean viewCreated = false;
	/**
	 * Read only in onCreateView to set whether a touch outside closes the dialog; changing it
	 * after that has no effect on the created dialog.
	 */
	public boolean cancelable = true;
	
	public DialogFragmentWrapper(String title) {
		this.title = title;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		showing = false;
	}
	
	abstract protected void initContent(LayoutInflater inflater);
	abstract protected List<Fragment> createFragments();
	
	/**
	 * Passed to Window.setLayout in onStart. -1 is MATCH_PARENT, so by default the window fills
	 * its parent in each dimension.
	 */
	public int width = -1;
	public int height = -1;

    @Override
    public void onStart() {
    	headerLayout.getLayoutParams().height = ScreenUtils.headerHeight;
    	footerLayout.getLayoutParams().height = ScreenUtils.headerHeight;
    	
    	if(ScreenUtils.isTablet()){
    		// On tablets the title size is 40 divided by ScreenUtils.scale; a scale of 2 gives 20.
    		titleText.setTextSize(40.0F / ScreenUtils.scale);
    	}
    	
        Window window = getDialog().getWindow();
        
        // A transparent window background lets the layout's own background show, such as the
        // dialog_background set on tablets.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(width, height);
        
        super.onStart();
        showing = true;
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.dialog_fragment_wrapper, container);
    	ButterKnife.inject(this, rootView);
    	
    	pagerView.setPagingEnabled(false);
    	List<Fragment> fragments = createFragments();
    	// The child fragment manager makes the pages children of this dialog instead of the
    	// activity.
    	pagerAdapter = new  BasicFragmentPagerAdapter(getChildFragmentManager(), fragments);
    	pagerView.setAdapter(pagerAdapter);
     
    	// The no-title feature is requested here because requestFeature only works before the
    	// window's content is set.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	getDialog().setCanceledOnTouchOutside(cancelable);
    	
    	// The back key is consumed so it does not close the dialog
    	getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}else{
					return false;
				}
			}
		});
    	
    	titleText.setText(title);
    	
    	if(!ScreenUtils.isTablet()){
    		// Only phones get the DialogAnimation style; tablets instead get zero container
    		// margins and the dialog_background.
    		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    	}
    	
    	if(ScreenUtils.isTablet()){
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
    		params.setMargins(0, 0, 0, 0);
    		containerLayout.setLayoutParams(params);
    		mainContainer.setBackgroundResource(R.drawable.dialog_background);
    	}
    	
    	// Subclasses fill in their content last, when the bound views and the pager adapter
    	// already exist.
    	initContent(inflater);
    	
    	viewCreated = true;
    	return rootView;
    }
    
    public void showDialog(FragmentManager fm, String tag){
        // Before the first onCreateView, pagerAdapter is still null, so the refresh runs only on
        // later shows.
        if(viewCreated)
        	pagerAdapter.notifyDataSetChanged();
        show(fm, tag);
    }
    
    public void hideDialog(){
    	dismiss();
    }
    
    public void revealDialog() {
        // Only shows or hides the existing Dialog without dismissing it, so showing stays
        // unchanged, and getDialog must not be null.
        getDialog().show();
    }
 
    public void concealDialog() {
        getDialog().hide();
    }
    
    public boolean isDialogShown(){
    	return showing;
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    	// Drop the support library's child fragment manager through reflection
    	try {
	        // Errors are only printed, so if this field is missing the reset is simply skipped.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);
	
	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    }
    }
    
	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		
		// commitAllowingStateLoss lets the add go through even after the host's state was saved;
		// the add is lost if that state is later restored.
		ft.commitAllowingStateLoss();
	}
    
	public class BasicFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public BasicFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions index straight into the list from createFragments, so getItem and getCount
			// always agree.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

}
