// Stand-in for Firebase Authentication: a credential to sign in with.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    // The Google ID token, or the phone verification id
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
