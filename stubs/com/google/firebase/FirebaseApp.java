// Stand-in for Firebase's FirebaseApp: initialization, with nothing to set up here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
