/*
 * Lets a list of PhoneMultiFactorInfo travel in a Parcel. writeToParcel writes the list as a typed
 * list, and CREATOR reads it back with the PhoneMultiFactorInfo creator, so the two sides must
 * stay in step.
 */
package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.List;

/**
 * The phone entries kept by FirebaseUserImpl.setMultiFactorInfoList.
 */
public final class ProviderData extends AbstractSafeParcelable {

	public static final Parcelable.Creator<ProviderData> CREATOR = new Parcelable.Creator<ProviderData>() {
		@Override
		public ProviderData createFromParcel(Parcel parcel) {
			return new ProviderData(parcel.createTypedArrayList(PhoneMultiFactorInfo.CREATOR));
		}

		@Override
		public ProviderData[] newArray(int size) {
			return new ProviderData[size];
		}
	};
	/**
	 * Kept as passed in, not copied; a list read from a parcel is the new list
	 * createTypedArrayList builds.
	 */
	private final List<PhoneMultiFactorInfo> entries;

	public ProviderData(List<PhoneMultiFactorInfo> entries) {
		this.entries = entries;
	}

	public final List<PhoneMultiFactorInfo> getEntries() {
		return entries;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeTypedList(entries);
	}
}
