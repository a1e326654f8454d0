/*
 * Lets a screen lock its pager against swipes. Both touch entry points check pagingEnabled, which
 * starts true and changes only through setPagingEnabled.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off with setPagingEnabled.
 */
public class gallant_CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public gallant_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, the && short-circuits, so super is never called. The pager then neither
        // consumes touches nor intercepts them from its children. setCurrentItem is not
        // overridden, so code can still change pages.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
