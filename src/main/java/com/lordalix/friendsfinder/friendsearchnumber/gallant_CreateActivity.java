/*
 * Bulk-creates device contacts whose phone numbers run consecutively after a number the user
 * enters, and deletes them again by their shared display-name prefix. The create button checks the
 * form, and createContacts parses the inputs into fields. CreateContactsTask then reads those
 * fields on a background thread. Two SharedPreferences counters in the "SAVE" file carry across
 * runs: a global name counter under "SAVED" and an offset for each base number, keyed by "+" plus
 * the country code plus the number. Because of them, repeated runs continue the numbering instead
 * of repeating it. DeleteContactsTask removes every raw contact whose primary display name starts
 * with accountPrefix, which covers every name the create task builds.
 */
package com.lordalix.friendsfinder.friendsearchnumber;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.AdDialogHelper;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_adservices.BaseAdActivity;

import java.util.ArrayList;

public class gallant_CreateActivity extends BaseAdActivity {
    private InterstitialAd interstitialAd;

    private LinearLayout nativeAdContainer;

    /**
     * Every created contact's display name starts with this prefix, and deletion matches on it
     * with a LIKE pattern, so changing it leaves contacts created under the old value undeletable
     * by this screen.
     */
    String accountPrefix = "~Account Friend search-";
    EditText countryInput, numberInput;
    EditText maxInput;
    ImageView createButton, deleteButton, helpButton;
    /**
     * Written by createContacts just before the task starts and read directly by the background
     * task, so they must not change while it runs.
     */
    long phoneNumber;
    int countryCode, contactsToCreate;
    RadioGroup genderGroup;

