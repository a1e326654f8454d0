// Stand-in for the Firebase Realtime Database's FirebaseDatabase: one in-memory database, a tree
// whose inner nodes are Maps from child name to node. It is empty (null) on a fresh install.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this);
    }
}
