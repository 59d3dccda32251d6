// Stand-in for Firebase Authentication: the credential belongs to another account.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {
    /**
     * Firebase's constructor also takes an error code; this one keeps only the message.
     */
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
