/*
 * Supplies a fragment whose whole UI is the gallant_fragment_second_screen layout. The layout is
 * inflated with the container for layout params but not attached, because the fragment manager
 * attaches it.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lordalix.friendsfinder.friendsearchnumber.R;

public class SecondScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallant_fragment_second_screen, container, false);
    }
}
