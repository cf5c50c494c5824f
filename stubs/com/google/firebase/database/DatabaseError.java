/*
 * Stand-in for Firebase's DatabaseError: the stand-in makes one when its rules deny a read or a
 * write.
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
