// Stand-in for Firebase Authentication: a phone number used as a second factor.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel parcel) {
            return new PhoneMultiFactorInfo(parcel.readString());
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };
    private final String phoneNumber;

    /**
     * Holds only the number; Firebase's also has a uid, display name and enrollment time.
     */
    public PhoneMultiFactorInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(phoneNumber);
    }
}
