// Stand-in for AppCompat's AppCompatActivity: a FragmentActivity whose support action bar is the
// framework action bar, either the window's own or a Toolbar set with setSupportActionBar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /**
     * The window must have no action bar of its own (the manifest's AppTheme.NoActionBar).
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
