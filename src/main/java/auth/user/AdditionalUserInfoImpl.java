package auth.user;

import com.google.firebase.auth.AdditionalUserInfo;

/**
 * Sign-in details of a user, read from the user itself.
 */
public final class AdditionalUserInfoImpl implements AdditionalUserInfo {
	private final FirebaseUserImpl user;

	/**
	 * The user is read on every call, so later provider changes show through.
	 */
	public AdditionalUserInfoImpl(FirebaseUserImpl user) {
		this.user = user;
	}

	@Override
	public final String getProviderId() {
		// The first provider other than "firebase" is the one signed in with; none gives null.
		return user.getProviderIds().isEmpty() ? null : (String) user.getProviderIds().get(0);
	}
}
