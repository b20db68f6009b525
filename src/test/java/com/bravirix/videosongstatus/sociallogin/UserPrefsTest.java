/*
 * Saves a UserModel through the UserPrefs singleton, reads it back from the SharedPreferences file
 * named by the app_name string, and checks that clearAll removes it. init must come before
 * saveUser, because saveUser gets no context of its own.
 */
package com.bravirix.videosongstatus.sociallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.sociallogin.model.UserModel;
import com.bravirix.videosongstatus.sociallogin.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void saveUserAfterInitThenClearAll() {
        Context context = RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.userName = "Asha";
        user.userEmail = "asha@mail.example";
        user.userId = "g-1";

        UserPrefs.getInstance().init(context);
        UserPrefs.getInstance().saveUser(user);
        // Mode 0 is MODE_PRIVATE; userName and userEmail are the keys UserPrefs writes.
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), 0);
        assertEquals("Asha", prefs.getString("userName", null));
        assertEquals("asha@mail.example", prefs.getString("userEmail", null));

        UserPrefs.getInstance().clearAll(context);
        // The same SharedPreferences object sees the cleared value, because Android shares one
        // instance per file name within a process.
        assertNull(prefs.getString("userName", null));
    }
}
