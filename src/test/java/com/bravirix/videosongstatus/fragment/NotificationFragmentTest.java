/*
 * Tests NotificationFragment, the MainActivity tab at index 3. The first test builds notifications
 * through StandIn: a second account follows the signed-in user, likes one of their clips and
 * comments 21 times. It then pages, refreshes and taps through those notifications. The second
 * test checks the empty view and retry for a user who has none. The fragment's notifications field
 * is read directly so that waits can count items as pages arrive.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.model.NotificationItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class NotificationFragmentTest extends AppTest {

    @Test
    public void notificationsOfLikesCommentsAndFollowsPageToTheLastAndPlayTheClip() throws Exception {
        String user = signIn("noticed@mail.example", "Noticed");
        Uploads.post(user, "3", "Noticed clip");
        // The clip's id is the first entry of page 1 in StandIn's list of the user's own videos,
        // which here holds only the clip just posted.
        String clip = StandIn.data("GetUserVideoList.php", new JSONObject().put("page_number", 1).put("user_id", user).toString())
                .getJSONArray("status_video_list").getJSONObject(0).getString("video_id");
        // The second account's id is what the follow, like and comment requests below use, so each
        // notification is addressed to the first user.
        String fan = StandIn.login("noticer@mail.example", "Noticer");
        StandIn.data("FollowData.php", new JSONObject().put("user_id", fan).put("follow_user_id", user).put("follow_status", "1").toString());
        StandIn.data("LikeData.php", new JSONObject().put("user_id", fan).put("video_id", clip).put("video_like_status", "1").toString());
        // 21 comments plus the follow and the like make 23 notifications, which at 10 per page
        // fill three pages.
        for (int i = 0; i < 21; i++) {
            StandIn.data("CommentData.php", new JSONObject().put("user_id", fan).put("video_id", clip).put("comment_id", "")
                    .put("comment_text", "Nice " + i).put("comment_status", "1").toString());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llNotification).performClick();
        NotificationFragment tab = (NotificationFragment) main.getFragment(3);
        final List<NotificationItem> items = Fields.get(tab, "notifications");
        Waits.until(() -> items.size() == 10);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerListFollow);
        for (int page = 2; page <= 3; page++) {
            // Page 2 expects min(23, 20) = 20 items and page 3 expects min(23, 30) = 23, since the
            // last page holds only the remaining 3.
            final int expected = Math.min(23, page * 10);
            list.scrollBy(0, 100000);
            Waits.until(() -> items.size() == expected);
        }
        // The follow was sent first and the like second, so of 23 items they sit at the last two
        // indexes, 22 and 21; the list runs newest first.
        assertTrue(items.get(22).notifyString.contains("started following you"));
        assertTrue(items.get(21).notifyString.contains("liked your video"));

        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> items.size() == 10);
        Waits.until(() -> list.getChildCount() > 0);
        // Tapping a notification row must show the clip it is about, by title, in MainActivity's
        // draggable panel.
        list.getChildAt(0).performClick();
        View panel = main.findViewById(R.id.draggable_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Noticed clip", ((TextView) panel.findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void noNotificationsShowsTheEmptyViewAndRetryAsksAgain() throws Exception {
        signIn("unnoticed@mail.example", "Unnoticed");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llNotification).performClick();
        View page = main.getFragment(3).getView();
        View empty = page.findViewById(R.id.NoDataFound);
        Waits.until(() -> empty.getVisibility() == View.VISIBLE);
        empty.setVisibility(View.GONE);
        page.findViewById(R.id.btnRetry).performClick();
        Waits.until(() -> empty.getVisibility() == View.VISIBLE);
    }
}
