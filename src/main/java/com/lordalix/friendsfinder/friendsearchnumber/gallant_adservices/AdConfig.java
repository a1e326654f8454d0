package com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Ad settings: the ad unit ids and values the splash reads from the remote database, kept in the
 * app's preferences under the key names below and in the static fields for the running app.
 */
public class AdConfig {

    public static final String bannerKey = "banner_id";
    public static final String interstitialKey = "interstitial_id";
    public static final String nativeKey = "native_id";
    public static final String appOpenKey = "app_open_id";
    public static final String secondInterstitialKey = "second_interstitial_id";
    public static final String fbInterstitialKey = "fb_interstitial_id";
    public static final String fbBannerKey = "fb_banner_id";
    public static final String fbNativeKey = "fb_native_id";
    public static final String fbNativeBannerKey = "fb_native_banner_id";
    public static final String intBkKey = "int_bk";
    public static final String intInKey = "int_in";
    public static final String screenKey = "screen";
    public static final String priAdKey = "pri_ad";

    public static String bannerId;
    public static String interstitialId;
    public static String nativeId;
    public static String appOpenId;
    public static String secondInterstitialId;
    public static String fbInterstitialId;
    public static String fbBannerId;
    public static String fbNativeId;
    public static String fbNativeBannerId;

    public static String intBkValue;
    public static String intInValue;
    public static boolean screenEnabled;
    public static String priAd;

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Null when nothing is saved under the key. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** False when nothing is saved under the key. */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /** Whether the system's active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
