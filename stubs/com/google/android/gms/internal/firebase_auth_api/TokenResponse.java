// Stand-in for Firebase Authentication's token response: the user's ID token (a JWT) and refresh token.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TokenResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel parcel) {
            return new TokenResponse(parcel.readString(), parcel.readString());
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };
    private final String idToken;
    private final String refreshToken;

    public TokenResponse(String idToken, String refreshToken) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(idToken);
        parcel.writeString(refreshToken);
    }
}
