package com.google.firebase.auth;

/**
 * STAND-IN for Firebase Auth's phone credential (com.google.firebase:firebase-auth is not served here):
 * a verification id paired with the one-time code the user typed. Made by PhoneAuthProvider.getCredential
 * and checked by FirebaseAuth.signInWithCredential.
 */
public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
