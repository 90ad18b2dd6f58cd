package com.google.firebase.auth;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for Firebase Auth's phone sign-in (com.google.firebase:firebase-auth is not served here). A
 * plain local sign-in service: PhoneAuthProvider.verifyPhoneNumber "sends" a six-digit one-time code (it
 * is logged under the tag "FirebaseAuth", not texted) and opens a verification; signInWithCredential
 * succeeds for that verification's code and then closes it. A wrong code fails with
 * FirebaseAuthInvalidCredentialsException whose error code is the app's string sms_error_codigo_invalido;
 * an unknown or closed verification fails with the app's string sms_error_codigo_sesion_expirada.
 * Tests read the last code sent with PhoneAuthProvider.lastSentCode().
 */
public class FirebaseAuth {

    static final String TAG = "FirebaseAuth";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> codes = new HashMap<>();
    private Context context;
    private String lastCode;
    private String signedPhone;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Opens a verification for the number and returns its id; the code goes to the log. */
    synchronized String sendCode(Context context, String phoneNumber) {
        this.context = context.getApplicationContext();
        String verificationId = Long.toHexString(RANDOM.nextLong());
        lastCode = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(verificationId, phoneNumber + " " + lastCode);
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + lastCode);
        return verificationId;
    }

    synchronized String lastCode() {
        return lastCode;
    }

    public Task<Void> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (this) {
            String sent = credential.verificationId == null ? null : codes.get(credential.verificationId);
            if (sent == null) {
                source.setException(new FirebaseAuthInvalidCredentialsException(
                        appString("sms_error_codigo_sesion_expirada", "ERROR_SESSION_EXPIRED"),
                        "The verification has expired or does not exist."));
            } else if (!sent.endsWith(" " + credential.smsCode)) {
                source.setException(new FirebaseAuthInvalidCredentialsException(
                        appString("sms_error_codigo_invalido", "ERROR_INVALID_VERIFICATION_CODE"),
                        "The verification code is invalid."));
            } else {
                codes.remove(credential.verificationId);
                signedPhone = sent.substring(0, sent.lastIndexOf(' '));
                Log.i(TAG, "Signed in " + signedPhone);
                source.setResult(null);
            }
        }
        return source.getTask();
    }

    public synchronized void signOut() {
        signedPhone = null;
    }

    /** The app's string resource of that name, which PhoneValidatorActivity compares error codes with. */
    private String appString(String name, String fallback) {
        if (context == null) return fallback;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }
}