    /**
     * Uses the thread-pool executor, so this task can run alongside a running create task instead
     * of queuing behind it on the default serial executor.
     */
    public void deleteContacts() {
        new DeleteContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void saveInt(String key, int value) {
        // apply queues an asynchronous write and commit then writes the same edits synchronously;
        // callers run in doInBackground, so the blocking commit stays off the UI thread.
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences("SAVE", MODE_PRIVATE).edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Returns def when the key has never been saved, e.g. a first run gets name counter 1 and
     * offset 0.
     */
    int loadInt(String key, int def) {
        return getSharedPreferences("SAVE", MODE_PRIVATE).getInt(key, def);
    }

    /**
     * The click handler checks only lengths, so non-digit text or a value outside int/long range
     * fails here. The catch reports it with a toast and the task is never started.
     */
    public void createContacts() {
        try {
            phoneNumber = Long.parseLong("" + numberInput.getText());
            countryCode = Integer.parseInt("" + countryInput.getText());
            contactsToCreate = Integer.parseInt("" + maxInput.getText());
            new CreateContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.d("wtf!", "" + e);
            Toast.makeText(gallant_CreateActivity.this, "Please Enter Correct Number", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred until the ad's close callback fires.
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
        setContentView(R.layout.gallant_activity_create);
        
        // Native ad
        nativeAdContainer = findViewById(R.id.native_ad_container);
        loadNativeAd(this, nativeAdContainer);
        // end native ad

        countryInput = findViewById(R.id.edtCountry);
        numberInput = findViewById(R.id.edtNumber);
        genderGroup = findViewById(R.id.rdGender);
        createButton = findViewById(R.id.ivCreate);
        deleteButton = findViewById(R.id.ivDelete);
        helpButton = findViewById(R.id.help);
        maxInput = findViewById(R.id.edtMax);
        // Help opens the intro activity through startActivityWithAd from the base class.
        helpButton.setOnClickListener(v -> {
            startActivityWithAd(new Intent(this, gallant_AppIntroActivity.class));

        });
        createButton.setOnClickListener(v -> {
            int checkedGenderId = genderGroup.getCheckedRadioButtonId();
            // -1 means no radio button is checked; the selected id is not read anywhere else in
            // this code.
            if (checkedGenderId == -1)
                Toast.makeText(gallant_CreateActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
            else if (countryInput.length() == 0)
                Toast.makeText(gallant_CreateActivity.this, "Please Enter Country Code", Toast.LENGTH_SHORT).show();
            else if (numberInput.length() == 0)
                Toast.makeText(gallant_CreateActivity.this, "Please Enter Number", Toast.LENGTH_SHORT).show();
            else if (numberInput.length() < 10)
                Toast.makeText(gallant_CreateActivity.this, "Please Enter Correct Number", Toast.LENGTH_SHORT).show();
            else if (maxInput.length() == 0)
                Toast.makeText(gallant_CreateActivity.this, "Please Enter Number of Contacts to Create", Toast.LENGTH_SHORT).show();
            else
                createContacts();
        });
        deleteButton.setOnClickListener(v -> {
            deleteContacts();
        });
    }

    private class CreateContactsTask extends AsyncTask<String, Integer, String> {
        /**
         * Built when the task object is constructed, which happens on the UI thread in
         * createContacts.
         */
        Dialog progressDialog = new Dialog(gallant_CreateActivity.this);
        TextView progressText;
        ProgressBar progressBar;
        /**
         * Counts only batches that applied without an exception; zero selects the failure toast in
         * onPostExecute.
         */
        int createdCount = 0;
        String statusMessage = "";

        @SuppressLint("NewApi")
        protected String doInBackground(String... strings) {
            ContentResolver resolver = getApplicationContext().getContentResolver();
            int nameNumber = loadInt("SAVED", 1);
            // Example: country code 91, number 9000000000, 3 contacts, first run: offset 0 gives
            // +919000000001 to +919000000003 named prefix+1 to prefix+3, then saves offset 3 and
            // name counter 4, so the next run starts at 9000000004 and prefix+4.
            int numberOffset = loadInt("+" + countryCode + phoneNumber, 0);
            for (int i = 1; i <= contactsToCreate; ++i) {
                // i starts at 1, so the entered base number itself is never added.
                long number = phoneNumber + numberOffset + i;
                String fullNumber = "+" + countryCode + number;
                String displayName = accountPrefix + (nameNumber++);
                ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                // Null account type and name leave the raw contact unattached to any sync account.
                ContentProviderOperation rawContactInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build();
                operationList.add(rawContactInsert);

                // Back-reference 0 takes the raw contact id produced by operation index 0 of this
                // batch, so the rawContactInsert must stay first in the list.
                ContentProviderOperation nameInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                        .build();
                operationList.add(nameInsert);

                ContentProviderOperation phoneInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, fullNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build();
                operationList.add(phoneInsert);
                // Each contact is a separate batch, so a failure drops only that contact, and
                // progress still advances for it.
                try {
                    resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                    createdCount++;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                publishProgress(i);
            }
            // Counters are saved after the loop regardless of failures; the offset advances by
            // contactsToCreate, not createdCount, so numbers that failed are skipped on later
            // runs.
            saveInt("SAVED", nameNumber);
            saveInt("+" + countryCode + phoneNumber, numberOffset + contactsToCreate);
            return null;
        }

        /**
         * The result UI appears only if the progress dialog is still showing. With zero contacts
         * created, only a toast is shown.
         */
        protected void onPostExecute(String response) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (createdCount == 0) {
                        Toast.makeText(gallant_CreateActivity.this, "Contacts could not be Created", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String message = "New Contacts Created Successfully, open WA and Find new Contacts.";
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(gallant_CreateActivity.this);
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent launchIntent = null;
                            // getLaunchIntentForPackage returns null when the package is absent,
                            // and startActivity then throws, so the catch opens the store page for
                            // that package instead.
                            try {
                                launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                                startActivity(launchIntent);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.whatsapp"));
                                Toast.makeText(gallant_CreateActivity.this, "WA not Installed", Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        }

        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.gallant_progress);
            progressDialog.setTitle("Creating Contacts");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressText = progressDialog.findViewById(R.id.text);
            progressText.setText("Creating... Please Wait");
            progressBar = progressDialog.findViewById(R.id.myprogress);
            // Max equals contactsToCreate, so the loop index i passed to publishProgress maps
            // one-to-one onto the bar.
            progressBar.setMax(contactsToCreate);
            progressDialog.show();
        }

        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + " / " + contactsToCreate);
        }
    }

    /**
     * Progress values 40, 50 and 100 are fixed steps, not measured against the number of rows
     * deleted.
     */
    private class DeleteContactsTask extends AsyncTask<String, Integer, String> {
        Dialog progressDialog = new Dialog(gallant_CreateActivity.this);
        ProgressBar progressBar;

        @SuppressLint("NewApi")
        protected String doInBackground(String... strings) {
            try {
                publishProgress(40);
                ContentResolver resolver = getContentResolver();
                publishProgress(50);

                String where = ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " like ?";
                // The trailing "%" makes this a prefix match, so any raw contact whose primary
                // display name starts with accountPrefix is deleted, whoever created it.
                resolver.delete(ContactsContract.RawContacts.CONTENT_URI, where, new String[]{accountPrefix + "%"});
                publishProgress(100);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A non-null result marks failure; onPostExecute picks its message by testing for
                // null.
                return "" + exception;
            }
            return null;
        }

        protected void onPostExecute(String response) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    String message = response == null ? "Contacts Deleted Successfully..." : "Contacts could not be Deleted";
                    Toast.makeText(gallant_CreateActivity.this, "" + message, Toast.LENGTH_LONG).show();
                }
            }
        }

        protected void onPreExecute() {
            progressDialog.setContentView(R.layout.gallant_progress);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Deleting Contacts... Please Wait");
            TextView progressText = progressDialog.findViewById(R.id.text);
            progressText.setText("Deleting... please wait");
            progressBar = progressDialog.findViewById(R.id.myprogress);
            progressBar.setMax(100);
            progressDialog.show();
        }

        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
        }
    }
}
