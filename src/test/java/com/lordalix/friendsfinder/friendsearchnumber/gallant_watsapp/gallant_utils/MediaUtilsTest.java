/*
 * Robolectric tests of the MediaUtils helpers: turning file and MediaStore URIs into file paths,
 * decoding a bitmap at a reduced sample size, reading and writing the profile-photo and
 * conversation-background paths in shared preferences, splitting seconds for a timer and hashing
 * to MD5 hex. Sample images are real PNG files written by ImageIO into a JUnit temporary folder.
 */
package com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getPathGivesTheFileBehindFileAndMediaUris() {
        // The URI holds the space percent-encoded, and the returned path has it decoded.
        assertEquals("/sdcard/DCIM/a b.jpg", MediaUtils.getPath(context, Uri.fromFile(new File("/sdcard/DCIM/a b.jpg"))));

        ContentResolver resolver = context.getContentResolver();
        ContentValues image = new ContentValues();
        image.put(MediaStore.MediaColumns.DISPLAY_NAME, "b.jpg");
        image.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Robolectric's media provider files the picture under Pictures/, named after it
        String path = MediaUtils.getPath(context, picked);
        assertTrue(path, path.matches("/.*/Pictures/b[^/]*\\.jpg"));
        // No row was inserted with id 99, so a URI for it resolves to null.
        assertNull(MediaUtils.getPath(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)));
    }

    private String png(int width, int height) throws Exception {
        // Naming the file by its size gives each call a distinct file, which newFile needs because
        // it throws when the file already exists.
        File file = folder.newFile(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void decodeSampledBitmapHalvesWhileBothSidesStayAtLeastTheRequest() throws Exception {
        // 400x400 halves to 200x200 and again to 100x100, with both sides still at least 100.
        // 300x900 halves only once, to 150x450, because another halving would make the width 75,
        // under 100.
        assertEquals("100x100", size(MediaUtils.decodeSampledBitmap(png(400, 400), 100, 100)));
        assertEquals("150x450", size(MediaUtils.decodeSampledBitmap(png(300, 900), 100, 100)));
    }

    @Test
    public void preferencesReadEmptyWhenUnsetAndClear() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unset keys read as empty strings, so the joined result is empty only if both are.
        assertEquals("", MediaUtils.getPreference(preferences, "unset") + MediaUtils.getMyProfilePhoto(preferences));
        MediaUtils.setMyProfilePhoto(preferences, "/sdcard/me.png");
        MediaUtils.setConsvBackground(preferences, "/sdcard/wall.png");
        assertEquals("/sdcard/me.png /sdcard/wall.png",
                MediaUtils.getMyProfilePhoto(preferences) + " " + MediaUtils.getConsvBackground(preferences));
        // Storing null reads back as empty, just as clearing the background does.
        MediaUtils.setMyProfilePhoto(preferences, null);
        MediaUtils.clearConsvBackground(preferences);
        assertEquals("", MediaUtils.getMyProfilePhoto(preferences) + MediaUtils.getConsvBackground(preferences));
    }

    @Test
    public void timerSplitAndMd5() {
        assertArrayEquals(new int[]{0, 59}, MediaUtils.toMinutesSeconds(59));
        // 125 seconds split as 2 × 60 + 5.
        assertArrayEquals(new int[]{2, 5}, MediaUtils.toMinutesSeconds(125));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MediaUtils.md5Hex(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MediaUtils.md5Hex("abc"));
    }
}
