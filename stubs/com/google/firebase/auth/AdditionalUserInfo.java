// Stand-in for Firebase Authentication: sign-in details of a user (auth.user.AdditionalUserInfoImpl).
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    /**
     * Firebase's interface also declares getProfile, getUsername and isNewUser.
     */
    String getProviderId();
}
