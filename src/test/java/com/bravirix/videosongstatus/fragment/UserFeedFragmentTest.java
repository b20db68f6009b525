/*
 * Tests UserFeedFragment, the MainActivity tab at index 4, which shows the signed-in user's name,
 * clip count and clip grid. openProfileTab signs a user in, posts clipCount clips with Uploads,
 * opens the tab and waits for the first page of 10. It shares user, main and tab with the tests
 * through fields. The first test pages to the end, refreshes, plays a clip and follows the edit,
 * settings and following links. The second deletes a clip through StandIn and announces the
 * deletion by local broadcast.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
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
import com.bravirix.videosongstatus.activities.FollowListActivity;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.UserProfileActivity;
import com.bravirix.videosongstatus.activities.UserSettingsActivity;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class UserFeedFragmentTest extends AppTest {

    private String user;
    private MainActivity main;
    private UserFeedFragment tab;

    /** Signs a user in with the given number of clips and opens the profile tab on its first page. */
    private List<Object> openProfileTab(String email, String name, int clipCount) throws Exception {
        user = signIn(email, name);
        for (int i = 0; i < clipCount; i++) {
            Uploads.post(user, "1", "My clip " + i);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llUser).performClick();
        tab = (UserFeedFragment) main.getFragment(4);
        final List<Object> clips = Fields.get(tab, "feedItems");
        // Both callers post more than 10 clips, so the first page is full at 10.
        Waits.until(() -> clips.size() == 10);
        return clips;
    }

    @Test
    public void theProfileTabShowsTheUserAndTheirClipsToTheLastPage() throws Exception {
        final List<Object> clips = openProfileTab("profile.tab@mail.example", "Profile Tab", 11);
        View page = tab.getView();
        assertEquals("Profile Tab", ((TextView) page.findViewById(R.id.txtDisplayNameMain)).getText().toString());
        // The count label shows the total of 11 uploads, not the 10 items loaded so far.
        assertEquals("11", ((TextView) page.findViewById(R.id.txtVideoCount)).getText().toString());

        RecyclerView grid = page.findViewById(R.id.recyclerUserFeed);
        grid.scrollBy(0, 100000);
        // With 11 clips the second page holds just 1, for 11 in all.
        Waits.until(() -> clips.size() == 11 && !clips.contains(null));
        grid.scrollBy(0, 100000);
        // After a second scroll at the end, the sleep and the wait give any further page request
        // time to finish. The size must still be 11, so scrolling past the last page loads nothing
        // more.
        Thread.sleep(300);
        Waits.until(() -> true);
        assertEquals(11, clips.size());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> clips.size() == 10);

        Waits.until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.cell_category).performClick();
        View panel = main.findViewById(R.id.draggable_view);
        assertEquals(((Video) clips.get(0)).title, ((TextView) panel.findViewById(R.id.txtVideoName)).getText().toString());

        page.findViewById(R.id.textEditProfile).performClick();
        assertTrue(started(nextStarted(), UserProfileActivity.class));
        page.findViewById(R.id.imgSetting).performClick();
        assertTrue(started(nextStarted(), UserSettingsActivity.class));
        // Besides starting FollowListActivity, the Following link leaves the list title, list type
        // and user id in Constants, which the assertions below read.
        page.findViewById(R.id.llFollowing).performClick();
        assertTrue(started(nextStarted(), FollowListActivity.class));
        assertEquals("Following", Constants.listTitle);
        assertEquals("2", Constants.listType);
        assertEquals(user, Constants.listUserId);
    }

    @Test
    public void aClipDeletedElsewhereLeavesTheOtherLoadedPages() throws Exception {
        final List<Object> clips = openProfileTab("profile.delete@mail.example", "Profile Delete", 12);
        ((RecyclerView) tab.getView().findViewById(R.id.recyclerUserFeed)).scrollBy(0, 100000);
        Waits.until(() -> clips.size() == 12 && !clips.contains(null));
        // Index 11 is the only clip on page 2 of 12. Deleting it at StandIn and broadcasting its
        // id must leave 11 clips, with the other loaded ones still in the list.
        String gone = ((Video) clips.get(11)).videoId;
        StandIn.data("DeleteVideo.php", new JSONObject().put("user_id", user).put("video_id", gone).toString());
        Intent deleted = new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment");
        deleted.putExtra(Constants.KEY_VIDEO_ID, gone);
        LocalBroadcastManager.getInstance(main).sendBroadcast(deleted);
        Waits.untilSettled();
        assertEquals(11, clips.size());
    }
}
