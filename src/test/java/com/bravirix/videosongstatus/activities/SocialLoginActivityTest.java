/*
 * Checks the social sign-in screen by tapping a provider button, capturing the intent it starts
 * for a result and feeding a canned result back. A good result must store the login in
 * PrefsHelper, finish the screen and start SplashScreenActivity; a profile without an email must
 * instead show a toast and leave the form visible and the user signed out.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SocialLoginActivityTest extends AppTest {

    private SocialLoginActivity screen;

    /**
     * Returns the intent the button started for a result, so the test can answer it with
     * receiveResult.
     */
    private Intent signInWith(int button) throws Exception {
        screen = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private void assertSignedInAndRestarted(String email) throws Exception {
        Intent restart;
        // Skips started intents that have no component, so the first explicit one must be
        // SplashScreenActivity.
        do {
            restart = nextStarted();
        } while (restart.getComponent() == null);
        assertTrue(started(restart, SplashScreenActivity.class));
        assertTrue(screen.isFinishing());
        assertTrue(PrefsHelper.getBoolean(app, "is_login"));
        // A successful login must leave a non-empty stored user id and the email that was signed
        // in with.
        assertFalse(PrefsHelper.getString(app, "com.webvedant.video_status.database.user.id").isEmpty());
        assertEquals(email, PrefsHelper.getString(app, "com.webvedant.video_status.database.user.email.id"));
    }

    @Test
    public void googleSignInKeepsTheUserAndRestartsSignedIn() throws Exception {
        Intent request = signInWith(R.id.login_google);
        Intent account = new Intent().putExtra("id", "g-77").putExtra("email", "meera@mail.example")
                .putExtra("displayName", "Meera Rao").putExtra("photoUrl", "https://backend.example/media/avatar.png");
        // Delivers the account extras as a RESULT_OK answer to the captured request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, account);
        assertSignedInAndRestarted("meera@mail.example");
        // The display name and photo URL must be stored under their own profile keys.
        assertEquals("Meera Rao", PrefsHelper.getString(app, "com.webvedant.video_status.database.user.profile_img.name.id"));
        assertEquals("https://backend.example/media/avatar.png",
                PrefsHelper.getString(app, "com.webvedant.video_status.database.user.profile_img.image.id"));
    }

    @Test
    public void facebookSignInKeepsTheUserAndRestartsSignedIn() throws Exception {
        Intent request = signInWith(R.id.login_facebook);
        String profile = new JSONObject().put("id", "fb-9").put("name", "Dev Malik").put("email", "dev@mail.example").toString();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("profile", profile));
        assertSignedInAndRestarted("dev@mail.example");
    }

    @Test
    public void aFailedLoginShowsItsMessageAndTheFormAgain() throws Exception {
        Intent request = signInWith(R.id.login_facebook);
        // A profile with no email field must fail sign-in.
        String profile = new JSONObject().put("id", "fb-10").put("name", "No Mail").toString();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("profile", profile));
        Waits.until(() -> "An email address is needed to sign in.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_sign_in).getVisibility());
        // Besides the toast, the form stays visible and is_login stays false.
        assertFalse(PrefsHelper.getBoolean(app, "is_login"));
    }
}
