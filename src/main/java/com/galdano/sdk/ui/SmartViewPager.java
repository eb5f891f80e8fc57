/*
 * A ViewPager that stops its parent from taking over a touch gesture once that gesture has
 * scrolled more horizontally than vertically. It keeps this hold until the finger lifts or the
 * gesture is cancelled.
 */
package com.galdano.sdk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SmartViewPager extends ViewPager {

    private GestureDetector mGestureDetector;
    private boolean mIsLockOnHorizontalAxis = false;

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
    }

    // Reports true when a scroll is more horizontal than vertical
    class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!mIsLockOnHorizontalAxis) {
            // Once set, the lock is not recomputed, so later vertical movement in the same gesture
            // leaves the pager in control.
            mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(ev);
        }
        // ACTION_UP or ACTION_CANCEL resets the lock.
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsLockOnHorizontalAxis = false;
        }
        // This is called on every event, so after the reset above the parent may intercept again.
        getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);
        return super.onTouchEvent(ev);
    }
}
