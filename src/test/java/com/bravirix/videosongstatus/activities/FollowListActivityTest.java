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

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FollowListActivityTest extends AppTest {

    private static String following(String user, String other) throws Exception {
        return StandIn.data("GetRandomProfile.php", new JSONObject().put("user_id", user).put("follow_user_id", other).toString())
                .getString("follow_status");
    }

    @Test
    public void followersAreListedAndFollowedBackAndUnfollowedFromTheRow() throws Exception {
        String fan = StandIn.login("fan.list@mail.example", "Fan Of Lists");
        String user = signIn("listed@mail.example", "Listed");
        StandIn.data("FollowData.php", new JSONObject().put("user_id", fan).put("follow_user_id", user).put("follow_status", "1").toString());

        Constants.listTitle = "Followers";
        Constants.listType = "1";
        Constants.listUserId = user;
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        assertEquals("Followers", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerListFollow);
        Waits.until(() -> rows.getChildCount() == 1
                && "@fan.list".equals(((TextView) rows.getChildAt(0).findViewById(R.id.txtUserName)).getText().toString()));
        TextView follow = rows.getChildAt(0).findViewById(R.id.txtFollow);
        assertEquals("Follow", follow.getText().toString());

        follow.performClick();
        Waits.until(() -> "Following".equals(follow.getText().toString()));
        assertEquals("1", following(user, fan));
        follow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "Follow".equals(follow.getText().toString()));
        assertEquals("0", following(user, fan));

        rows.getChildAt(0).findViewById(R.id.rlUSerCell).performClick();
        assertTrue(started(nextStarted(), RanDumUserFeedActivity.class));
        assertEquals(fan, Constants.selectedUserId);
    }
}
