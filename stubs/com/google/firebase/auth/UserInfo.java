// Stand-in for Firebase Authentication: one provider's view of a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getPhoneNumber();
}
