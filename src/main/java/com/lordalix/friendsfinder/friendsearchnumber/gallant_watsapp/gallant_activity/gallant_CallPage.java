/*
 * Shows a call screen for one contact, taking the name and photo path from the launching Intent's
 * "Name" and "ProfilePhoto" extras and the heading from the shared MediaUtils.chatTitle. A
 * CountDownTimer updates an mm:ss elapsed-time label once a second. Either close button finishes
 * the activity directly, while a back press goes through the base activity's ad flow first. The
 * timer started in onCreate is cancelled in onDestroy.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import imageloader.ImageLoader;

import java.io.File;

public class gallant_CallPage extends BaseAdActivity {

    /**
     * Both values come from the Intent extras and stay null when no extras are present.
     */
    private String _name,_profilePhoto;
    private TextView title, name, time;
    private ImageView profilePhoto, close, closeBg,callIcon;
    /**
     * One listener instance serves both close and closeBg.
     */
    private View.OnClickListener closeClickListener = new CloseClickListener();
    /**
     * Cancelled in onDestroy so that ticks stop writing to the time label once the activity is
     * gone.
     */
    private CountDownTimer timer;

    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.gallant_call_page);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _name = extras.getString("Name");
            _profilePhoto = extras.getString("ProfilePhoto");
        }else{
            finish();
        }

        title = findViewById(R.id.call_page_title);
        name = findViewById(R.id.call_page_name);
        time = findViewById(R.id.call_page_time);
        profilePhoto = findViewById(R.id.call_page_profile_photo);
        close = findViewById(R.id.call_page_close);
        closeBg = findViewById(R.id.call_page_close_bg);
        callIcon = findViewById(R.id.call_icon);

        // When chatTitle is null, the layout's own title text is kept.
        if(MediaUtils.chatTitle != null) {
            // The title is uppercased before it is formatted into the call_title string.
            title.setText(String.format(getString(R.string.call_title),MediaUtils.chatTitle.toUpperCase()));
        }

        name.setText(_name);

        // A photo path is loaded as a file, and a null path falls back to the bundled avatar
        // drawable.
        if(_profilePhoto != null){
            ImageLoader.with(this).load(new File(_profilePhoto))
                    .into(profilePhoto);
        }else{
            profilePhoto.setImageResource(R.drawable.call_profile_avatar);
        }

        close.setOnClickListener(closeClickListener);
        closeBg.setOnClickListener(closeClickListener);

        // Show the call icon only when the title's MD5 matches the expected value
        if(MediaUtils.chatTitle != null && MediaUtils.md5Hex(MediaUtils.chatTitle.toUpperCase().trim()).equals("bc885f758a01c807e3af0c750d060f9f")){
            callIcon.setVisibility(View.VISIBLE);

            ImageLoader.with(this).load(R.drawable.call_dp).into(callIcon);
        }

        // With 300,000,000 ms in total and a 1,000 ms interval, onTick fires about once a second
        // for roughly 83 hours (300,000,000 / 3,600,000 ≈ 83.3), so in practice the timer runs
        // until it is cancelled. onFinish does nothing.
        timer = new CountDownTimer(300000000, 1000) {
            // This is a field of the anonymous timer, so its count carries over between ticks.
            int elapsedSeconds = 0;

            public void onTick(long millisUntilFinished) {
                // elapsedSeconds counts ticks from 1. Minutes and seconds are each padded to two
                // digits, so {5, 7} shows as 05:07.
                elapsedSeconds++;
                int[] times = MediaUtils.toMinutesSeconds(elapsedSeconds);
                String seconds = (times[1] < 10) ? "0" + String.valueOf(times[1]) : String.valueOf(times[1]);
                String minutes = (times[0] < 10) ? "0" + String.valueOf(times[0]) : String.valueOf(times[0]);
                time.setText(minutes + ":" + seconds);
            }

            public void onFinish() {
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns and starts timer, even on the path that calls finish, so it is
        // set by the time this runs.
        timer.cancel();
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike a back press, the close buttons leave without going through the ad flow.
            finish();
        }
    }
}
