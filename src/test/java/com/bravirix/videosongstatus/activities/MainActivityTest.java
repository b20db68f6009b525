/*
 * MainActivity is built directly, without the splash. The tests check its tab bar, its start page,
 * the static getVideoDuration helper and the removal of broadcast receivers when the activity is
 * destroyed.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.DeviceVideos;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppTest {

    @Test
    public void theTabBarSwitchesPagesAndGatesNotificationAndProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Pages used here: home at 0, search at 1, notification at 3 and profile at 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.llSearch).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Signed out, notification and profile open the sign-in screen instead of switching pages,
        // so the pager stays on search.
        main.findViewById(R.id.llNotification).performClick();
        assertTrue(started(nextStarted(), SocialLoginActivity.class));
        main.findViewById(R.id.llUser).performClick();
        assertTrue(started(nextStarted(), SocialLoginActivity.class));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void signedInTheNotificationAndProfileTabsOpen() throws Exception {
        signIn("tabs@mail.example", "Tabs");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.llNotification).performClick();
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.llUser).performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void openingOnTheHomeTabSelectsItOnceTheViewsAreBound() throws Exception {
        // shouldOpenHome is static, so finally resets it even when the assertion fails, keeping
        // later tests on the default.
        Constants.shouldOpenHome = true;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        } finally {
            Constants.shouldOpenHome = false;
        }
    }

    @Test
    public void readingAClipsDurationClosesTheFile() throws Exception {
        File clip = new File(DeviceVideos.seed("scanned.mp4").get(0));
        // /proc/self/fd lists this process's open descriptors and exists only on Linux; fifty
        // reads that each left a file open would push the count past the margin of 10.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            assertEquals("4000", MainActivity.getVideoDuration(clip));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void aClosedMainScreenLeavesNoReceiverBehind() throws Exception {
        signIn("receivers@mail.example", "Receivers");
        // The receiver map is private to LocalBroadcastManager, so it is read by reflection; each
        // action maps to its list of receivers.
        Map<String, List<?>> actions = Fields.get(LocalBroadcastManager.getInstance(app), "mActions");
        String[] names = {"home", "search", "upload.video", "update.profile.video"};
        int[] before = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            List<?> receivers = actions.get("com.webvedant.video_status.fragment." + names[i] + ".fragment");
            // An action with no receivers has no entry, so null counts as zero.
            before[i] = receivers == null ? 0 : receivers.size();
        }
        // setup runs create, start and resume; pause, stop and destroy end the lifecycle, after
        // which each count must be back where it started.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        for (int i = 0; i < names.length; i++) {
            List<?> receivers = actions.get("com.webvedant.video_status.fragment." + names[i] + ".fragment");
            assertEquals(names[i], before[i], receivers == null ? 0 : receivers.size());
        }
    }
}
