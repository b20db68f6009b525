package com.bravirix.videosongstatus.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirix.videosongstatus.AppTest;

import org.junit.Test;

public class PrefsHelperTest extends AppTest {

    @Test
    public void stringsAndFlagsHaveDefaultsAndCanBeOverwritten() {
        assertEquals("", PrefsHelper.getString(app, "com.webvedant.video_status.database.user.id"));
        assertFalse(PrefsHelper.getBoolean(app, "is_login"));

        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.id", "7");
        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.id", "8");
        PrefsHelper.putBoolean(app, "is_login", true);

        assertEquals("8", PrefsHelper.getString(app, "com.webvedant.video_status.database.user.id"));
        assertTrue(PrefsHelper.getBoolean(app, "is_login"));
        PrefsHelper.putBoolean(app, "is_login", false);
        assertFalse(PrefsHelper.getBoolean(app, "is_login"));
    }
}
