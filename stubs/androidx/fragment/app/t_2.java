// Stand-in for AndroidX's fragment pager adapter (named t_2 where the app imports it): gives a
// ViewPager its pages as fragments, with a title for each page.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class t_2 {

    private final FragmentManager fragmentManager;

    public t_2(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Attaches the page's fragment through the fragment manager (created on first use) and returns
     * its view.
     */
    public View attachPage(ViewGroup container, int position) {
        return fragmentManager.attach(getItem(position), container);
    }
}
