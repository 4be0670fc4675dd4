// Replacement for Firebase Realtime Database's DatabaseError: why the local file could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private final Throwable cause;

    /**
     * Offers only toException(), whereas the library's error also has getCode() and getMessage().
     */
    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, cause);
    }
}
