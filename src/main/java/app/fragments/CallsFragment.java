/*
 * Shows a static calls screen: onCreateView inflates its layout without attaching it to the
 * container, as a Fragment must, and adds no listeners or data.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lordalix.friendsfinder.friendsearchnumber.R;

public class CallsFragment extends Fragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.gallant_calls, container, false);

		return v;
	}

}
