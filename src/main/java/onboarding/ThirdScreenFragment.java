/*
 * Supplies a fragment whose whole UI is the gallant_fragment_third_screen layout. The layout is
 * inflated against the container for layout params but left unattached, because the fragment
 * manager adds it.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lordalix.friendsfinder.friendsearchnumber.R;

public class ThirdScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallant_fragment_third_screen, container, false);
    }
}
