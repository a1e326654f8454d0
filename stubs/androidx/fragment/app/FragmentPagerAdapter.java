// Stand-in for AndroidX's FragmentPagerAdapter: gives a ViewPager its pages as fragments, with a
// title for each page.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Attaches the page's fragment through the fragment manager (asked of getItem and created on
     * first use only) and returns its view.
     */
    public View attachPage(ViewGroup container, int position) {
        Fragment page = pages.get(position);
        if (page == null) {
            page = getItem(position);
            pages.put(position, page);
        }
        return fragmentManager.attach(page, container);
    }
}
