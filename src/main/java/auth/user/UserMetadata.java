/*
 * Stores a user's last sign-in and creation times as two final longs, written either to a safe
 * parcel as fields 1 and 2 or to a JSONObject.
 */
package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseUserMetadata;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Last sign-in and creation timestamps of a user.
 */
public final class UserMetadata implements FirebaseUserMetadata {

	public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();
	private final long creationTimestamp;
	private final long lastSignInTimestamp;

	/**
	 * The argument order is last sign-in first, then creation, the reverse of the field
	 * declaration order.
	 */
	public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
		this.lastSignInTimestamp = lastSignInTimestamp;
		this.creationTimestamp = creationTimestamp;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// Field 1 is the last sign-in time and field 2 the creation time; any reader must use the
		// same ids.
		SafeParcelWriter.writeLong(parcel, 1, this.lastSignInTimestamp);
		SafeParcelWriter.writeLong(parcel, 2, this.creationTimestamp);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("lastSignInTimestamp", this.lastSignInTimestamp);
			json.put("creationTimestamp", this.creationTimestamp);
		} catch (JSONException e) {
		}
		// A JSONException is ignored, so the object is returned with whatever keys were put before
		// it was thrown.
		return json;
	}
}
