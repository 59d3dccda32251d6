/*
 * Holds a signed-in user's token response, provider entries, metadata and multi-factor data, and
 * writes them as a safe parcel with numbered fields. The public constructor takes the app and a
 * provider list, and setUserInfos splits that list into a primary "firebase" entry and the
 * remaining provider ids. Most profile getters then read from that primary entry. Tenant and
 * sign-in provider are read by decoding the stored ID token on each call. writeToParcel writes
 * fields 1 to 12, and FirebaseUserImplCreator reads them back through the package-private
 * constructor.
 */
package auth.user;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.EnrollmentInfo;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.MultiFactorInfo;

import com.google.firebase.FirebaseApp;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parcelable user built from a list of provider user infos.
 */
public final class FirebaseUserImpl extends FirebaseUser {

	/**
	 * Android uses this when unparceling; it delegates to FirebaseUserImplCreator, which reads the
	 * field ids that writeToParcel writes.
	 */
	public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
	private final String appName;
	private String userClassName;
	private TokenResponse accountInfo;
	private ProviderUserInfo primaryProvider;
	/**
	 * All provider entries, the primary one included; getProviderData and getUserInfos return this
	 * same list object.
	 */
	private List userInfos;
	/**
	 * Provider ids of every entry except the "firebase" one.
	 */
	private List providerIds;
	private String apiVersion;
	/**
	 * Null means not yet computed. FALSE is kept for good, while TRUE is recomputed on every
	 * isAnonymous call.
	 */
	private Boolean anonymous;
	private UserMetadata metadata;
	private boolean mfaEnabled;
	private ProviderData providerData;
	private EnrollmentInfo enrollmentInfo;

	/**
	 * Used by the creator; stores every value exactly as read, with no checks and no call to
	 * setUserInfos.
	 */
	FirebaseUserImpl(TokenResponse accountInfo, ProviderUserInfo primary, String appName, String userClassName, List userInfos, List providerIds,
			String apiVersion, Boolean anonymous, UserMetadata userMetadata, boolean mfaEnabled, EnrollmentInfo enrollmentInfo,
			ProviderData providerData) {
		this.accountInfo = accountInfo;
		primaryProvider = primary;
		this.appName = appName;
		this.userClassName = userClassName;
		this.userInfos = userInfos;
		this.providerIds = providerIds;
		this.apiVersion = apiVersion;
		this.anonymous = anonymous;
		metadata = userMetadata;
		this.mfaEnabled = mfaEnabled;
		this.enrollmentInfo = enrollmentInfo;
		this.providerData = providerData;
	}

	/**
	 * The appName field holds the app name, which getApp later uses to look the app instance up again.
	 */
	public FirebaseUserImpl(FirebaseApp firebaseApp, List userInfos) {
		Preconditions.checkNotNull(firebaseApp);
		appName = firebaseApp.getName();
		// Users built this way get this fixed class name and api version "2"; setApiVersion can
		// change the version later.
		userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
		apiVersion = "2";
		// Must run here, because it sets primaryProvider, which the profile getters read.
		setUserInfos(userInfos);
	}

	@Override
	public final String getProviderId() {
		// Like the other profile getters, this reads primaryProvider, which can be null only for a
		// parcel that had no field 2.
		return primaryProvider.getProviderId();
	}

	@Override
	public final String getDisplayName() {
		return primaryProvider.getDisplayName();
	}

	@Override
	public final AdditionalUserInfo getAdditionalUserInfo() {
		// A new wrapper around this user is built on every call.
		return new AdditionalUserInfoImpl(this);
	}

	@Override
	public final String getPhoneNumber() {
		return primaryProvider.getPhoneNumber();
	}

	@Override
	public final Uri getPhotoUrl() {
		return primaryProvider.getPhotoUrl();
	}

	@Override
	public final List<? extends UserInfo> getProviderData() {
		return userInfos;
	}

	@Override
	public final String getTenantId() {
		TokenResponse accountInfo = this.accountInfo;
		if (accountInfo != null && accountInfo.getIdToken() != null) {
			// The token is decoded on every call. The "firebase" claim is read as a map and its
			// "tenant" value is returned; the result is null when there is no token or no such
			// claim.
			Map firebaseClaims = (Map) JwtDecoder.decode(accountInfo.getIdToken()).getClaims().get("firebase");
			if (firebaseClaims != null) {
				return (String) firebaseClaims.get("tenant");
			}
		}
		return null;
	}

	@Override
	public final String getUid() {
		return primaryProvider.getUid();
	}

	@Override
	public final boolean isAnonymous() {
		// Recomputed unless already known to be false
		boolean knownNotAnonymous = this.anonymous != null && !this.anonymous.booleanValue();
		// Example: anonymous is TRUE or null, so the flag is worked out again below; if it is
		// FALSE, the cached value is returned.
		if (!knownNotAnonymous) {
			String signInProvider = "";
			if (this.accountInfo != null) {
				// If accountInfo is null, signInProvider stays "", which is not "custom", so only
				// the entry count decides.
				signInProvider = JwtDecoder.decode(this.accountInfo.getIdToken()).getSignInProvider();
			}
			// Example: one entry and provider "password" gives true; two entries gives false; one
			// entry and provider "custom" gives false.
			boolean isAnonymous = this.userInfos.size() <= 1 && (signInProvider == null || !signInProvider.equals("custom"));
			this.anonymous = Boolean.valueOf(isAnonymous);
		}
		return this.anonymous.booleanValue();
	}

