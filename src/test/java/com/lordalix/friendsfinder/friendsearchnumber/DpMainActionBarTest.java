package com.lordalix.friendsfinder.friendsearchnumber;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DpMainActionBarTest {

    /** The profile maker has no toolbar: "again" shows the window's own action bar. */
    @Test
    public void againShowsWindowActionBar() {
        gallant_DpMain activity = Robolectric.buildActivity(gallant_DpMain.class).setup().get();
        activity.findViewById(R.id.again).performClick();
        assertTrue(activity.getActionBar().isShowing());
    }
}
