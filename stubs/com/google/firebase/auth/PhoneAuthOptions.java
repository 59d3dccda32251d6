// Stand-in for Firebase Authentication: a phone number verification request.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public final class PhoneAuthOptions {
    String phoneNumber;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    PhoneAuthProvider.ForceResendingToken token;

    public static Builder newBuilder(FirebaseAuth auth) {
        // The auth instance passed in is ignored.
        return new Builder();
    }

    public static final class Builder {
        private final PhoneAuthOptions options = new PhoneAuthOptions();

        public Builder setPhoneNumber(String phoneNumber) {
            options.phoneNumber = phoneNumber;
            return this;
        }

        // No SMS is read automatically here, so there is nothing to time out.
        public Builder setTimeout(Long timeout, TimeUnit unit) {
            return this;
        }

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            options.callbacks = callbacks;
            return this;
        }

        public Builder setForceResendingToken(PhoneAuthProvider.ForceResendingToken token) {
            options.token = token;
            return this;
        }

        /**
         * Returns the options without checks; Firebase's build throws when the callbacks or the
         * timeout are missing.
         */
        public PhoneAuthOptions build() {
            return options;
        }
    }
}
