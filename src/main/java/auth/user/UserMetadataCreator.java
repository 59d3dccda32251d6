/*
 * Rebuilds UserMetadata from a safe-parcel. It reads the object header to learn where the object
 * ends, then walks the field headers up to that end. Two long timestamps are picked out by field
 * id, and every other field is skipped.
 */
package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserMetadataCreator implements Parcelable.Creator<UserMetadata> {

	@Override
	public final UserMetadata createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// A timestamp whose field is missing from the parcel stays 0.
		long lastSignInTimestamp = 0;
		long creationTimestamp = 0;
		// Field ids must match those in UserMetadata.writeToParcel; unknown ids are skipped.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					lastSignInTimestamp = SafeParcelReader.readLong(parcel, header);
					break;
				case 2:
					creationTimestamp = SafeParcelReader.readLong(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Checks that the walk stopped exactly at the end the header gave, and throws if it ran
		// past.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new UserMetadata(lastSignInTimestamp, creationTimestamp);
	}

	@Override
	public final UserMetadata[] newArray(int size) {
		return new UserMetadata[size];
	}
}
