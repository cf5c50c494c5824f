/*
 * Stand-in for Firebase's DatabaseError. The in-memory stand-in has no failures, so nothing here
 * makes one.
 */
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getMessage();
}
