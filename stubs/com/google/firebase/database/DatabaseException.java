// Replacement for Firebase Realtime Database's DatabaseException, returned by DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
