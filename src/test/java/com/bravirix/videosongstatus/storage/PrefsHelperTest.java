package com.bravirix.videosongstatus.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringsAndFlagsHaveDefaultsAndCanBeOverwritten() {
        assertEquals("", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
        assertFalse(PrefsHelper.getBoolean(context, "is_login"));

        PrefsHelper.putString(context, "com.webvedant.video_status.database.user.id", "7");
        PrefsHelper.putString(context, "com.webvedant.video_status.database.user.id", "8");
        PrefsHelper.putBoolean(context, "is_login", true);

        assertEquals("8", PrefsHelper.getString(context, "com.webvedant.video_status.database.user.id"));
        assertTrue(PrefsHelper.getBoolean(context, "is_login"));
        PrefsHelper.putBoolean(context, "is_login", false);
        assertFalse(PrefsHelper.getBoolean(context, "is_login"));
    }
}
