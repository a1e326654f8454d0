/*
 * Builds a mock profile screen from user-entered text fields and a picked image, switching between
 * an input panel (dpData) and a display panel (dpShow). The Done button shows an overlay for
 * delayMillis and then copies each input into the matching display view, using fixed placeholder
 * text for empty fields. It also recolors the status bar. A one-time intro panel stays visible
 * until the start button stores the "intoFakeDP" flag in default SharedPreferences, and the info
 * button clears that flag again. Back press leaves the display panel first, does nothing while the
 * overlay is up, and otherwise shows an ad before finishing.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import util.DrawableLoader;

public class gallant_DpMain extends BaseAdActivity {
    ScrollView scrollView;
    ConstraintLayout contentLayout, cleanLayout;
    TextView titleText1, titleText2, tvHeadText, tvBodyText, nameText, lastText, stattxt, datetxt, mobtxt,
            sendNameTxt, sendLastSeenTxt, sendStatusTxt, sendDateTxt, sendNoTxt, fetchedName, fetchedActive, fetchedStatus, fetchedDate, fetchedNo;
    ImageView sendImage, fetchedImage;
    Button selectDpBtn, startBtn, btnInfoDirect, doneBtn;

    /**
     * Static, so the 3000 ms overlay delay is shared by every instance of this activity.
     */
    public static int delayMillis = 3000; //3seconds
    Window statWindow;

    SharedPreferences preferences;
    ConstraintLayout oneTimeLayout, oneMainLayout, dpDataLayout, dpShowLayout;
    ConstraintLayout homeLayout;
    ImageView againImage;

    public void handleBackPress() {
        // Empty branch: back is ignored while the overlay shows, so the pending delayed switch is
        // not interrupted.
        if (cleanLayout.getVisibility() == View.VISIBLE) {
        } else if (dpShowLayout.getVisibility() == View.VISIBLE) {
            getSupportActionBar().show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statWindow = getWindow();
                statWindow.setStatusBarColor(getResources().getColor(R.color.acent));
            }
            dpShowLayout.setVisibility(View.GONE);
            dpDataLayout.setVisibility(View.VISIBLE);
            // Resets only the input preview to the default drawable; fetchedImage keeps the last
            // picked image.
            sendImage.setImageDrawable(DrawableLoader.getDrawable(gallant_DpMain.this, R.drawable.wa_dp));
        } else {
            showAd(new AdDialogHelper.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
    }

    public void setLockStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statWindow = getWindow();
            statWindow.setStatusBarColor(getResources().getColor(R.color.lock));
        }
    }

    /**
     * Called from againImage after that listener swaps the panels; it changes no panel visibility
     * itself.
     */
    public void resetDpView() {
        getSupportActionBar().show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statWindow = getWindow();
            statWindow.setStatusBarColor(getResources().getColor(R.color.acent));
        }

        sendImage.setImageDrawable(DrawableLoader.getDrawable(gallant_DpMain.this, R.drawable.wa_dp));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 matches the request code used by selectDpBtn. The picked image goes to both the
        // input preview and the display view.
        if (requestCode == 1001 && resultCode == RESULT_OK)
        {
            final Uri imageUri = data.getData();
            if (null != imageUri)
            {
                sendImage.setImageURI(imageUri);
                fetchedImage.setImageURI(imageUri);
            }
        }
    }


    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_activity_dp_main);

        btnInfoDirect = findViewById(R.id.info_direct);
        tvHeadText = findViewById(R.id.head_txt);
        tvBodyText = findViewById(R.id.body_txt);
        startBtn = findViewById(R.id.start_btn);
        oneMainLayout = findViewById(R.id.onemain);
        oneTimeLayout = findViewById(R.id.onetime);
        contentLayout = findViewById(R.id.lay);
        titleText1 = findViewById(R.id.t1);
        titleText2 = findViewById(R.id.t2);
        scrollView = findViewById(R.id.sc);
        homeLayout = findViewById(R.id.homeID);
        nameText = findViewById(R.id.nametxt);
        lastText = findViewById(R.id.lasttxt);
        stattxt = findViewById(R.id.stattxt);
        datetxt = findViewById(R.id.datetxt);
        mobtxt = findViewById(R.id.mobtxt);
        sendImage = findViewById(R.id.sendDp);
        againImage = findViewById(R.id.again);
        fetchedImage = findViewById(R.id.getDp);
        selectDpBtn = findViewById(R.id.selectDP);
        sendNameTxt = findViewById(R.id.sendName);
        fetchedName = findViewById(R.id.getName);
        fetchedActive = findViewById(R.id.getActive);
        fetchedStatus = findViewById(R.id.getStatus);
        fetchedDate = findViewById(R.id.getDate);
        fetchedNo = findViewById(R.id.getNo);

        sendLastSeenTxt = findViewById(R.id.sendLast);
        sendStatusTxt = findViewById(R.id.sendStatus);
        sendDateTxt = findViewById(R.id.sendDate);
        sendNoTxt = findViewById(R.id.sendNo);
        doneBtn = findViewById(R.id.done);

        dpDataLayout = findViewById(R.id.dpData);
        dpShowLayout = findViewById(R.id.dpShow);

        cleanLayout = findViewById(R.id.clean_lay);
        // An empty listener still makes the overlay clickable, so it consumes taps and the views
        // beneath cannot be pressed while it shows.
        cleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // FOR ONETIME MAIN LAYOUT
        boolean introDone = preferences.getBoolean("intoFakeDP", false);
        if (!introDone) {
            oneMainLayout.setVisibility(View.VISIBLE);
        } else {
            oneMainLayout.setVisibility(View.GONE);
        }

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneMainLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("intoFakeDP", true);
                // commit writes synchronously on the UI thread, so the flag is persisted before
                // the click handler returns.
                editor.commit();

            }
        });

        btnInfoDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneMainLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("intoFakeDP", false);
                editor.commit();

            }
        });

        againImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpShowLayout.setVisibility(View.GONE);
                dpDataLayout.setVisibility(View.VISIBLE);
                resetDpView();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanLayout.setVisibility(View.VISIBLE);

                // The Handler is created on the UI thread, so the runnable below runs there after
                // delayMillis and may touch views.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dpDataLayout.setVisibility(View.GONE);
                        dpShowLayout.setVisibility(View.VISIBLE);
                        cleanLayout.setVisibility(View.GONE);
                        setLockStatusBarColor();
                        // Each display field falls back to a fixed placeholder string when its
                        // input is empty.
                        if (sendNameTxt.getText().toString().equals(""))
                            fetchedName.setText("TechGuy");
                        else
                            fetchedName.setText(sendNameTxt.getText().toString());

                        if (sendLastSeenTxt.getText().toString().equals(""))
                            fetchedActive.setText("online");
                        else
                            fetchedActive.setText(sendLastSeenTxt.getText().toString());

                        if (sendStatusTxt.getText().toString().equals(""))
                            fetchedStatus.setText("Hey there! I am using WATool.");
                        else
                            fetchedStatus.setText(sendStatusTxt.getText().toString());

                        if (sendDateTxt.getText().toString().equals(""))
                            fetchedDate.setText("14 Feb 2019");
                        else
                            fetchedDate.setText(sendDateTxt.getText().toString());

                        if (sendNoTxt.getText().toString().equals(""))
                            fetchedNo.setText("+91 98765433210");
                        else
                            fetchedNo.setText("+91 " + sendNoTxt.getText().toString());
                    }
                }, delayMillis);
            }
        });

        selectDpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK).setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Selecting Profile"), 1001);
            }
        });
    }
}
