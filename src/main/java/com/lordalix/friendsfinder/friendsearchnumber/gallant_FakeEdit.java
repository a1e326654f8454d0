/*
 * Screen for composing a story-style preview: the user types a name, time and caption, then picks
 * a picture, and after a short loading overlay the entries appear in a full-screen preview layout.
 * Three sibling layouts act as states (editLayout for editing, cleanLayout for the loading
 * overlay, fakeShowLayout for the preview), and only visibility changes move between them. Picked
 * images return through onActivityResult under request code 1000 for the story picture and 1001
 * for the profile picture. handleBack, resetEditor and applyDefaultStyle bring back the editing
 * state and window styling, and a preference flag controls a first-run intro overlay.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;
import util.DrawableLoader;

public class gallant_FakeEdit extends BaseAdActivity {
    /**
     * Radius given to every RoundedBitmapDrawable built here, so the onCreate, handleBack,
     * resetEditor and applyDefaultStyle placeholders all look the same.
     */
    float cornerRadius = 150;
    /**
     * Holds only the decoded placeholder bitmap and is re-decoded on each reset; picked pictures
     * never go through it, because they are shown with setImageURI instead.
     */
    Bitmap profileBitmap;
    /**
     * Milliseconds the loading overlay stays up before the preview appears; it is static, so it is
     * shared by every instance of this activity.
     */
    static int postDelay = 3000;
    TextView inputNameText;
    TextView editNameText;
    TextView inputTimeText;
    TextView editTimeText;
    ConstraintLayout editLayout, fakeShowLayout;
    ConstraintLayout cleanLayout, layout, oneTimeLayout, oneMainLayout;
    Button startButton, infoButton;

    ConstraintLayout homeLayout;
    Button doneButton, selectProfileButton;
    ImageView dpImage;

    ImageView reeditImage, setProfileImage, inputPicImage, editPicImage;
    TextView nameText, captionText, lastSeenText, typeCaptionText, dpCaptionText, headText, bodyText, text1, text2;
    GradientDrawable strokeGradient, doneBackground, primaryGradient;
    Window window;
    ScrollView scrollView;
    SharedPreferences preferences;

    /**
     * Back depends on which state is showing. While the loading overlay is visible it does
     * nothing. From the preview it returns to the editor and restores the placeholder images,
     * non-fullscreen mode and accent bar colors. Only from the editor does it leave, via showAd,
     * whose close callback calls finish.
     */
    public void handleBack() {
        if (cleanLayout.getVisibility() == View.VISIBLE) {
            // ignore back while the preview is being prepared
        } else if (fakeShowLayout.getVisibility() == View.VISIBLE) {
            fakeShowLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            // Re-decoding the placeholder and wrapping it in a rounded drawable drops the story
            // picture picked earlier, so a new preview needs a new pick.
            profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fakeagain);
            editPicImage.setImageBitmap(profileBitmap);
            androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), profileBitmap);
            dr.setCornerRadius(cornerRadius);
            dr.setAntiAlias(true);
            editPicImage.setImageDrawable(dr);
            // Undoes the FLAG_FULLSCREEN set when the preview opened.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setProfileImage.setImageDrawable(DrawableLoader.getDrawable(this, com.lordalix.friendsfinder.friendsearchnumber.R.drawable.wacontact));
            dpImage.setImageDrawable(DrawableLoader.getDrawable(this, com.lordalix.friendsfinder.friendsearchnumber.R.drawable.wacontact));
            // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the
            // version check here and in the other reset paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.acent));
                window.setNavigationBarColor(getResources().getColor(R.color.acent));
            }

        } else {
            showAd(new AdDialogHelper.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
    }

    /**
     * Clears the three text inputs and puts placeholders back on the story picture, the profile
     * picker and the preview avatar. Unlike applyDefaultStyle it recolors only the status bar, not
     * the navigation bar, so the re-edit handler calls both.
     */
    public void resetEditor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Blank inputs are what make the next preview fall back to the default name and time in
        // onActivityResult.
        editTimeText.setText("");
        editNameText.setText("");
        typeCaptionText.setText("");
        profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fakeagain);
        editPicImage.setImageBitmap(profileBitmap);
        androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), profileBitmap);
        dr.setCornerRadius(cornerRadius);
        dr.setAntiAlias(true);
        editPicImage.setImageDrawable(dr);
        setProfileImage.setImageDrawable(DrawableLoader.getDrawable(this, com.lordalix.friendsfinder.friendsearchnumber.R.drawable.wacontact));
        dpImage.setImageDrawable(DrawableLoader.getDrawable(this, com.lordalix.friendsfinder.friendsearchnumber.R.drawable.wacontact));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.acent));
        }
    }

    /**
     * Restores window styling plus the story and profile-picker images, but leaves the text fields
     * and dpImage untouched. After resetEditor it repeats the image work and adds the navigation
     * bar color.
     */
    public void applyDefaultStyle() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.acent));
            window.setNavigationBarColor(getResources().getColor(R.color.acent));
        }
        profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fakeagain);
        editPicImage.setImageBitmap(profileBitmap);
        androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), profileBitmap);
        dr.setCornerRadius(cornerRadius);
        dr.setAntiAlias(true);
        editPicImage.setImageDrawable(dr);
        setProfileImage.setImageDrawable(DrawableLoader.getDrawable(this, com.lordalix.friendsfinder.friendsearchnumber.R.drawable.wacontact));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1000 comes from tapping editPicImage and drives the whole preview flow, while 1001
        // comes from selectProfileButton and only swaps the two avatar images. A canceled pick or
        // a null URI changes nothing.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // The picked URI goes to both the editor thumbnail and the preview picture;
                    // setImageURI replaces the rounded placeholder drawable, so the picked picture
                    // is shown without rounding.
                    editPicImage.setImageURI(uri);
                    inputPicImage.setImageURI(uri);
                    // While this overlay is visible, handleBack ignores Back; the delayed task
                    // below hides it again.
                    cleanLayout.setVisibility(View.VISIBLE);
                    // Handler() binds to the calling thread's Looper, here the main thread, so the
                    // Runnable may touch views; it runs postDelay ms later, 3000 by default.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editLayout.setVisibility(View.GONE);
                            cleanLayout.setVisibility(View.GONE);
                            fakeShowLayout.setVisibility(View.VISIBLE);

                            // The preview runs full screen. Back and re-edit leave full screen by
                            // clearing FLAG_FULLSCREEN.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setNavigationBarColor(getResources().getColor(R.color.fakestory));
                            }
                            // The inputs are read when the delayed task runs, not when the picture
                            // was picked. A blank name shows "TechGuy"; any non-empty entry is
                            // copied as typed.
                            if (editNameText.getText().toString().equals("")) {
                                inputNameText.setText("TechGuy");
                            } else {
                                inputNameText.setText(editNameText.getText().toString());
                            }

                            // The time line works the same way: blank input yields "2 minutes
                            // ago".
                            if (editTimeText.getText().toString().equals("")) {
                                inputTimeText.setText("2 minutes ago");
                            } else {
                                inputTimeText.setText(editTimeText.getText().toString());
                            }

                            // The caption has no default, so a blank caption leaves dpCaptionText
                            // empty.
                            dpCaptionText.setText(typeCaptionText.getText().toString());
                        }
                    }, postDelay);
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                if (uri != null) {
                    setProfileImage.setImageURI(uri);
                    dpImage.setImageURI(uri);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_activity_fake_edit);


        infoButton = findViewById(R.id.info_direct);

        headText = findViewById(R.id.head_txt);
        bodyText = findViewById(R.id.body_txt);
        startButton = findViewById(R.id.start_btn);
        oneMainLayout = findViewById(R.id.onemain);
        oneTimeLayout = findViewById(R.id.onetime);
        // An empty listener still makes the intro overlay clickable, so taps on it are consumed
        // instead of reaching the editor views underneath.
        oneMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        layout = findViewById(R.id.lay);
        text1 = findViewById(R.id.t1);
        text2 = findViewById(R.id.t2);

        scrollView = findViewById(R.id.sc);
        homeLayout = findViewById(R.id.homeID);
        nameText = findViewById(R.id.nametxt);
        captionText = findViewById(R.id.captxt);
        lastSeenText = findViewById(R.id.lastseentxt);
        editNameText = findViewById(R.id.editName);
        inputNameText = findViewById(R.id.inputName);
        typeCaptionText = findViewById(R.id.typecap);
        dpCaptionText = findViewById(R.id.dpcap);
        editTimeText = findViewById(R.id.editTime);
        inputTimeText = findViewById(R.id.inputTime);
        editLayout = findViewById(R.id.editLayout);
        fakeShowLayout = findViewById(R.id.fakeShow);
        cleanLayout = findViewById(R.id.clean_lay);
        doneButton = findViewById(R.id.done);
        selectProfileButton = findViewById(R.id.selectProfile);
        reeditImage = findViewById(R.id.reedit);
        setProfileImage = findViewById(R.id.setProfile);
        dpImage = findViewById(R.id.dp);
        editPicImage =
                findViewById(R.id.editPic);
        inputPicImage = findViewById(R.id.inputPic);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is absent on first launch, so getBoolean's false default shows the intro until
        // the start button stores true.
        boolean introDone = preferences.getBoolean("intoFakeStory", false);
        if (!introDone) {
            oneMainLayout.setVisibility(View.VISIBLE);
        } else {
            oneMainLayout.setVisibility(View.GONE);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneMainLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("intoFakeStory", true);
                // commit writes synchronously, so the flag is stored before any later onCreate
                // reads it.
                editor.commit();

            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneMainLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = preferences.edit();
                // Reopening the intro also stores false, so the intro appears on every launch
                // again until the start button is pressed.
                editor.putBoolean("intoFakeStory", false);
                editor.commit();
            }
        });


        doneBackground = new GradientDrawable();
        // Both gradient stops use the same color, so the done button gets a solid primary
        // background with rounded corners of radius 25.
        doneBackground.setColors(new int[]{getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary)});
        doneBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        doneBackground.setCornerRadius(25);
        doneButton.setBackground(doneBackground);


        primaryGradient = new GradientDrawable();
        primaryGradient.setColors(new int[]{getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary)});
        primaryGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        primaryGradient.setShape(GradientDrawable.RECTANGLE);

        strokeGradient = new GradientDrawable();
        strokeGradient.setColors(new int[]{Color.parseColor("#fafbff"), Color.parseColor("#fafbff")});
        strokeGradient.setStroke(2, Color.parseColor("#25d366"));


        // Initial placeholder for the story picture, built the same way as in the reset paths so a
        // first open and a reset look alike.
        profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fakeagain);
        editPicImage.setImageBitmap(profileBitmap);
        androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), profileBitmap);
        dr.setCornerRadius(cornerRadius);
        dr.setAntiAlias(true);
        editPicImage.setImageDrawable(dr);


        // Re-edit from the preview goes back to the editor; resetEditor and applyDefaultStyle
        // together clear the inputs, images, fullscreen flag and both bar colors.
        reeditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editLayout.setVisibility(View.VISIBLE);
                fakeShowLayout.setVisibility(View.GONE);
                cleanLayout.setVisibility(View.GONE);
                resetEditor();
                applyDefaultStyle();
            }
        });

        selectProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(
                        Intent.createChooser(
                                new Intent().setAction(Intent.ACTION_PICK).setType("image/*"),"Selecting Image"
                        ), 1001
                );
            }
        });
        editPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The story picture uses ACTION_GET_CONTENT under code 1000, and its result starts
                // the loading overlay and then the preview.
                startActivityForResult(
                        Intent.createChooser(
                                new Intent().setAction(Intent.ACTION_GET_CONTENT).setType("image/*"), "Selecting Image"
                        ), 1000
                );
            }
        });

    }
}
