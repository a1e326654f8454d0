// Stand-in for AndroidX's FragmentManager: keeps the fragments of one FragmentActivity, creates
// their views and passes the host's resume on to them.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /**
     * Adds the fragment on first use (onCreate, then onCreateView in container, then onResume if
     * the host is resumed) and returns its view.
     */
    public View attach(Fragment fragment, ViewGroup container) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fragment.host = host;
            fragment.onCreate(null);
            fragment.view = fragment.onCreateView(LayoutInflater.from(host), container, null);
            if (host.isResumed) {
                fragment.onResume();
            }
        }
        return fragment.view;
    }

    void dispatchResume() {
        for (Fragment fragment : fragments) {
            fragment.onResume();
        }
    }

    int indexOf(Fragment fragment) {
        return fragments.indexOf(fragment);
    }

    Fragment get(int index) {
        return fragments.get(index);
    }
}
