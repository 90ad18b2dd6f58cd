package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

/**
 * STAND-IN for Firebase Auth's phone provider (com.google.firebase:firebase-auth is not served here).
 * verifyPhoneNumber checks the number (E.164: "+", country code and number, 8 to 15 digits; spaces,
 * dashes and brackets are ignored): a malformed one goes to onVerificationFailed with
 * FirebaseAuthInvalidCredentialsException "ERROR_INVALID_PHONE_NUMBER"; otherwise FirebaseAuth "sends" a
 * one-time code (logged) and onCodeSent gets the verification id. Callbacks run on the main thread.
 * For tests: lastSentCode() is the code last sent, the one a user would read in the SMS.
 */
public class PhoneAuthProvider {

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String number = options.phoneNumber.replaceAll("[\\s()-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!number.matches("\\+[1-9][0-9]{7,14}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = options.auth.sendCode(options.activity, number);
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Test-facing: the one-time code last "sent" by SMS, or null. */
    public static String lastSentCode() {
        return FirebaseAuth.getInstance().lastCode();
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent; the stand-in offers no resending, so it carries nothing. */
    public static class ForceResendingToken {
    }
}
