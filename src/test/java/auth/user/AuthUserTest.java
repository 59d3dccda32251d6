/*
 * Robolectric tests for the user classes. One test signs in twice with a built Google token and
 * checks that a FirebaseUserImpl survives a Parcel round trip with its provider entries and
 * metadata. Another checks SafetyNetVerdict.parse on valid, empty, wrongly typed and broken input.
 * The last drives the login screen with bad tokens and expects a failure toast, no signed-in user
 * and no next screen.
 */
package auth.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norderex.budgettrackermoneyfinance.AppTest;
import com.norderex.budgettrackermoneyfinance.Login.LoginMain;
import com.norderex.budgettrackermoneyfinance.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AuthUserTest extends AppTest {

    /**
     * Encodes one unpadded, URL-safe base64 segment, the form JwtDecoder decodes, so a test can
     * build a token "h.<payload>.s" whose first and last parts are never decoded.
     */
    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Test
    public void signedInUserParcelsWithProviderEntriesAndMetadata() throws InterruptedException {
        // Only the payload is read: sub becomes the google.com entry's uid, name the display name,
        // picture the photo URL and email that entry's email, as the asserts below check.
        String token = "h." + part("{\"sub\":\"g-5552000011\",\"name\":\"Grace\",\"picture\":"
                + "\"https://example.invalid/g.png\",\"email\":\"g@example.invalid\"}") + ".s";
        // Two sign-ins with a short sleep between make lastSignInTimestamp strictly later than
        // creationTimestamp, which the final assert requires.
        for (int i = 0; i < 2; i++) {
            FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
            idle();
            Thread.sleep(5);
        }
        FirebaseUserImpl user = (FirebaseUserImpl) FirebaseAuth.getInstance().getCurrentUser();

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads exactly what writeToParcel just wrote.
        parcel.setDataPosition(0);
        FirebaseUserImpl back = FirebaseUserImpl.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(user.getUid(), back.getUid());
        assertEquals("Grace", back.getDisplayName());
        assertEquals("https://example.invalid/g.png", back.getPhotoUrl().toString());
        assertEquals("firebase", back.getProviderId());
        // getProviderIds lists only the sign-in provider, while getProviderData holds two entries:
        // the "firebase" one and the google one at index 1.
        assertEquals(Arrays.asList("google.com"), back.getProviderIds());
        assertEquals(2, back.getProviderData().size());
        ProviderUserInfo google = (ProviderUserInfo) back.getProviderData().get(1);
        assertEquals("google.com", google.getProviderId());
        assertEquals("g-5552000011", google.getUid());
        assertEquals("g@example.invalid", google.getEmail());
        assertEquals(user.getIdToken(), back.getIdToken());
        assertEquals(user.getRefreshToken(), back.getRefreshToken());
        assertFalse(back.isAnonymous());
        assertNull(back.getTenantId());
        // assertSame requires the restored user to point at the very default FirebaseApp instance,
        // not an equal copy.
        assertSame(FirebaseApp.getInstance(), back.getApp());
        // Comparing the JSON text checks both timestamps at once.
        assertEquals(((UserMetadata) user.getMetadata()).toJson().toString(),
                ((UserMetadata) back.getMetadata()).toJson().toString());
        JSONObject times = ((UserMetadata) back.getMetadata()).toJson();
        assertTrue(times.optLong("creationTimestamp") < times.optLong("lastSignInTimestamp"));
    }

    @Test
    public void safetyNetVerdictParsesIntegrityVerdict() {
        // Advice comes back as given; an empty object gives false and "" rather than null. A
        // non-boolean basicIntegrity, empty text and null all give null, while text that is not
        // JSON throws.
        SafetyNetVerdict ok = SafetyNetVerdict.parse("{\"basicIntegrity\":true,\"advice\":\"LOCK_BOOTLOADER\"}");
        assertTrue(ok.isBasicIntegrity());
        assertEquals("LOCK_BOOTLOADER", ok.getAdvice());
        SafetyNetVerdict bare = SafetyNetVerdict.parse("{}");
        assertFalse(bare.isBasicIntegrity());
        assertEquals("", bare.getAdvice());
        assertNull(SafetyNetVerdict.parse("{\"basicIntegrity\":\"yes\"}"));
        assertNull(SafetyNetVerdict.parse(""));
        assertNull(SafetyNetVerdict.parse(null));
        assertThrows(IllegalArgumentException.class, () -> SafetyNetVerdict.parse("not json"));
    }

    @Test
    public void badGoogleTokenIsRefusedAtSignIn() {
        // Three tokens: one with no dots, one whose payload is a JSON array rather than an object,
        // and one whose payload is a valid object holding only a name.
        for (String token : new String[]{"not-a-jwt", "h." + part("[1,2]") + ".s", "h." + part("{\"name\":\"x\"}") + ".s"}) {
            // A fresh activity for each token, with ShadowToast reset at the end of each round,
            // keeps results and toasts from leaking between rounds.
            Activity activity = Robolectric.buildActivity(LoginMain.class).setup().get();
            idle();
            activity.findViewById(R.id.btn_google_signin).performClick();
            idle();
            // The picker started by the click is answered with RESULT_OK and the bad token as
            // EXTRA_ID_TOKEN, just as a real picker result would arrive.
            Intent picker = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token));
            idle();
            // The token is the assertion message, so a failing round names its input; no user may
            // be signed in and no further screen may be started.
            assertEquals(token, "Sign-in Failed", ShadowToast.getTextOfLatestToast());
            assertNull(token, FirebaseAuth.getInstance().getCurrentUser());
            assertNull(token, shadowOf(activity).getNextStartedActivity());
            ShadowToast.reset();
        }
    }
}
