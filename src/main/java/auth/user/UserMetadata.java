package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.q_2;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelWriter;

/**
 * Last sign-in and creation timestamps of a user.
 */
public final class UserMetadata implements q_2 {

	public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();
	private final long creationTimestamp;
	private final long lastSignInTimestamp;

	/**
	 * Argument order is last sign-in first, then creation, the reverse of the field declarations;
	 * swapped arguments compile without error.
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
		int a = ParcelWriter.beginObjectHeader(parcel);
		// Field ids 1 and 2 must agree with UserMetadataCreator.
		ParcelWriter.writeLong(parcel, 1, this.lastSignInTimestamp);
		ParcelWriter.writeLong(parcel, 2, this.creationTimestamp);
		ParcelWriter.finishObjectHeader(parcel, a);
	}

	public final JSONObject toJson() {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("lastSignInTimestamp", this.lastSignInTimestamp);
			jSONObject.put("creationTimestamp", this.creationTimestamp);
		} catch (JSONException e) {
		}
		return jSONObject;
	}
}
