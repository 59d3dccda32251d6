// Stand-in for Firebase Authentication: a wrong code, phone number or token.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    /**
     * Firebase's constructor also takes an error code; this one keeps only the message.
     */
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
