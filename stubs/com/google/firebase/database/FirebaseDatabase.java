// Replacement for Firebase Realtime Database's FirebaseDatabase: reads a local JSON file instead of
// the network (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the child at {@code path} ("a/b" goes down two levels) of the root. */
    public DatabaseReference getReference(String path) {
        // There is no path check here, unlike the library, which throws on characters such as '.'
        // or '#'.
        return new DatabaseReference(path);
    }
}
