// Stand-in for Firebase Authentication: phone and Google sign-in against accounts kept in memory for the process.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import auth.user.FirebaseUserImpl;
import auth.user.JwtDecoder;
import auth.user.ProviderUserInfo;
import auth.user.UserMetadata;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    // Every account made in this process; one is found again by its provider entry (phone number or Google id).
    private static final List<FirebaseUserImpl> accounts = new ArrayList<>();
    /**
     * Held only in memory, so it is null again after the process restarts, unlike Firebase, which
     * keeps the signed-in user across launches.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    // Listeners run on the main thread after this returns.
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key;
        String name = null;
        String picture = null;
        String email = null;
        if (credential instanceof PhoneAuthCredential) {
            key = PhoneAuthProvider.checkCode(credential);
        } else {
            try {
                Map<String, Object> claims = JwtDecoder.decode(credential.token).getClaims();
                key = (String) claims.get("sub");
                name = (String) claims.get("name");
                picture = (String) claims.get("picture");
                email = (String) claims.get("email");
            } catch (RuntimeException e) {
                key = null;
            }
        }
        if (key == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The credential is malformed or has expired."));
        }
        FirebaseUserImpl user = find(credential.provider, key);
        long now = System.currentTimeMillis();
        long created = now;
        if (user == null) {
            String phone = credential instanceof PhoneAuthCredential ? key : null;
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            user = new FirebaseUserImpl(FirebaseApp.getInstance(), Arrays.asList(
                    new ProviderUserInfo(uid, "firebase", name, picture, email, phone),
                    new ProviderUserInfo(key, credential.provider, name, picture, email, phone)));
            accounts.add(user);
        } else {
            created = ((UserMetadata) user.getMetadata()).toJson().optLong("creationTimestamp");
        }
        user.setMetadata(new UserMetadata(now, created));
        user.setTokenResponse(new TokenResponse(idToken(user.getUid(), credential.provider, now), UUID.randomUUID().toString()));
        currentUser = user;
        FirebaseUser signedIn = user;
        AuthResult result = () -> signedIn;
        return Tasks.forResult(result);
    }

    Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        // Only a phone code passes here, so a Google credential always fails, whereas Firebase
        // reauthenticates with any provider the user has linked.
        String number = PhoneAuthProvider.checkCode(credential);
        if (number == null || !number.equals(user.getPhoneNumber())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        return Tasks.forResult(null);
    }

    Task<Void> updatePhoneNumber(FirebaseUser user, PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.checkCode(credential);
        if (number == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
        }
        FirebaseUserImpl owner = find("phone", number);
        if (owner != null && owner != user) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("This phone number is already used by another account."));
        }
        // The "firebase" entry gets the number and the "phone" entry is replaced by one for it, placed last.
        List<ProviderUserInfo> entries = new ArrayList<>();
        for (Object entry : ((FirebaseUserImpl) user).getUserInfos()) {
            ProviderUserInfo info = (ProviderUserInfo) entry;
            Uri photo = info.getPhotoUrl();
            if (info.getProviderId().equals("firebase")) {
                entries.add(new ProviderUserInfo(info.getUid(), "firebase", info.getDisplayName(),
                        photo == null ? null : photo.toString(), info.getEmail(), number));
            } else if (!info.getProviderId().equals("phone")) {
                entries.add(info);
            }
        }
        entries.add(new ProviderUserInfo(number, "phone", null, null, null, number));
        user.setUserInfos(entries);
        return Tasks.forResult(null);
    }

    private static FirebaseUserImpl find(String provider, String key) {
        for (FirebaseUserImpl account : accounts) {
            for (Object entry : account.getUserInfos()) {
                UserInfo info = (UserInfo) entry;
                if (info.getProviderId().equals(provider) && key.equals(info.getUid())) {
                    return account;
                }
            }
        }
        return null;
    }

    // An unsigned ID token naming the user and, in its "firebase" claim, the provider signed in with.
    private static String idToken(String uid, String provider, long now) {
        // Unlike Firebase's ID tokens, these carry no exp, iss or aud claim, so nothing here makes
        // them expire.
        String claims = String.format(Locale.US, "{\"sub\":\"%s\",\"iat\":%d,\"firebase\":{\"sign_in_provider\":\"%s\"}}",
                uid, now / 1000, provider);
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims) + ".";
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
