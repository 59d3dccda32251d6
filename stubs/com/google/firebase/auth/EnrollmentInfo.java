// Stand-in for Firebase Authentication: a user's multi-factor enrolment; nothing here enrols, so it carries no data.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EnrollmentInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EnrollmentInfo> CREATOR = new Parcelable.Creator<EnrollmentInfo>() {
        @Override
        public EnrollmentInfo createFromParcel(Parcel parcel) {
            return new EnrollmentInfo();
        }

        @Override
        public EnrollmentInfo[] newArray(int size) {
            return new EnrollmentInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
