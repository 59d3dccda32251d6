// Stand-in for Firebase Authentication's phone provider: the SMS is "sent" by logging it (tag "SMS", number, then code).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    // Codes sent in this process: verification id -> {phone number, code}
    private static final Map<String, String[]> sent = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    // Callbacks run on the main thread after this returns.
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber;
        if (number == null || !number.matches("\\+[0-9]{8,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.")));
            return;
        }
        // A resend replaces the code sent before it.
        if (options.token != null) {
            sent.remove(options.token.verificationId);
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        sent.put(verificationId, new String[]{number, code});
        Log.i("SMS", "To " + number + ": your verification code is " + code);
        // onVerificationCompleted is never called here; Firebase calls it on instant verification
        // or SMS auto-retrieval.
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken(verificationId)));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    // The number the code was sent to when the credential holds that code (the code is then used up), else null.
    static String checkCode(AuthCredential credential) {
        String[] request = sent.get(credential.token);
        if (!(credential instanceof PhoneAuthCredential) || request == null
                || !request[1].equals(((PhoneAuthCredential) credential).smsCode)) {
            return null;
        }
        sent.remove(credential.token);
        return request[0];
    }

    public static class ForceResendingToken {
        final String verificationId;

        ForceResendingToken(String verificationId) {
            this.verificationId = verificationId;
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
