// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the error a listener or a write
// would get. The in-memory tree has no server to refuse a read or a write, so none is ever raised.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;
    private final String details;

    DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
