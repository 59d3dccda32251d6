// Stand-in for Google Sign-In. No account picker runs here: getClient(..).getSignInIntent() names the picker, and
// whoever answers it (a test, or a person trying the app) returns RESULT_OK with the picked account's Google ID token
// in the string extra GoogleSignIn.EXTRA_ID_TOKEN: a JWT whose payload (base64url JSON, middle part) holds "sub" (the
// Google account id), "name", "picture" and "email"; its header and signature are not read. No extra: no account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.user.JwtDecoder;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "googleSignInIdToken";

    /**
     * Activity and options are ignored, unlike Google Sign-In, which builds its client from them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No account was picked")));
        }
        String id;
        try {
            id = (String) JwtDecoder.decode(idToken).getClaims().get("sub");
        } catch (RuntimeException e) {
            // Firebase refuses such a token when it is signed in with.
            id = null;
        }
        return Tasks.forResult(new GoogleSignInAccount(id, idToken));
    }
}
