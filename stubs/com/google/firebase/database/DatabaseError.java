/*
 * Stand-in for Firebase's DatabaseError. The in-memory stand-in has no failures, so it makes none.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
