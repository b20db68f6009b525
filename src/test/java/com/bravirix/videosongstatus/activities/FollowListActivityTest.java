/*
 * A fan follows the signed-in user through FollowData.php, and the static Constants that the
 * follow list reads are set. The activity is then built and awaited until it shows that one row.
 * The row's Follow button is checked against follow_status as GetRandomProfile.php reports it. A
 * request sent to an unreachable host must leave the row showing Follow and still usable.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FollowListActivityTest extends AppTest {

    /**
     * The tests expect "1" after a follow and "0" after an unfollow.
     */
    private static String following(String user, String other) throws Exception {
        return StandIn.data("GetRandomProfile.php", new JSONObject().put("user_id", user).put("follow_user_id", other).toString())
                .getString("follow_status");
    }

    /** Opens the signed-in user's followers, where the given fan is listed alone. */
    private RecyclerView openFollowers(String user, String fan, String fanName) throws Exception {
        StandIn.data("FollowData.php", new JSONObject().put("user_id", fan).put("follow_user_id", user).put("follow_status", "1").toString());
        // The screen reads its title, list type and user from these statics, so they are set
        // before the activity is built.
        Constants.listTitle = "Followers";
        Constants.listType = "1";
        Constants.listUserId = user;
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        assertEquals("Followers", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerListFollow);
        // The row shows the fan's handle after an @; the tests pass it as the part of the fan's
        // email before the @, not the display name.
        Waits.until(() -> rows.getChildCount() == 1
                && ("@" + fanName).equals(((TextView) rows.getChildAt(0).findViewById(R.id.txtUserName)).getText().toString()));
        return rows;
    }

    @Test
    public void followersAreListedAndFollowedBackAndUnfollowedFromTheRow() throws Exception {
        String fan = StandIn.login("fan.list@mail.example", "Fan Of Lists");
        String user = signIn("listed@mail.example", "Listed");
        RecyclerView rows = openFollowers(user, fan, "fan.list");
        TextView follow = rows.getChildAt(0).findViewById(R.id.txtFollow);
        assertEquals("Follow", follow.getText().toString());

        follow.performClick();
        Waits.until(() -> "Following".equals(follow.getText().toString()));
        assertEquals("1", following(user, fan));
        follow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "Follow".equals(follow.getText().toString()));
        assertEquals("0", following(user, fan));

        // Tapping the row opens that user's feed, with the fan's id stored in
        // Constants.selectedUserId.
        rows.getChildAt(0).findViewById(R.id.rlUSerCell).performClick();
        assertTrue(started(nextStarted(), RanDumUserFeedActivity.class));
        assertEquals(fan, Constants.selectedUserId);
    }

    @Test
    public void aFollowThatFailsLeavesTheRowAsItShows() throws Exception {
        String fan = StandIn.login("fan.failed@mail.example", "Fan Failed");
        String user = signIn("unlucky@mail.example", "Unlucky");
        TextView follow = openFollowers(user, fan, "fan.failed").getChildAt(0).findViewById(R.id.txtFollow);
        // With requests going to an unreachable host the follow fails; the test waits until the
        // button is enabled, then checks that its text is unchanged.
        ServerConfig.setUrl(app, ServerConfig.BASE_URL, "https://unreachable.example/");
        follow.performClick();
        Waits.until(follow::isEnabled);
        assertEquals("Follow", follow.getText().toString());

        // Restoring the base URL and tapping again shows that the failed attempt did not stop a
        // retry.
        ServerConfig.setUrl(app, ServerConfig.BASE_URL, StandIn.BASE);
        follow.performClick();
        Waits.until(() -> "Following".equals(follow.getText().toString()));
        assertEquals("1", following(user, fan));
    }
}
