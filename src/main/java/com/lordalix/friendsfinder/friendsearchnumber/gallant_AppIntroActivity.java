/*
 * Shows the three intro slides as swipeable pages. onCreate inflates the layout and gives the
 * pager an adapter built on the support fragment manager. From then on the adapter creates each
 * slide fragment when the pager asks for its position.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import onboarding.FirstScreenFragment;
import onboarding.SecondScreenFragment;
import onboarding.ThirdScreenFragment;

/**
 * Help screen opened from the contacts tool: the three intro slides as pages.
 */
public class gallant_AppIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_activity_app_intro);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter adds its page fragments through the manager it is given. From here
        // on the pager calls getCount and getItem on its own.
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * One page a slide, in order.
     */
    class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Keep this equal to the number of slides in getItem. A larger count would repeat the
            // third slide, because default answers every position above 1.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
            case 0:
                return new FirstScreenFragment();
            case 1:
                return new SecondScreenFragment();
            // Position 2 lands here, and so does any other position not matched above.
            default:
                return new ThirdScreenFragment();
            }
        }
    }
}
