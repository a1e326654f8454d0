/*
 * Tests the contact-creation screen against a test contacts provider registered under the contacts
 * authority, so each insert and delete the screen makes lands in static lists the tests read back.
 * setUp clears those lists before each test and runs AsyncTask work inline, so a tap's background
 * work and its dialogs finish inside click(). fill() sets all four form inputs, taps Create and
 * returns the toast. The tests then inspect the progress dialog, the follow-up alert and the
 * intents the screen starts.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lordalix.friendsfinder.friendsearchnumber.gallant_splash.gallant_SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /** The system's contacts provider: records the rows inserted and the deletes asked. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test share the same lists;
         * setUp empties them.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        static final List<String> deletes = new ArrayList<>();
        /**
         * When true, every insert and delete throws SecurityException.
         */
        static boolean refuse;

        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues values) {
            if (refuse) throw new SecurityException("no contacts permission");
            rows.add(values);
            // The id is the running row count, e.g. the third insert returns the URI with /3
            // appended, so each returned id differs.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        public int delete(Uri uri, String where, String[] args) {
            if (refuse) throw new SecurityException("no contacts permission");
            // Records the URI, the where clause and the first argument joined by spaces; each
            // delete must pass at least one argument.
            deletes.add(uri + " " + where + " " + args[0]);
            // The test below expects the success toast even though this returns 0.
            return 0;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private gallant_CreateActivity activity;

    @Before
    public void setUp() {
        // Starts each test with no interstitial ad held in the splash's static field.
        gallant_SplashScreen.interstitialAd = null;
        Contacts.rows.clear();
        Contacts.deletes.clear();
        Contacts.refuse = false;
        // Content-resolver calls on contacts URIs reach the Contacts class above through this
        // authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Background work runs on the calling thread during performClick; the results it posts run
        // at the idle() in click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(gallant_CreateActivity.class).setup().get();
    }

    /** Fills the form, taps Create and returns the latest toast. */
    private String fill(int genderId, String country, String number, String count) {
        // A genderId of 0 leaves the group unchecked, which gives the gender toast.
        if (genderId != 0) activity.genderGroup.check(genderId);
        ((EditText) activity.findViewById(R.id.edtCountry)).setText(country);
        ((EditText) activity.findViewById(R.id.edtNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.edtMax)).setText(count);
        click(activity.findViewById(R.id.ivCreate));
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(View view) {
        view.performClick();
        // Runs everything posted to the main looper, including task completions and dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesEachMissingOrShortField() {
        // Each call sets all four fields and gets one refusal; the 9-digit 987654321 is refused as
        // too short, while the 10-digit number passes.
        assertEquals("Please Select Gender", fill(0, "91", "9876543210", "2"));
        assertEquals("Please Enter Country Code", fill(R.id.rdMale, "", "9876543210", "2"));
        assertEquals("Please Enter Number", fill(R.id.rdMale, "91", "", "2"));
        assertEquals("Please Enter Correct Number", fill(R.id.rdMale, "91", "987654321", "2"));
        assertEquals("Please Enter Number of Contacts to Create", fill(R.id.rdMale, "91", "9876543210", ""));
        // None of the refused taps reached the provider.
        assertEquals(0, Contacts.rows.size());
    }

    @Test
    public void createsNamedContactsCountingOnAndOpensTheMessengerOrItsStorePage() {
        fill(R.id.rdFemale, "91", "9876543210", "2");
        // The progress dialog counts "done / total"; after 2 of 2 it has already closed.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals("2 / 2", ((TextView) progress.findViewById(R.id.text)).getText().toString());
        assertFalse(progress.isShowing());
        // -2 is DialogInterface.BUTTON_NEGATIVE; -1, used below, is BUTTON_POSITIVE.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(-2)); // Not Now
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Counters carry over: the first run made contacts 1 and 2, this one makes 3 and the next
        // makes 4.
        fill(R.id.rdFemale, "91", "9876543210", "1"); // remembered counters go on
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(-1)); // Open, no messenger
        // With no package resolving for the messenger, the screen toasts and opens its store page.
        assertEquals("WA not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(activity).getNextStartedActivity().getData());

        // Gives the messenger package a launcher activity, so Open now starts it instead of the
        // store page.
        ComponentName messenger = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(messenger);
        packages.addIntentFilterForActivity(messenger, launcher);
        fill(R.id.rdFemale, "91", "9876543210", "1");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(-1)); // Open
        assertEquals(messenger, shadowOf(activity).getNextStartedActivity().getComponent());

        // Four contacts at three rows each make 12.
        assertEquals(12, Contacts.rows.size()); // raw contact, name row, phone row each
        for (int i = 0; i < 4; i++) {
            // Rows come in triples: raw contact at 3i, name at 3i+1, phone at 3i+2.
            ContentValues name = Contacts.rows.get(3 * i + 1), phone = Contacts.rows.get(3 * i + 2);
            assertEquals(StructuredName.CONTENT_ITEM_TYPE, name.getAsString(ContactsContract.Data.MIMETYPE));
            assertEquals("~Account Friend search-" + (i + 1), name.getAsString(StructuredName.DISPLAY_NAME));
            assertEquals(Phone.CONTENT_ITEM_TYPE, phone.getAsString(ContactsContract.Data.MIMETYPE));
            // The last digit tracks the counter: the third contact's number is +919876543213.
            assertEquals("+91987654321" + (i + 1), phone.getAsString(Phone.NUMBER));
        }
    }

    @Test
    public void deletesTheContactsByNamePrefix() {
        click(activity.findViewById(R.id.ivDelete));
        // The LIKE prefix with % matches every name made here, whatever its counter.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI + " display_name like ? ~Account Friend search-%",
                Contacts.deletes.get(0));
        assertEquals("Contacts Deleted Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsFailureWhenTheProviderRefuses() {
        Contacts.refuse = true;
        assertEquals("Contacts could not be Created", fill(R.id.rdMale, "91", "9876543210", "2"));
        // A failed create shows no follow-up alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(activity.findViewById(R.id.ivDelete));
        assertEquals("Contacts could not be Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsTheThreeSlides() {
        activity.findViewById(R.id.help).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intro is built from the intent that Help started, so it gets the same extras.
        gallant_AppIntroActivity intro = Robolectric.buildActivity(gallant_AppIntroActivity.class, intent).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        int[] texts = {R.string.intro_first, R.string.intro_second, R.string.intro_third};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // The second child of each page holds its text line.
            TextView line = (TextView) ((ViewGroup) pager.getChildAt(page)).getChildAt(1);
            assertEquals(intro.getString(texts[page]), line.getText().toString());
            assertEquals(View.VISIBLE, pager.getChildAt(page).getVisibility());
        }
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
    }
}
