/*
 * Covers the launch screen's routing: with nothing blocking it opens MainActivity; an old
 * installed version shows the update panel; a stored user id of 4 gets a suspension dialog; and
 * being offline gives a retry dialog whose cancel finishes the screen. oldVersion lowers the
 * installed versionCode to 0 before setup, and the suspension tests store user id 4 in PrefsHelper
 * first, since the splash reads both when it starts.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenActivityTest extends AppTest {

    private void oldVersion() {
        // Sets the installed package's versionCode to 0 so the version check sees it as old.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
    }

    @Test
    public void launchReachesMainWhenNothingBlocksIt() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(started(nextStarted(), MainActivity.class));
    }

    @Test
    public void anOldVersionGetsTheUpdatePanelEvenForASuspendedUser() throws Exception {
        oldVersion();
        // Even with user id 4 stored, which alone shows the suspension dialog, the update panel
        // must appear and no dialog may show.
        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.id", "4");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final View panel = splash.findViewById(R.id.relativeUpdate);
        Waits.until(() -> panel.getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());

        splash.findViewById(R.id.btnUpdate).performClick();
        // Update opens an ACTION_VIEW intent, and "not now" goes on to MainActivity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        splash.findViewById(R.id.btnNotnow).performClick();
        assertTrue(started(shadowOf(app).getNextStartedActivity(), MainActivity.class));
    }

    @Test
    public void aSuspendedUserGetsOnlyTheSuspendDialog() throws Exception {
        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.id", "4");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your account has been suspended.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Sleeps a second and passes through Waits.until once, giving any delayed launch time to
        // happen; none may start.
        Thread.sleep(1000);
        Waits.until(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineAsksToRetryOrCancel() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must show the retry dialog at once, without any wait.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_internet_check),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel on the retry dialog must finish the splash screen.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Waits.until(splash::isFinishing);
    }
}
