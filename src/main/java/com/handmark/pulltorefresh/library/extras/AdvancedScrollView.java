/*
 * A ScrollView with switches that turn its own touch handling and its touch interception on or
 * off. It also has hooks that report scroll changes and touch events. Interception never takes a
 * gesture from the children. Instead, while it is enabled, intercepted events are also run through
 * onTouchEvent, which forwards them to the touch callback. A listener fires when the scroll
 * position reaches the top. Callbacks receive their values as an Object array.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AdvancedScrollView extends ScrollView {

   // over-scroll callback
   private OnOverScrollByCallback overScrollByCallback;
   // touch handling enabled
   private boolean touchEnabled;
   // touch interception enabled
   private boolean interceptTouchEnabled;
   // notified when scrolled back to the top
   private AdvancedScrollView.ScrollViewListener scrollViewListener;
   // scroll change callback
   private AdvancedScrollView.ICallback scrollChangedCallback;
   // touch event callback
   private AdvancedScrollView.ICallback touchEventCallback;


   public AdvancedScrollView(Context context) {
      super(context);
      this.touchEnabled = true;
      this.interceptTouchEnabled = true;
      this.scrollViewListener = null;
      this.scrollChangedCallback = null;
      this.touchEventCallback = null;
   }

   public AdvancedScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.touchEnabled = true;
      this.interceptTouchEnabled = true;
      this.scrollViewListener = null;
      this.scrollChangedCallback = null;
      this.touchEventCallback = null;
   }

   public AdvancedScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.touchEnabled = true;
      this.interceptTouchEnabled = true;
      this.scrollViewListener = null;
      this.scrollChangedCallback = null;
      this.touchEventCallback = null;
   }

   public void setTouchEnable(boolean enable) {
      this.touchEnabled = enable;
   }

   public void setInterceptTouchEnable(boolean enable) {
      this.interceptTouchEnabled = enable;
   }

   public void setScrollViewListener(AdvancedScrollView.ScrollViewListener listener) {
      this.scrollViewListener = listener;
   }

   public void setScrollChangedCallback(AdvancedScrollView.ICallback callback) {
      this.scrollChangedCallback = callback;
   }

   public void setOverScrollByCallback(OnOverScrollByCallback callback) {
      this.overScrollByCallback = callback;
   }

   @Override
   protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
      // Because the listener must be non-null, this reduces to: top is 0 and the measured height
      // is positive. For example, scrolling from 120 to 0 in a view measured at 800 calls
      // onScrolledToTop(800). A view not yet measured, with height 0, gets no call.
      if((top < this.getMeasuredHeight() || this.scrollViewListener == null) && top == 0 && this.scrollViewListener != null) {
         this.scrollViewListener.onScrolledToTop(this.getMeasuredHeight());
      }

      if(this.scrollChangedCallback != null) {
         // Arguments are boxed Integers in the order left, top, oldLeft, oldTop. The callback's
         // return value is ignored.
         this.scrollChangedCallback.doIt(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(oldLeft), Integer.valueOf(oldTop)});
      }

   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if(this.interceptTouchEnabled) {
         // The result is always false, so children keep receiving the gesture while this view also
         // scrolls and fires its touch callback.
         this.onTouchEvent(event);
      }

      return false;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled;
      if(this.touchEnabled) {
         if(this.touchEventCallback != null) {
            this.touchEventCallback.doIt(new Object[]{event});
         }

         handled = super.onTouchEvent(event);
      } else {
         // When touch is disabled, the event is consumed without calling super, so the view does
         // not scroll and the touch callback is skipped.
         handled = true;
      }

      return handled;
   }

   private int getScrollRange() {
      int range;
      if(this.getChildCount() > 0) {
         // The range is the child's height minus the inner viewport, which is the height less top
         // and bottom padding, clamped at 0. For example, child 1500, height 800 and padding 10
         // and 10 give 1500 − 780 = 720.
         range = Math.max(0, this.getChildAt(0).getHeight() - (this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()));
      } else {
         range = 0;
      }

      return range;
   }

   @Override
   protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
   }

   public void setOnTouchEventCallback(AdvancedScrollView.ICallback callback) {
      this.touchEventCallback = callback;
   }

   public int getMaxHeight() {
      // This is the height from the last measure pass, 0 before the first one, not the height of
      // the content.
      return this.getMeasuredHeight();
   }

   public interface OnOverScrollByCallback {
   }

   public interface ScrollViewListener {

      void onScrolledToTop(int height);
   }

   public interface ICallback {

      /**
       * Arguments are positional and their order is set by each caller.
       */
      Object doIt(Object ... args);
   }
}
