// Stand-in for the ad SDK's TabPageIndicator (com.mbridge.msdk.appwall.viewpager.indicater).
package com.mbridge.msdk.appwall.viewpager.indicater;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the pager's page titles. The current page's title has the selected colour (white
 * unless set), the others the unselected one (grey); tapping a title selects its page. Inside a
 * wall view the titles share the width equally, elsewhere each is as wide as its text.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.GRAY;
    private boolean mInView;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setInView(boolean inView) {
        mInView = inView;
    }

    /** A colour string such as "#ff0000" or "red". */
    public void setTabTextSelectedColor(String color) {
        mSelectedColor = Color.parseColor(color);
    }

    public void setTabTextUnSelectedColor(String color) {
        mUnselectedColor = Color.parseColor(color);
    }

    /** Shows the titles of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.setOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            addView(tab, mInView ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mSelectedColor : mUnselectedColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
