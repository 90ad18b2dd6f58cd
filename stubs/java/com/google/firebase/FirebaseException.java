package com.google.firebase;

/**
 * STAND-IN for Firebase's base exception (com.google.firebase:firebase-auth is not served here): the
 * failure handed to PhoneAuthProvider.OnVerificationStateChangedCallbacks.onVerificationFailed.
 */
public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
