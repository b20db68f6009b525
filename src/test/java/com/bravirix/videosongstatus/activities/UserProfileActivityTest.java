/*
 * Drives the profile editor against the StandIn backend in two situations. With a network, it
 * first opens MainActivity's profile tab so that tab shows the signed-in name. It then edits the
 * name and bio in UserProfileActivity and saves. It checks that the still-open tab picks up the
 * new name and that StandIn's GetProfile.php returns both saved values. Without a network, it
 * writes a bio into PrefsHelper and checks that the form falls back to that stored value.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.widget.EditText;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.storage.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserProfileActivityTest extends AppTest {

    @Test
    public void editedNameAndBioAreSavedAndTheProfileTabShowsThem() throws Exception {
        String user = signIn("editor@mail.example", "Editor");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llUser).performClick();
        TextView tabName = main.getFragment(4).getView().findViewById(R.id.txtDisplayNameMain);
        // The tab's name view is looked up before the profile screen opens, so the wait after
        // saving watches that same view update in place.
        Waits.until(() -> "Editor".equals(tabName.getText().toString()));

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.etxName);
        Waits.until(() -> "Editor".equals(name.getText().toString()));
        name.setText("Editor Prime");
        ((EditText) profile.findViewById(R.id.etxUserBio)).setText("Cuts clips");
        profile.findViewById(R.id.txtProfileSave).performClick();

        Waits.until(() -> "Editor Prime".equals(tabName.getText().toString()));
        // Reading back through the endpoint rather than the form confirms that the save reached
        // StandIn and did not only change local views.
        JSONObject saved = StandIn.data("GetProfile.php", new JSONObject().put("user_id", user).toString());
        assertEquals("Editor Prime", saved.getString("name"));
        assertEquals("Cuts clips", saved.getString("bio"));
    }

    @Test
    public void withTheProfileNotFetchedTheFormShowsTheStoredBio() throws Exception {
        signIn("offline.editor@mail.example", "Offline Editor");
        PrefsHelper.putString(app, "com.webvedant.video_status.database.user.profile_img.bio.id", "Cuts clips");
        // With no active network info the activity finds no connection, so the bio can only come
        // from the preference written just above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Cuts clips", ((EditText) profile.findViewById(R.id.etxUserBio)).getText().toString());
    }
}
