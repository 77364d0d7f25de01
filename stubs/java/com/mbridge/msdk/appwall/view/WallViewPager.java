// Stand-in for the ad SDK's WallViewPager (com.mbridge.msdk.appwall.view).
package com.mbridge.msdk.appwall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The wall's pager, whose swiping can be turned off with setNoScroll(true). */
public class WallViewPager extends ViewPager {
    private boolean mNoScroll;

    public WallViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
