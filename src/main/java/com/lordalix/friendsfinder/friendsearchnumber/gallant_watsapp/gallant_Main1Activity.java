/*
 * Builds the main screen: a toolbar whose title the user can edit and keep, a one-time intro
 * tooltip on that title, and a swipeable pager with three tabs. In onCreate the title is read from
 * the default shared preferences under "toolbarTitle", falling back to a string resource when it
 * is empty. Each edit writes back to the same key and to the static MediaUtils.chatTitle, which
 * the call screen reads. Back presses and the settings menu item go through the base activity's ad
 * helpers before leaving or opening the next screen.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_Settings;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.gallant_CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import app.fragments.CallsFragment;
import app.fragments.ChatsFragment;
import app.fragments.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class gallant_Main1Activity extends BaseAdActivity {

	/**
	 * Passed as the intro view's usage id, so the library can track this tooltip apart from any
	 * other tooltip.
	 */
	private static final String INTRO_FOCUS_1 = "intro_focus_1";
	/**
	 * Assigned near the start of onCreate, before the title click listener exists, so the dialog
	 * callback never sees it unset.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Adds the chats, status and calls fragments to the pager
	 */
	private void setupViewPager(ViewPager viewPager) {

		// Tab positions follow the addFragment order: 0 is chats, 1 is the contacts fragment under
		// the status title, and 2 is calls. The TabLayout later takes its labels from this
		// adapter.
		TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager());

		adapter.addFragment(new ChatsFragment(), getString(R.string.chats));
		adapter.addFragment(new ContactsFragment(), getString(R.string.status));
		adapter.addFragment(new CallsFragment(), getString(R.string.calls));
		viewPager.setAdapter(adapter);
	}

	/**
	 * Showing Intro Tooltips
	 */
	public void showIntroTooltip(View viewItem, String marker_id,
			String message, Focus focusType) {
		// Highlights viewItem after a 200 ms delay, and performClick(true) passes the user's tap
		// through to the target. The listener is empty, so dismissing the tooltip triggers nothing
		// further here.
		new MaterialIntroView.Builder(this)
				.enableDotAnimation(false)
				.setFocusGravity(FocusGravity.CENTER)
				.setFocusType(focusType).setDelayMillis(200)
				.enableFadeAnimation(true)
				.performClick(true)
				.setInfoText(message)
				.setTarget(viewItem)
				.setUsageId(marker_id)
				.setListener(new MaterialIntroListener() {
					@Override
					public void onUserClicked(String tag) {
					}
				}).show();
	}

	@Override
	public void onBackPressed() {
		// finish runs only inside onAdClosed, so the activity stays open until the ad flow reports
		// that it has closed.
		showAd(new AdDialogHelper.AdCloseListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallant_activity_m_main1);

		// Install the emoji provider
		com.vanniktech.emoji.EmojiManager.install(new gx.a_2());
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// setSupportActionBar has just run with the toolbar, so getSupportActionBar returns it
		// here. The built-in title is hidden because the toolbar_title TextView shows the title
		// instead.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final TextView toolbarTitleView = findViewById(R.id.toolbar_title);
		// Calling findViewById on the TextView with its own id returns that same view, so the
		// listener is attached to toolbarTitleView.
		toolbarTitleView.findViewById(R.id.toolbar_title).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new MaterialDialog.Builder(gallant_Main1Activity.this).title(
								R.string.edit)
								.positiveText(R.string.save)
								.positiveColorRes(R.color.colorPrimary1)
								.inputType(InputType.TYPE_CLASS_TEXT)
								.input(R.string.app_name, R.string.nil,
										new MaterialDialog.InputCallback() {
											@Override
											public void onInput(
													MaterialDialog dialog,
													CharSequence input) {
												// Input that is empty or made only of spaces is
												// ignored and the old title stays. For example, "  "
												// becomes "" once the spaces are removed, so the
												// callback returns.
												if (input.toString().length() == 0
														|| input.toString()
																.replace(" ", "")
																.length() == 0)
													return;
												// The saved value is what the next onCreate reads
												// back under "toolbarTitle".
												sharedPreferences
														.edit()
														.putString(
																"toolbarTitle",
																input.toString())
														.apply();
												toolbarTitleView
														.setText(input
																.toString());
												// The call page builds its title from
												// MediaUtils.chatTitle, so an edit here reaches the
												// next call screen without a restart.
												MediaUtils.chatTitle = input
														.toString();
											}
										}).show();

					}
				});

		// The default "" stands for "no saved title" and is checked just below.
		String toolbarTitle = sharedPreferences.getString("toolbarTitle", "");

		if (toolbarTitle.equals("")) {
			toolbarTitleView.setText(getString(R.string.app_name1));
			toolbarTitle = getString(R.string.app_name1);
		} else {
			toolbarTitleView.setText(toolbarTitle);
		}

		// toolbarTitle is never null here, so after onCreate chatTitle always holds the displayed
		// title.
		MediaUtils.chatTitle = toolbarTitle;

		
		// This is called on every onCreate, so the usage id alone decides whether the tooltip
		// appears again.
		showIntroTooltip(toolbarTitleView, INTRO_FOCUS_1,
				getString(R.string.c_and_c),
				Focus.ALL);

		// Get ViewPager from layout
		gallant_CustomViewPager customViewPager = (gallant_CustomViewPager) findViewById(R.id.viewpager);
		// Call ViewPager Method
		setupViewPager(customViewPager);
		// Set the default current Item
		customViewPager.setCurrentItem(0);
		// Set Paging disable/enable
		customViewPager.setPagingEnabled(true);
		// Get TabLayout from layout
		TabLayout tabLayout = findViewById(R.id.tabs);
		// Setup tabs with viewPager
		tabLayout.setupWithViewPager(customViewPager);
	}

	/**
	 * CREATE CUSTOM FRAGMENT TAB
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/** Contains the Fragments */
		private final List<Fragment> mFragmentList = new ArrayList<>();

		/** Contains titles for each Fragment */
		private final List<String> mFragmentTitleList = new ArrayList<>();

		/**
		 * Both lists grow together, so one position indexes the fragment and its title alike, and
		 * getPageTitle depends on that.
		 */
		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public int getCount() {
			// The count equals the number of addFragment calls, which is three in setupViewPager.
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return mFragmentTitleList.get(position);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id) {
		case R.id.action_options:
			// Settings is opened through the base class's ad-aware start rather than a plain
			// startActivity.
			startActivityWithAd(new Intent(gallant_Main1Activity.this, gallant_Settings.class));
			return true;
		case R.id.action_search:
			// Search is reported as handled but performs no action.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * These lifecycle overrides only forward to super.
	 */
	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
