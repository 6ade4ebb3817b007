/*
 * Extends ScrollView with switches that turn off touch handling or touch interception, a listener
 * called at the top, and ICallback hooks fired on every scroll change and every handled touch
 * event. Events seen during interception are fed to onTouchEvent so the touch callback observes
 * them.
 */
package belrotec.com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.talroren.extras.ICallback;

public class LinphoneScrollView extends ScrollView {

	private boolean touchEnable = true;
	private boolean interceptTouchEnable = true;
	private ScrollViewListener scrollViewListener = null;
    private ICallback scrollChangedCallback = null;
    private ICallback onTouchEventCallback = null;

    public LinphoneScrollView(Context context) {
        super(context);
    }
    
    public LinphoneScrollView(Context context, AttributeSet attrs){
    	super(context, attrs);
    }

    public LinphoneScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setInterceptTouchEnable(boolean enable) {
    	interceptTouchEnable = enable;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    
    public void setScrollChangedCallback(ICallback callback){
    	scrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a vertical offset of exactly 0 triggers the listener, which receives the view's
        // measured height.
        if(t < getMeasuredHeight() && t == 0 && scrollViewListener != null) 
        {
            scrollViewListener.onScrolledToTop(this.getMeasuredHeight());
        }
        
        if(scrollChangedCallback != null){
        	scrollChangedCallback.doIt(l,t,oldl,oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEnable) {
            onTouchEvent(ev);
        }
        // Never intercepting leaves the gesture with the child, even though this view has already
        // processed the event above.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnable) {
        	if(onTouchEventCallback != null)
        		onTouchEventCallback.doIt(ev);
            return super.onTouchEvent(ev);
        }
        // While touch is disabled, returning true consumes the event without scrolling or calling
        // the callback.
        return true;
    }
    
    public void setOnTouchEventCallback(ICallback cbk){
    	onTouchEventCallback = cbk;
    }

    public int getMaxHeight(){
    	return this.getMeasuredHeight();
    }
}
