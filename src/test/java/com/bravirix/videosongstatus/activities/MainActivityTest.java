package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void theTabBarSwitchesPagesAndGatesNotificationAndProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.llSearch).performClick();
        assertEquals(1, pager.getCurrentItem());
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
}
