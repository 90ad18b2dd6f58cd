package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * STAND-IN for Firebase Auth's invalid-credentials failure (com.google.firebase:firebase-auth is not
 * served here): a malformed phone number, a wrong one-time code or an unknown (expired) verification.
 * getErrorCode tells them apart; see FirebaseAuth for the codes the stand-in uses.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
