// Stand-in for Firebase Authentication: the signed-in user; auth.user.FirebaseUserImpl is the implementation.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo {
    public abstract AdditionalUserInfo getAdditionalUserInfo();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract String getTenantId();

    public abstract boolean isAnonymous();

    public abstract FirebaseApp getApp();

    public abstract FirebaseUser setNotAnonymous();

    public abstract FirebaseUser setUserInfos(List list);

    public abstract TokenResponse getTokenResponse();

    public abstract String getIdToken();

    public abstract String getRefreshToken();

    public abstract List getProviderIds();

    public abstract void setTokenResponse(TokenResponse tokenResponse);

    public abstract void setMultiFactorInfoList(List list);

    /**
     * Always uses the one FirebaseAuth instance, whatever getApp() returns; Firebase goes through
     * the instance for the user's app.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        return FirebaseAuth.getInstance().updatePhoneNumber(this, credential);
    }
}
