/*
 * Runs the app's splash step. onCreate checks connectivity and, if online, reads the Firebase
 * Realtime Database root once. It stores ad unit IDs and four remote settings through AdConfig,
 * copies them back into AdConfig's static fields, and starts loading three interstitials.
 * startNextScreen then loads an app-open ad, shows it 2.5 s after it loads, and opens
 * gallant_FirstSplashActivity once the ad is dismissed. Each offline or failed path opens that
 * screen after 2.5 s instead. Loaded ads and the config flag sit in public static fields that
 * outlive this activity.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.EnumSet;

public class gallant_SplashScreen extends AppCompatActivity {

    /**
     * Holds the callback from the most recent loadAppOpenAd call; each call replaces it.
     */
    public static AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    /**
     * Set to true only when the database snapshot exists and every setting has been saved and read
     * back; it is never reset to false here.
     */
    public static boolean remoteConfigLoaded = false;
    /**
     * Facebook interstitial from the latest loadFacebookInterstitialAd call; the previous instance
     * is destroyed before a new one is created.
     */
    public static InterstitialAd facebookInterstitialAd;
    public static InterstitialAd.InterstitialLoadAdConfig interstitialLoadConfig;

    /**
     * Null until a load succeeds and set back to null on a failed load, so code reading it has to
     * check for null.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.interstitial.InterstitialAd secondInterstitialAd;
    public static String tag = "Splashdata";


    /**
     * Opens gallant_FirstSplashActivity after delay milliseconds and finishes the given activity,
     * so Back does not return to the splash.
     */
    public static void navigateAfterDelay(long delay,Activity activity) {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called from
        // a thread that has one.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(activity, gallant_FirstSplashActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }, delay);
    }

    /**
     * Loads an app-open ad and routes every outcome to navigateAfterDelay: a load failure or show
     * failure waits 2500 ms, and a dismissal waits 100 ms.
     */
    public static void loadAppOpenAd(Activity activity) {
       appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("admob AppOpenAd", "Robin onAdFailedToLoad  " + error);
                navigateAfterDelay(2500,activity);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("admob AppOpenAd", "Robin onAdDismissedFullScreenContent  AD Dismissed");
                        // The ad has already held the screen, so only a short pause is added
                        // before leaving.
                        navigateAfterDelay(100,activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.e("admob AppOpenAd", "Robin onAdFailedToShowFullScreenContent  " + adError);
                        navigateAfterDelay(2500,activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.e("admob AppOpenAd", "Robin onAdShowedFullScreenContent  AD Showed");
                    }
                });

                // Showing waits 2500 ms after loading, so time on the splash is load time plus 2.5
                // s plus the ad itself plus 100 ms; for example, a 1 s load gives at least 3.6 s
                // before navigation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appOpenAd.show(activity);
                    }
                }, 2500);
            }

        };

        // AdConfig.appOpenId is read at call time; this class sets it only when the database
        // snapshot exists, so on other paths it holds whatever AdConfig already had.
        AppOpenAd.load(
                activity,
                AdConfig.appOpenId,
                new AdRequest.Builder().build(),
                1,
                appOpenLoadCallback);
    }

    /**
     * Starts a load using the current AdConfig.interstitialId and publishes the result in
     * interstitialAd; the caller does not wait for it.
     */
    public static void loadInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,AdConfig.interstitialId, adRequest,new InterstitialAdLoadCallback(){

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(tag, loadAdError.getMessage());
                // Clears any earlier ad, so a failure leaves no usable interstitial rather than a
                // stale one.
                interstitialAd = null;;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.i(tag, "onAdLoaded");

            }
        });

    }

    /**
     * Same pattern as loadInterstitialAd, but uses AdConfig.secondInterstitialId and fills
     * secondInterstitialAd.
     */
    public static void loadSecondInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,AdConfig.secondInterstitialId, adRequest,new InterstitialAdLoadCallback(){

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(tag, loadAdError.getMessage());
                secondInterstitialAd= null;;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                secondInterstitialAd = ad;
                Log.i(tag, "onAdLoaded");

            }
        });

    }





    /**
     * Creates a new Facebook interstitial for AdConfig.fbInterstitialId and starts loading it with
     * video caching.
     */
    public static void loadFacebookInterstitialAd(Activity activity) {
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();  // Unload the previous ad
            facebookInterstitialAd = null;
        }

        Log.e(tag, "Fb_ads_load: Loading interstitial ad...");

        facebookInterstitialAd = new InterstitialAd(activity, AdConfig.fbInterstitialId);

        interstitialLoadConfig = facebookInterstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        if (ad == facebookInterstitialAd) {
                            Log.e(tag, "onError: Interstitial ad failed to load: " + adError.getErrorMessage());
                        }
                        // Any error starts a fresh load, whichever ad reported it; that call
                        // destroys the current instance first.
                        loadFacebookInterstitialAd(activity);

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                })
                .withCacheFlags(EnumSet.of(com.facebook.ads.CacheFlag.VIDEO))

                .build();

        facebookInterstitialAd.loadAd(interstitialLoadConfig);
    }





    // Fetch ad settings from the Firebase Realtime Database and store them locally
    public static void fetchRemoteConfig(Activity activity) {

        // Reference to the database root; the listener below reads the whole tree as one snapshot.
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

        FirebaseAnalytics.getInstance(activity);

        // A single-value listener fires once and then detaches, so later database changes are not
        // seen until the splash runs again.
        mDatabase.getRoot().addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // An empty or missing root skips all saving and goes straight to the next screen
                // with AdConfig unchanged.
                if (snapshot.exists()) {

                    // The ad unit IDs are fixed literals saved whenever the snapshot exists; they
                    // do not come from the snapshot.
                    AdConfig.saveString(
                            activity,
                            AdConfig.bannerKey,
                            "ca-app-pub-3940256099942544/6300978111");

                    AdConfig.saveString(
                            activity,
                            AdConfig.interstitialKey,
                            "ca-app-pub-3940256099942544/1033173712");
                    AdConfig.saveString(
                            activity,
                            AdConfig.nativeKey,
                            "ca-app-pub-3940256099942544/2247696110");
                    AdConfig.saveString(
                            activity,
                            AdConfig.appOpenKey,
                            "ca-app-pub-3940256099942544/3419835294");
                    AdConfig.saveString(
                            activity,
                            AdConfig.secondInterstitialKey,
                            "ca-app-pub-3940256099942544/1033173712");

                    AdConfig.saveString(
                            activity,
                            AdConfig.fbInterstitialKey,
                            "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
                    );
                    AdConfig.saveString(
                            activity,
                            AdConfig.fbBannerKey,
                            "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
                    );
                    AdConfig.saveString(
                            activity,
                            AdConfig.fbNativeKey,
                            "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
                    );
                    AdConfig.saveString(
                            activity,
                            AdConfig.fbNativeBannerKey,
                            "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID"
                    );

                    // Only these four values come from the database, from the children INT_BK_I,
                    // INT_IN_I, SCREEN and PRIAD.
                    AdConfig.saveString(activity, AdConfig.intBkKey, snapshot.child("INT_BK_I").getValue(String.class));
                    AdConfig.saveString(activity, AdConfig.intInKey, snapshot.child("INT_IN_I").getValue(String.class));
                    AdConfig.saveBoolean(activity, AdConfig.screenKey, snapshot.child("SCREEN").getValue(Boolean.class));
                    AdConfig.saveString(activity, AdConfig.priAdKey, snapshot.child("PRIAD").getValue(String.class));


                    // The static fields are filled by reading back what was just saved, so they
                    // hold the stored values.
                    AdConfig.bannerId = AdConfig.getString(activity, AdConfig.bannerKey);

                    AdConfig.interstitialId = AdConfig.getString(activity, AdConfig.interstitialKey);
                    AdConfig.nativeId = AdConfig.getString(activity, AdConfig.nativeKey);
                    AdConfig.appOpenId = AdConfig.getString(activity, AdConfig.appOpenKey);
                    AdConfig.secondInterstitialId = AdConfig.getString(activity, AdConfig.secondInterstitialKey);
                    AdConfig.fbInterstitialId = AdConfig.getString(activity, AdConfig.fbInterstitialKey);
                    AdConfig.fbBannerId = AdConfig.getString(activity, AdConfig.fbBannerKey);
                    AdConfig.fbNativeId = AdConfig.getString(activity, AdConfig.fbNativeKey);
                    AdConfig.fbNativeBannerId = AdConfig.getString(activity, AdConfig.fbNativeBannerKey);

                    AdConfig.intBkValue = AdConfig.getString(activity, AdConfig.intBkKey);
                    AdConfig.intInValue = AdConfig.getString(activity, AdConfig.intInKey);
                    AdConfig.screenEnabled = AdConfig.getBoolean(activity, AdConfig.screenKey);
                    AdConfig.priAd = AdConfig.getString(activity, AdConfig.priAdKey);
                    remoteConfigLoaded = true;

                    // The three interstitial loads start only after the IDs above are set, because
                    // each load reads its ID from AdConfig when it is called; none of them is
                    // awaited before startNextScreen.
                    loadFacebookInterstitialAd(activity);

                    loadInterstitialAd(activity);

                    loadSecondInterstitialAd(activity);

                    startNextScreen(activity);
                } else {
                    startNextScreen(activity);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is handled like missing data: the app continues without
                // updating AdConfig.
                startNextScreen(activity);
            }
        });
    }

    /**
     * Checks connectivity again, because the database read may have finished after the network
     * dropped; offline skips the app-open ad.
     */
    public static void startNextScreen(Activity activity) {

        if (AdConfig.isNetworkAvailable(activity)){
            loadAppOpenAd(activity);
        } else {
            navigateAfterDelay(2500,activity);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallant_splash_activity);
        // Firebase must be initialised before fetchRemoteConfig uses FirebaseDatabase.
        FirebaseApp.initializeApp(this);
        AudienceNetworkAds.initialize(this);

        // The listener is empty, so nothing here waits for Mobile Ads initialisation before ads
        // are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        FirebaseApp.initializeApp(this);


        // Offline, no config is fetched and no ads are requested; the splash shows for 2.5 s and
        // then moves on.
        if (AdConfig.isNetworkAvailable(this)) {
            fetchRemoteConfig(this);
        } else {
            navigateAfterDelay(2500,this);
        }

    }
}