	@Override
	public final FirebaseApp getApp() {
		// Looks the app up by name on each call, instead of keeping a reference to it.
		return FirebaseApp.getInstance(this.appName);
	}

	@Override
	public final FirebaseUser setNotAnonymous() {
		markNotAnonymous();
		return this;
	}

	@Override
	public final synchronized FirebaseUser setUserInfos(List list) {
		Preconditions.checkNotNull(list);
		// Fresh lists replace the old ones, but primaryProvider is not cleared, so an earlier
		// primary stays if the new list has no "firebase" entry.
		this.userInfos = new ArrayList(list.size());
		this.providerIds = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			UserInfo provider = (UserInfo) list.get(i);
			// The "firebase" entry is the primary provider; the others contribute their provider ids
			if (provider.getProviderId().equals("firebase")) {
				this.primaryProvider = (ProviderUserInfo) provider;
			} else {
				this.providerIds.add(provider.getProviderId());
			}
			// Every entry is cast to ProviderUserInfo, so entries of another UserInfo type fail here.
			this.userInfos.add((ProviderUserInfo) provider);
		}
		// Falls back to the first entry; an empty list with no primary set earlier makes get(0)
		// throw IndexOutOfBoundsException.
		if (this.primaryProvider == null) {
			this.primaryProvider = (ProviderUserInfo) this.userInfos.get(0);
		}
		return this;
	}

	@Override
	public final TokenResponse getTokenResponse() {
		return this.accountInfo;
	}

	@Override
	public final String getIdToken() {
		// Throws if account info has not been set; unlike getTenantId there is no null check.
		return this.accountInfo.getIdToken();
	}

	@Override
	public final String getRefreshToken() {
		return this.accountInfo.getRefreshToken();
	}

	@Override
	public final List getProviderIds() {
		return this.providerIds;
	}

	@Override
	public final void setTokenResponse(TokenResponse accountInfo) {
		// Rejects null, so a token response once set cannot be cleared through this method.
		this.accountInfo = Preconditions.checkNotNull(accountInfo);
	}

	@Override
	public final void setMultiFactorInfoList(List list) {
		ProviderData data = null;
		// A null or empty list clears providerData, and getMultiFactorInfoList then returns an
		// empty list.
		if (list != null && !list.isEmpty()) {
			List filtered = new ArrayList();
			for (MultiFactorInfo info : (List<MultiFactorInfo>) list) {
				// Entries that are not PhoneMultiFactorInfo are dropped silently.
				if (info instanceof PhoneMultiFactorInfo) {
					filtered.add(info);
				}
			}
			data = new ProviderData(filtered);
		}
		this.providerData = data;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The returned offset lets finishObjectHeader fill in the object's total length.
		int start = SafeParcelWriter.beginObjectHeader(parcel);
		// These field ids must match the cases in FirebaseUserImplCreator, or values are read into
		// the wrong fields or skipped.
		SafeParcelWriter.writeParcelable(parcel, 1, this.accountInfo, flags, false);
		SafeParcelWriter.writeParcelable(parcel, 2, this.primaryProvider, flags, false);
		SafeParcelWriter.writeString(parcel, 3, this.appName, false);
		SafeParcelWriter.writeString(parcel, 4, this.userClassName, false);
		SafeParcelWriter.writeTypedList(parcel, 5, this.userInfos, false);
		SafeParcelWriter.writeStringList(parcel, 6, this.providerIds, false);
		SafeParcelWriter.writeString(parcel, 7, this.apiVersion, false);
		// Calls isAnonymous instead of writing the field, so the flag is computed and cached before it is
		// written.
		SafeParcelWriter.writeBooleanObject(parcel, 8, Boolean.valueOf(isAnonymous()), false);
		SafeParcelWriter.writeParcelable(parcel, 9, this.metadata, flags, false);
		// Written as a primitive, so the creator reads it with readBoolean and defaults to false
		// when it is absent.
		SafeParcelWriter.writeBoolean(parcel, 10, this.mfaEnabled);
		SafeParcelWriter.writeParcelable(parcel, 11, this.enrollmentInfo, flags, false);
		SafeParcelWriter.writeParcelable(parcel, 12, this.providerData, flags, false);
		SafeParcelWriter.finishObjectHeader(parcel, start);
	}

	public final FirebaseUserMetadata getMetadata() {
		return this.metadata;
	}

	public final EnrollmentInfo getEnrollmentInfo() {
		return this.enrollmentInfo;
	}

	public final FirebaseUserImpl setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
		return this;
	}

	public final FirebaseUserImpl markNotAnonymous() {
		// After this, isAnonymous returns false without decoding the token again.
		this.anonymous = Boolean.FALSE;
		return this;
	}

	public final List getMultiFactorInfoList() {
		// A fresh empty list is returned each time no multi-factor data is stored.
		return this.providerData != null ? this.providerData.getEntries() : new ArrayList();
	}

	public final List getUserInfos() {
		return this.userInfos;
	}

	public final void setEnrollmentInfo(EnrollmentInfo enrollmentInfo) {
		this.enrollmentInfo = enrollmentInfo;
	}

	public final void setMfaEnabled(boolean mfaEnabled) {
		this.mfaEnabled = mfaEnabled;
	}

	public final void setMetadata(UserMetadata userMetadata) {
		this.metadata = userMetadata;
	}

	public final boolean isMfaEnabled() {
		return this.mfaEnabled;
	}
}
