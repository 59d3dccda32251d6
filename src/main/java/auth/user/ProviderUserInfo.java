/*
 * Holds six strings that describe a user as one provider sees them, and moves them through a
 * Parcel in a fixed order. writeToParcel writes uid, provider id, display name, photo URL, email
 * and phone, and CREATOR reads them back in that same order. The photo URL is stored as text and
 * turned into a Uri only when asked for.
 */
package auth.user;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.firebase.auth.UserInfo;

/**
 * One provider's view of a user: the "firebase" entry or a sign-in provider's entry.
 */
public final class ProviderUserInfo extends AbstractSafeParcelable implements UserInfo {

	public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new Parcelable.Creator<ProviderUserInfo>() {
		@Override
		public ProviderUserInfo createFromParcel(Parcel parcel) {
			// Read in the order writeToParcel writes them.
			return new ProviderUserInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString());
		}

		@Override
		public ProviderUserInfo[] newArray(int size) {
			return new ProviderUserInfo[size];
		}
	};
	private final String uid;
	private final String providerId;
	private final String displayName;
	/**
	 * Kept as a string so it can be written with writeString; a null stays null through a parcel
	 * round trip.
	 */
	private final String photoUrl;
	private final String email;
	private final String phoneNumber;

	public ProviderUserInfo(String uid, String providerId, String displayName, String photoUrl, String email, String phoneNumber) {
		this.uid = uid;
		this.providerId = providerId;
		this.displayName = displayName;
		this.photoUrl = photoUrl;
		this.email = email;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final String getUid() {
		return uid;
	}

	@Override
	public final String getProviderId() {
		return providerId;
	}

	@Override
	public final String getDisplayName() {
		return displayName;
	}

	/**
	 * Parses on each call, so every call gives a new Uri; a null URL returns null instead of being
	 * parsed.
	 */
	@Override
	public final Uri getPhotoUrl() {
		return photoUrl == null ? null : Uri.parse(photoUrl);
	}

	public final String getEmail() {
		return email;
	}

	@Override
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * CREATOR reads by position, not by name, so adding, removing or reordering a field here needs
	 * the same change there.
	 */
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(uid);
		parcel.writeString(providerId);
		parcel.writeString(displayName);
		parcel.writeString(photoUrl);
		parcel.writeString(email);
		parcel.writeString(phoneNumber);
	}
}
