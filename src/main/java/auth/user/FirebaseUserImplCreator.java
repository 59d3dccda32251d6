package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.tr;
import com.google.firebase.auth.p0_2;

import parcel.ParcelReader;

import java.util.ArrayList;

public final class FirebaseUserImplCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		boolean mfaEnabled = false;
		// end is the position just past this object; the loop reads fields until it gets there.
		int end = ParcelReader.validateObjectHeader(parcel);
		tr accountInfo = null;
		ProviderUserInfo providerUserInfo = null;
		String uid = null;
		String userClassName = null;
		ArrayList userInfos = null;
		ArrayList providerIds = null;
		String apiVersion = null;
		Boolean anonymous = null;
		UserMetadata userMetadata = null;
		p0_2 enrollmentInfo = null;
		ProviderData providerData = null;
		// Fields may arrive in any order, and any field that is absent keeps its default: null, or
		// false for mfaEnabled.
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			// Field ids must match those in FirebaseUserImpl.writeToParcel; unknown ids are
			// skipped so newer writers still parse.
			switch (ParcelReader.getFieldId(header)) {
				case 1:
					accountInfo = ParcelReader.createParcelable(parcel, header, tr.CREATOR);
					break;
				case 2:
					providerUserInfo = ParcelReader.createParcelable(parcel, header, ProviderUserInfo.CREATOR);
					break;
				case 3:
					uid = ParcelReader.createString(parcel, header);
					break;
				case 4:
					userClassName = ParcelReader.createString(parcel, header);
					break;
				case 5:
					userInfos = ParcelReader.createTypedList(parcel, header, ProviderUserInfo.CREATOR);
					break;
				case 6:
					providerIds = ParcelReader.createStringList(parcel, header);
					break;
				case 7:
					apiVersion = ParcelReader.createString(parcel, header);
					break;
				case 8:
					anonymous = ParcelReader.readBooleanObject(parcel, header);
					break;
				case 9:
					userMetadata = ParcelReader.createParcelable(parcel, header, UserMetadata.CREATOR);
					break;
				case 10:
					mfaEnabled = ParcelReader.readBoolean(parcel, header);
					break;
				case 11:
					enrollmentInfo = ParcelReader.createParcelable(parcel, header, p0_2.CREATOR);
					break;
				case 12:
					providerData = ParcelReader.createParcelable(parcel, header, ProviderData.CREATOR);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Checks that reading stopped exactly at the object end, so a malformed parcel is
		// rejected.
		ParcelReader.ensureAtEnd(parcel, end);
		// Built with the package-private constructor, so f1 is not run and primaryProvider stays
		// as read, null if field 2 was absent.
		return new FirebaseUserImpl(accountInfo, providerUserInfo, uid, userClassName, userInfos, providerIds, apiVersion, anonymous, userMetadata, mfaEnabled, enrollmentInfo, providerData);
	}

	@Override
	public final Object[] newArray(int i) {
		return new FirebaseUserImpl[i];
	}
}
