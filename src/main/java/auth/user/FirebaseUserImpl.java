package auth.user;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.tr;
import com.google.firebase.auth.d0_2;
import com.google.firebase.auth.g0_2;
import com.google.firebase.auth.p0_2;
import com.google.firebase.auth.p_2;
import com.google.firebase.auth.q_2;
import com.google.firebase.auth.v_2;
import com.google.firebase.auth.w_2;

import app.AppInstance;
import common.Checks;
import parcel.ParcelWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parcelable user built from a list of provider user infos.
 */
public final class FirebaseUserImpl extends p_2 {

	/**
	 * The creator rebuilds instances from the numbered fields that writeToParcel emits, so field
	 * numbers must match on both sides.
	 */
	public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
	private final String uid;
	private String userClassName;
	private tr accountInfo;
	private ProviderUserInfo primaryProvider;
	private List userInfos;
	private List providerIds;
	private String apiVersion;
	private Boolean anonymous;
	private UserMetadata metadata;
	private boolean mfaEnabled;
	private ProviderData providerData;
	private p0_2 enrollmentInfo;

	/**
	 * Used by the parcel creator; every value is taken as read, with no list rebuilding or null
	 * checks.
	 */
	FirebaseUserImpl(tr accountInfo, ProviderUserInfo primary, String uid, String userClassName, List userInfos, List providerIds,
			String apiVersion, Boolean anonymous, UserMetadata userMetadata, boolean mfaEnabled, p0_2 enrollmentInfo,
			ProviderData providerData) {
		this.accountInfo = accountInfo;
		primaryProvider = primary;
		this.uid = uid;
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
	 * The uid field holds the app name, which d1 later uses to look the app instance up again.
	 */
	public FirebaseUserImpl(AppInstance firebaseApp, List userInfos) {
		Checks.checkNotNull(firebaseApp);
		uid = firebaseApp.getName();
		userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
		apiVersion = "2";
		// Must run after the fields above are set; it fills userInfos, providerIds and
		// primaryProvider.
		f1(userInfos);
	}

	@Override
	public final String Q() {
		return primaryProvider.Q();
	}

	@Override
	public final String T0() {
		return primaryProvider.T0();
	}

	@Override
	public final v_2 U0() {
		return new AdditionalUserInfoImpl(this);
	}

	@Override
	public final String V0() {
		return primaryProvider.U0();
	}

	@Override
	public final Uri W0() {
		return primaryProvider.V0();
	}

	@Override
	public final List<? extends g0_2> X0() {
		return userInfos;
	}

	@Override
	public final String Y0() {
		// Returns null when there is no account info, no token, or no "firebase" claim in it.
		tr accountInfo = this.accountInfo;
		if (accountInfo != null && accountInfo.W0() != null) {
			Map firebaseClaims = (Map) JwtDecoder.decode(accountInfo.W0()).getClaims().get("firebase");
			if (firebaseClaims != null) {
				return (String) firebaseClaims.get("tenant");
			}
		}
		return null;
	}

	@Override
	public final String Z0() {
		return primaryProvider.W0();
	}

	@Override
	public final boolean a1() {
		// Recomputed unless already known to be false
		boolean knownNotAnonymous = this.anonymous != null && !this.anonymous.booleanValue();
		if (!knownNotAnonymous) {
			String signInProvider = "";
			if (this.accountInfo != null) {
				// Without account info the provider stays empty, which never equals "custom".
				signInProvider = JwtDecoder.decode(this.accountInfo.W0()).getSignInProvider();
			}
			// Anonymous means at most one user info and a sign-in provider other than "custom"; an
			// empty list also counts as anonymous.
			boolean isAnonymous = this.userInfos.size() <= 1 && (signInProvider == null || !signInProvider.equals("custom"));
			this.anonymous = Boolean.valueOf(isAnonymous);
		}
		return this.anonymous.booleanValue();
	}

	@Override
	public final AppInstance d1() {
		return AppInstance.getInstance(this.uid);
	}

	@Override
	public final p_2 e1() {
		markNotAnonymous();
		return this;
	}

	@Override
	public final synchronized p_2 f1(List list) {
		Checks.checkNotNull(list);
		// Both lists are replaced, not appended to, so a second call drops earlier entries.
		this.userInfos = new ArrayList(list.size());
		this.providerIds = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			g0_2 provider = (g0_2) list.get(i);
			// The "firebase" entry is the primary provider; the others contribute their provider ids
			if (provider.Q().equals("firebase")) {
				// If several entries have id "firebase", the last one wins and none of them adds
				// to providerIds.
				this.primaryProvider = (ProviderUserInfo) provider;
			} else {
				this.providerIds.add(provider.Q());
			}
			// Every entry is cast to ProviderUserInfo, so entries of another g0_2 type fail here.
			this.userInfos.add((ProviderUserInfo) provider);
		}
		// Without a "firebase" entry the first one becomes primary; an empty list throws here.
		if (this.primaryProvider == null) {
			this.primaryProvider = (ProviderUserInfo) this.userInfos.get(0);
		}
		return this;
	}

