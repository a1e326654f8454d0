package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Picture, preference and timer helpers shared by the chat maker screens.
 */
public class MediaUtils {

    private static final String MY_PROFILE_PHOTO = "myProfilePhoto";
    private static final String CONSV_BACKGROUND = "consvBackground";

    /**
     * The chat title shown on the main screen; the call screens build their titles from it.
     */
    public static String chatTitle;

    /**
     * Decodes the picture file at path, scaled down by the largest power of two that keeps both
     * sides at least reqWidth by reqHeight. A null or unreadable path gives null.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns the string stored under key, or "" when none is stored.
     */
    public static String getPreference(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Stores value under key. A null value removes the key.
     */
    public static void putPreference(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getMyProfilePhoto(SharedPreferences sharedPreferences) {
        return getPreference(sharedPreferences, MY_PROFILE_PHOTO);
    }

    public static void setMyProfilePhoto(SharedPreferences sharedPreferences, String path) {
        putPreference(sharedPreferences, MY_PROFILE_PHOTO, path);
    }

    public static String getConsvBackground(SharedPreferences sharedPreferences) {
        return getPreference(sharedPreferences, CONSV_BACKGROUND);
    }

    public static void setConsvBackground(SharedPreferences sharedPreferences, String path) {
        putPreference(sharedPreferences, CONSV_BACKGROUND, path);
    }

    public static void clearConsvBackground(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove(CONSV_BACKGROUND).apply();
    }

    /**
     * Returns the file path behind a picked Uri: the path of a file Uri, or the data column of a
     * content Uri. Gives null when the content resolver has no row for the Uri.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Opens the system settings page of this app, where its permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Returns the MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits seconds into {seconds / 60, seconds % 60}, the minutes and seconds a call timer shows.
     */
    public static int[] toMinutesSeconds(int seconds) {
        return new int[]{seconds / 60, seconds % 60};
    }
}
