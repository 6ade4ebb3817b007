package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.extras.AdvancedScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshAdvancedScrollView extends PullToRefreshBase {
   // Creates the refreshable view.
   @Override
   protected View createRefreshableView(Context context, AttributeSet attrs) {
      return this.createScrollView(context, attrs);
   }

   public PullToRefreshAdvancedScrollView(Context context) {
      super(context);
   }

   public PullToRefreshAdvancedScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PullToRefreshAdvancedScrollView(Context context, Mode mode) {
      super(context, mode);
   }

   public PullToRefreshAdvancedScrollView(Context context, Mode mode, AnimationStyle style) {
      super(context, mode, style);
   }

   @Override
   public final Orientation getPullToRefreshScrollDirection() {
      // Vertical, matching isReadyForPullStart and isReadyForPullEnd, which read only scrollY.
      return Orientation.VERTICAL;
   }

   // Creates the scroll view that is pulled to refresh.
   protected ScrollView createScrollView(Context context, AttributeSet attrs) {
      AdvancedScrollView view = new AdvancedScrollView(context, attrs);
      view.setOverScrollByCallback(new AdvancedScrollView.OnOverScrollByCallback() {
      });
      // The id lets ScrollView save and restore its scroll position.
      view.setId(R.id.scrollview);
      return view;
   }

   // Ready for a pull from the start when scrolled to the top.
   @Override
   protected boolean isReadyForPullStart() {
      boolean ready;
      if(((ScrollView)this.mRefreshableView).getScrollY() == 0) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }

   // Ready for a pull from the end when scrolled to the bottom.
   @Override
   protected boolean isReadyForPullEnd() {
      View child = ((ScrollView)this.mRefreshableView).getChildAt(0);
      boolean ready;
      // With no child the end is never ready.
      if(child != null) {
         // Child height minus view height is the largest scrollY, e.g. 1500 - 800 = 700; a child
         // shorter than the view gives a negative bound, so it is always ready.
         if(((ScrollView)this.mRefreshableView).getScrollY() >= child.getHeight() - this.getHeight()) {
            ready = true;
            return ready;
         }
      }

      ready = false;
      return ready;
   }

   // Header layout for true, footer layout for false.
   public LoadingLayout getLoadingLayout(boolean header) {
      Object layout;
      if(header) {
         layout = this.getHeaderLayout();
      } else {
         layout = this.getFooterLayout();
      }

      return (LoadingLayout)layout;
   }

   // Resets the refresh state.
   public void resetState() {
      this.setState(State.RESET, new boolean[0]);
   }
}
