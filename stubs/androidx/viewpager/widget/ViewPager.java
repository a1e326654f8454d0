// Stand-in for AndroidX's ViewPager: shows the view of one page fragment at a time and pages by a
// horizontal swipe; listeners hear which page is selected.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private final int touchSlop;
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        showCurrentPage();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        showCurrentPage();
        for (OnPageChangeListener listener : onPageChangeListeners) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    /**
     * Adds the current page's view once and hides the other pages' views.
     */
    private void showCurrentPage() {
        View page = adapter.attachPage(this, currentItem);
        if (page.getParent() == null) {
            addView(page);
        }
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.setVisibility(child == page ? VISIBLE : GONE);
        }
    }

    /**
     * Takes the gesture from the page once it moves sideways further than it moves up or down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(event.getX() - downX);
                return distanceX > touchSlop && distanceX > Math.abs(event.getY() - downY);
            default:
                return false;
        }
    }

    /**
     * A swipe to the left shows the next page, a swipe to the right the previous one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float distanceX = event.getX() - downX;
                if (distanceX < -touchSlop && currentItem < adapter.getCount() - 1) {
                    setCurrentItem(currentItem + 1);
                } else if (distanceX > touchSlop && currentItem > 0) {
                    setCurrentItem(currentItem - 1);
                }
                break;
        }
        return true;
    }
}