	@Override
	public final tr g1() {
		return this.accountInfo;
	}

	@Override
	public final String h1() {
		// Throws if account info has not been set; unlike Y0 there is no null check.
		return this.accountInfo.W0();
	}

	@Override
	public final String i1() {
		return this.accountInfo.Z0();
	}

	@Override
	public final List j1() {
		return this.providerIds;
	}

	@Override
	public final void k1(tr accountInfo) {
		this.accountInfo = Checks.checkNotNull(accountInfo);
	}

	@Override
	public final void l1(List list) {
		ProviderData data = null;
		// A null or empty list clears provider data rather than keeping the old value.
		if (list != null && !list.isEmpty()) {
			List filtered = new ArrayList();
			for (w_2 info : (List<w_2>) list) {
				// Entries that are not d0_2 are dropped silently.
				if (info instanceof d0_2) {
					filtered.add((d0_2) info);
				}
			}
			data = new ProviderData(filtered);
		}
		this.providerData = data;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int a = ParcelWriter.beginObjectHeader(parcel);
		ParcelWriter.writeParcelable(parcel, 1, this.accountInfo, i, false);
		ParcelWriter.writeParcelable(parcel, 2, this.primaryProvider, i, false);
		ParcelWriter.writeString(parcel, 3, this.uid, false);
		ParcelWriter.writeString(parcel, 4, this.userClassName, false);
		ParcelWriter.writeTypedList(parcel, 5, this.userInfos, false);
		ParcelWriter.writeStringList(parcel, 6, this.providerIds, false);
		ParcelWriter.writeString(parcel, 7, this.apiVersion, false);
		// Calls a1 instead of writing the field, so the flag is computed and cached before it is
		// written.
		ParcelWriter.writeBooleanObject(parcel, 8, Boolean.valueOf(a1()), false);
		ParcelWriter.writeParcelable(parcel, 9, this.metadata, i, false);
		ParcelWriter.writeBoolean(parcel, 10, this.mfaEnabled);
		ParcelWriter.writeParcelable(parcel, 11, this.enrollmentInfo, i, false);
		ParcelWriter.writeParcelable(parcel, 12, this.providerData, i, false);
		ParcelWriter.finishObjectHeader(parcel, a);
	}

	public final q_2 getMetadata() {
		return this.metadata;
	}

	public final p0_2 getEnrollmentInfo() {
		return this.enrollmentInfo;
	}

	public final FirebaseUserImpl setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
		return this;
	}

	public final FirebaseUserImpl markNotAnonymous() {
		this.anonymous = Boolean.FALSE;
		return this;
	}

	public final List getProviderDataList() {
		// Returns a new empty list when no provider data is set, so callers never get null.
		return this.providerData != null ? this.providerData.getEntries() : new ArrayList();
	}

	public final List getUserInfos() {
		return this.userInfos;
	}

	public final void setEnrollmentInfo(p0_2 enrollmentInfo) {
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
