/*
 * A fragment that shows an empty layout whose blue header is either sized to 4% of the screen
 * height or removed. The flag defaults to true and is read only in onCreateView. For that reason
 * setShowHeader must be called before the view is created for it to take effect.
 */
package belrotec.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import belrotec.com.utils.ScreenUtils;

public class EmptyFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    private LayoutInflater inflater;
    boolean showHeader = true;
    LinearLayout header;
    
    public EmptyFragment(){
        showHeader =true;
    }

    public void setShowHeader(boolean showHeader){
        this.showHeader = showHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_empty_layout, container, false);
        ButterKnife.inject(this, rootView);

        // A 1920 px screen gives a header 76 px tall.
        if(showHeader){
            header.getLayoutParams().height = (int) (0.04f*ScreenUtils.screenHeight);

        } else {
            // GONE removes the header from layout entirely, so it takes no space.
            header.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			
		}
	}
}
