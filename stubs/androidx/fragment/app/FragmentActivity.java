// Stand-in for AndroidX's FragmentActivity: an Activity that hosts fragments, passes its resume on
// to them and hands each activity result back to the fragment that asked for it.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);
    boolean isResumed;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    /**
     * The fragment's position (plus one) rides in the request code's upper 16 bits.
     */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, ((fragmentManager.indexOf(fragment) + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            fragmentManager.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
