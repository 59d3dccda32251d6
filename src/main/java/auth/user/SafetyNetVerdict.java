/*
 * Parses a JSON verdict into a basic integrity flag and an advice string, returning null for empty
 * input or when a field has the wrong type.
 */
package auth.user;

import android.text.TextUtils;

import java.util.Map;

/**
 * Integrity verdict parsed from JSON: basic integrity flag and advice.
 */
public final class SafetyNetVerdict {
	private boolean basicIntegrity;
	private String advice;

	private SafetyNetVerdict() {
	}

	public static SafetyNetVerdict parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Map fields = JsonMapParser.parse(json);
		try {
			SafetyNetVerdict verdict = new SafetyNetVerdict();
			Object integrity = fields.get("basicIntegrity");
			// A missing flag counts as false.
			verdict.basicIntegrity = integrity != null && ((Boolean) integrity).booleanValue();
			String advice = (String) fields.get("advice");
			// A missing advice value becomes an empty string rather than null.
			verdict.advice = advice == null ? "" : advice;
			return verdict;
		} catch (ClassCastException e) {
			return null;
		}
	}

	public final boolean isBasicIntegrity() {
		return this.basicIntegrity;
	}

	public final String getAdvice() {
		return this.advice;
	}
}
