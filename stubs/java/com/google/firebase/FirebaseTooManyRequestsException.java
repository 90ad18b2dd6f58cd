package com.google.firebase;

/**
 * STAND-IN for Firebase's "too many requests" failure (com.google.firebase:firebase-auth is not served
 * here). The stand-in sign-in service sets no request quota, so it never raises this one.
 */
public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
