// Stand-in for Firebase Authentication: a user's creation and last sign-in times (auth.user.UserMetadata).
package com.google.firebase.auth;

import android.os.Parcelable;

/**
 * Firebase's interface declares getCreationTimestamp and getLastSignInTimestamp; this one declares
 * none.
 */
public interface FirebaseUserMetadata extends Parcelable {
}
