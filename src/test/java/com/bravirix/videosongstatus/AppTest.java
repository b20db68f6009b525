/*
 * Before each test it clears static state that a new Application leaves in place: the
 * DatabaseHelper and Dexter singletons and FileProvider's path cache, all through reflection on
 * private fields. It then grants the storage permissions, runs Constants.init and stores
 * StandIn.BASE as the base URL, so every screen a test builds talks to that server. After each
 * test it waits until background work has ended. The helpers sign users in, read started
 * activities and check controls that need a sign-in.
 */
package com.bravirix.videosongstatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.bravirix.videosongstatus.activities.SocialLoginActivity;
import com.bravirix.videosongstatus.storage.DatabaseHelper;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the tests that run the app's screens: each test gets a fresh Application, so the
 * process-wide singletons (the app's and its libraries') start over, the storage permissions are granted as a user grants
 * them, and the base URL is stored as the splash stores it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startFresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The old helper is closed before the static is cleared, so its open database is released
        // rather than dropped along with the reference.
        if (instance.get(null) != null) {
            ((DatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        // sCache maps each provider authority to its file paths; emptying it makes FileProvider
        // work them out again for this test's storage.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Constants.init();
        ServerConfig.setUrl(app, ServerConfig.BASE_URL, StandIn.BASE);
    }

    /** Lets what the test started answer while its screen still stands, not in the next test. */
    @After
    public void settle() throws Exception {
        Waits.untilSettled();
    }

    /** Signs a user in through the stand-in, keeping what the sign-in screen keeps. */
    protected String signIn(String email, String name) throws Exception {
        String userId = StandIn.login(email, name);
        // Only these two preferences are written; the server already knows the user from
        // StandIn.login, whose id is returned.
        PrefsHelper.putBoolean(app, "is_login", true);
        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.id", userId);
        return userId;
    }

    /** The activity that the app started next, waiting for it when it starts from a thread. */
    protected Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // and none is seen twice.
        Waits.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a control that needs a sign-in, signed out: the sign-in screen opens and the control stays enabled. */
    protected void tapSignedOut(View control) {
        control.performClick();
        assertTrue(started(shadowOf(app).getNextStartedActivity(), SocialLoginActivity.class));
        assertTrue(control.isEnabled());
    }

    protected static boolean started(Intent intent, Class<? extends Activity> activity) {
        // Compares the fully qualified class name of the Intent's explicit component with the
        // activity's name.
        return intent.getComponent().getClassName().equals(activity.getName());
    }
}
