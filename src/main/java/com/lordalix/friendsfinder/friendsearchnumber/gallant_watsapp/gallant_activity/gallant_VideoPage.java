/*
 * Shows a video-call style screen with the caller name from the "Name" extra, a title built from
 * MediaUtils.chatTitle, a running mm:ss call timer and a live preview from camera 1 on a
 * SurfaceView. The camera follows the surface lifecycle through the SurfaceHolder callbacks: it is
 * opened in surfaceCreated, restarted in surfaceChanged and released in surfaceDestroyed. The
 * close views finish the screen directly, while back shows an ad first, and the timer is cancelled
 * in onDestroy.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils.MediaUtils;

import imageloader.ImageLoader;

import java.io.IOException;

public class gallant_VideoPage extends BaseAdActivity implements SurfaceHolder.Callback {
	private String _name;
	private TextView name, title, time;
	private ImageView profilePhoto, close, closeBg, callIcon;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	Camera camera;
	private CountDownTimer timer;

	private View.OnClickListener closeClickListener = new CloseClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallant_video_page);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			_name = extras.getString("Name");
		else
			finish();

		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Older Android versions need push buffers on a surface used for camera preview; newer
		// versions ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		title = findViewById(R.id.call_page_title);
		name = findViewById(R.id.call_page_name);
		time = findViewById(R.id.call_page_time);
		profilePhoto = findViewById(R.id.call_page_profile_photo);
		close = findViewById(R.id.call_page_close);
		closeBg = findViewById(R.id.call_page_close_bg);
		callIcon = findViewById(R.id.call_icon);

		if (MediaUtils.chatTitle != null)
			title.setText(String.format(getString(R.string.video_title), MediaUtils.chatTitle.toUpperCase()));
		name.setText(_name);

		close.setOnClickListener(closeClickListener);
		closeBg.setOnClickListener(closeClickListener);

		// The call icon is shown only when the hash of the trimmed, upper-cased
		// MediaUtils.chatTitle equals this fixed value.
		if (MediaUtils.chatTitle != null && MediaUtils.md5Hex(MediaUtils.chatTitle.toUpperCase().trim()).equals("bc885f758a01c807e3af0c750d060f9f")) {
			callIcon.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(R.drawable.call_dp).into(callIcon);
		}

		// 300,000,000 ms is about 83 hours, so the timer lasts for the whole visit. elapsedSeconds
		// counts one tick per second.
		timer = new CountDownTimer(300000000, 1000) {
			int elapsedSeconds = 0;

			public void onTick(long millisUntilFinished) {
				++elapsedSeconds;
				// Example: if toMinutesSeconds returns {1, 5} after 65 ticks, the text reads
				// 01:05; minutes of 100 or more show all their digits.
				int[] elapsedTime = MediaUtils.toMinutesSeconds(elapsedSeconds);
				String minutes, seconds;
				// Both parts from toMinutesSeconds are padded to two digits, and the minutes are
				// shown before the seconds.
				seconds = elapsedTime[1] < 10 ? "0" + elapsedTime[1] : String.valueOf(elapsedTime[1]);
				minutes = elapsedTime[0] < 10 ? "0" + elapsedTime[0] : String.valueOf(elapsedTime[0]);
				time.setText(minutes + ":" + seconds);
			}

			public void onFinish() {
			}
		}.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		restartPreview();
	}

	/**
	 * Stops and then restarts the preview on the current surface after a size or format change.
	 * Each step has its own empty catch, so a failing stop does not block the restart, and when no
	 * camera was opened both attempts throw and are absorbed, leaving no preview.
	 */
	public void restartPreview() {
		if (surfaceHolder.getSurface() == null) {
			return;
		}
		try {
			camera.stopPreview();
		} catch (Exception e) {
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open(1);
		} catch (RuntimeException e) {
			// No second camera, or it is in use: the page shows without a preview.
		}
		if (camera != null) {
			// Turns the on-screen preview image by 90 degrees.
			camera.setDisplayOrientation(90);
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nulling camera after release lets a later surfaceCreated open it again and keeps this
		// method from releasing it twice.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}

	}

	@Override
	public void onBackPressed() {
		showAd(new AdDialogHelper.AdCloseListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
	}

	/**
	 * Cancelling stops the ticks, which would otherwise go on for the timer's full length after
	 * the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * One shared instance serves both close and closeBg; unlike back, it finishes without an ad.
	 */
	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
