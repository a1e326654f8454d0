// Stand-in for the Firebase Realtime Database's DatabaseError: a cancelled read. The in-memory
// database never cancels one.
package com.google.firebase.database;

public class DatabaseError {
}
