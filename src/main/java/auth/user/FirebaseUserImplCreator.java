/*
 * Rebuilds a FirebaseUserImpl from a safe parcel. It reads each field header, dispatches on its
 * field id and skips ids it does not know, so fields may come in any order. Absent fields stay
 * null, or false for mfaEnabled.
 */
package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.firebase.auth.EnrollmentInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FirebaseUserImplCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		boolean mfaEnabled = false;
		// The returned value is the parcel position where this object ends, and it bounds the loop
		// below.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		TokenResponse accountInfo = null;
		ProviderUserInfo providerUserInfo = null;
		String appName = null;
		String userClassName = null;
		ArrayList userInfos = null;
		ArrayList providerIds = null;
		String apiVersion = null;
		Boolean anonymous = null;
		UserMetadata userMetadata = null;
		EnrollmentInfo enrollmentInfo = null;
		ProviderData providerData = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			// Each case's id must match the id writeToParcel uses for that field.
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					accountInfo = SafeParcelReader.createParcelable(parcel, header, TokenResponse.CREATOR);
					break;
				case 2:
					providerUserInfo = SafeParcelReader.createParcelable(parcel, header, ProviderUserInfo.CREATOR);
					break;
				case 3:
					appName = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					userClassName = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					userInfos = SafeParcelReader.createTypedList(parcel, header, ProviderUserInfo.CREATOR);
					break;
				case 6:
					providerIds = SafeParcelReader.createStringList(parcel, header);
					break;
				case 7:
					apiVersion = SafeParcelReader.createString(parcel, header);
					break;
				case 8:
					anonymous = SafeParcelReader.readBooleanObject(parcel, header);
					break;
				case 9:
					userMetadata = SafeParcelReader.createParcelable(parcel, header, UserMetadata.CREATOR);
					break;
				case 10:
					mfaEnabled = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 11:
					enrollmentInfo = SafeParcelReader.createParcelable(parcel, header, EnrollmentInfo.CREATOR);
					break;
				case 12:
					providerData = SafeParcelReader.createParcelable(parcel, header, ProviderData.CREATOR);
					break;
				default:
					// Skipping by the header's size keeps the reader aligned on the next field.
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Checks that the loop stopped exactly at the object's end position.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Built with the package-private constructor, so setUserInfos is not run and primaryProvider stays
		// as read, null if field 2 was absent.
		return new FirebaseUserImpl(accountInfo, providerUserInfo, appName, userClassName, userInfos, providerIds, apiVersion, anonymous, userMetadata, mfaEnabled, enrollmentInfo, providerData);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FirebaseUserImpl[size];
	}
}
