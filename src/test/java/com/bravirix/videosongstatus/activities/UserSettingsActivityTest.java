/*
 * Exercises the rows of UserSettingsActivity one by one: the version label, the size of the
 * FileUtils download folder and clearing it after a confirm dialog, and opening MyGalleryActivity
 * and then a video viewer from the folder row. It also covers the share chooser, the help and
 * privacy pages in WebViewActivity, and logging out. Each row is clicked and the Intent it
 * launched is taken with nextStarted(). Where the next screen matters, that screen is built from
 * the same Intent, so its extras reach it as they would in the app. Files placed in the download
 * folder before open() are what the size label and the gallery read.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class UserSettingsActivityTest extends AppTest {

    /**
     * Builds the activity and runs it through setup(), so each call gives a fresh screen that
     * reads the folder's current contents.
     */
    private UserSettingsActivity open() {
        return Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theVersionAndTheDownloadsFolderWhichClearsAfterAsking() throws Exception {
        // The 2048 zero bytes written here make the label read exactly 2.0 KB: 2048 / 1024 = 2.0.
        File clip = new File(FileUtils.getDownloadDirectory(app), "VIDEO_1_clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        UserSettingsActivity settings = open();
        assertEquals("v1.0", text(settings, R.id.txtVersion));
        assertEquals("2.0 KB", text(settings, R.id.txtFolderSize));

        settings.findViewById(R.id.rrClear).performClick();
        // The wait lets the confirm dialog appear before its positive button is pressed.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Once the dialog is confirmed, the label drops to 0 B and the file written above no
        // longer exists.
        Waits.until(() -> "0 B".equals(text(settings, R.id.txtFolderSize)));
        assertFalse(clip.exists());
    }

    @Test
    public void myVideosListsTheDownloadsAndOpensOneInAViewer() throws Exception {
        File clip = new File(FileUtils.getDownloadDirectory(app), "VIDEO_2_clip.mp4");
        // An empty file is enough, since the gallery only needs one entry, and so the grid should
        // settle at exactly one child.
        new FileOutputStream(clip).close();
        open().findViewById(R.id.rrVideoFolder).performClick();
        Intent gallery = nextStarted();
        assertTrue(started(gallery, MyGalleryActivity.class));
        MyGalleryActivity videos = Robolectric.buildActivity(MyGalleryActivity.class, gallery).setup().get();
        RecyclerView grid = videos.findViewById(R.id.recyclerView);
        Waits.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
    }

    @Test
    public void shareTheAppAndTheHelpAndPrivacyPages() throws Exception {
        UserSettingsActivity settings = open();
        settings.findViewById(R.id.rrShareApp).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share Intent in EXTRA_INTENT, and that Intent's text must
        // contain the package name.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        settings.findViewById(R.id.rrHelp).performClick();
        // The help and privacy pages differ only in what the launching Intent carries, which is
        // why each WebViewActivity is built from nextStarted() and then checked for its title and
        // loaded URL.
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals("Help", text(help, R.id.txtTitle));
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        settings.findViewById(R.id.rrPrivacy).performClick();
        WebViewActivity privacy = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals("Privacy Policy", text(privacy, R.id.txtTitle));
        assertEquals("http://privacy.example/utu/terms.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void logOutAfterAskingLeavesTheUserSignedOut() throws Exception {
        signIn("leaver@mail.example", "Leaver");
        UserSettingsActivity settings = open();
        settings.findViewById(R.id.rrLogOut).performClick();
        // The dialog is read straight after the click, without a wait, so the logout row must show
        // it during the click itself.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent restart = nextStarted();
        assertTrue(started(restart, SplashScreenActivity.class));
        // After confirming, the app restarts at SplashScreenActivity, the login flag is false and
        // the stored user id is the empty string.
        assertFalse(PrefsHelper.getBoolean(app, "is_login"));
        assertEquals("", PrefsHelper.getString(app, "com.webvedant.video_status.database.user.id"));
    }
}
