// Stand-in for the Firebase Realtime Database's DatabaseReference: a reference to the root of the
// in-memory tree (the app reads nothing below it), read once and answered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final FirebaseDatabase database;

    DatabaseReference(FirebaseDatabase database) {
        this.database = database;
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    /** Reads the tree once: the listener gets it in onDataChange, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onDataChange(new DataSnapshot(database.root)));
    }

    /**
     * Replaces the whole tree: a Map from child name to value (a nested Map for a node with
     * children of its own), or null to empty it.
     */
    public void setValue(Object value) {
        database.root = value;
    }
}
