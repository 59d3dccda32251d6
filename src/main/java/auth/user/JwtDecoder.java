package auth.user;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads the claims of a JSON Web Token; the signature is not checked.
 */
public final class JwtDecoder {
	private final Map<String, Object> claims;

	private JwtDecoder(Map<String, Object> claims) {
		this.claims = claims;
	}

	/**
	 * Decodes the middle (payload) part; throws IllegalArgumentException when the token does not
	 * decode.
	 */
	public static JwtDecoder decode(String token) {
		// A token with no dot, e.g. "not-a-jwt", splits into one part and is refused.
		String[] parts = token.split("\\.");
		if (parts.length < 2) {
			throw new IllegalArgumentException("Not a JWT");
		}
		// The payload is base64url without padding, as in JWTs. The header and signature are never
		// read.
		byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		return new JwtDecoder(JsonMapParser.parse(new String(payload, StandardCharsets.UTF_8)));
	}

	public final Map<String, Object> getClaims() {
		return claims;
	}

	/**
	 * The "sign_in_provider" of the "firebase" claim, or null without one.
	 */
	public final String getSignInProvider() {
		// JsonMapParser returns nested objects as maps.
		Map firebase = (Map) claims.get("firebase");
		return firebase == null ? null : (String) firebase.get("sign_in_provider");
	}
}
