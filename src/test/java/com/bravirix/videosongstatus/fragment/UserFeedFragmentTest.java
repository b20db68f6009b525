package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.FollowListActivity;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.UserProfileActivity;
import com.bravirix.videosongstatus.activities.UserSettingsActivity;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class UserFeedFragmentTest extends AppTest {

    @Test
    public void theProfileTabShowsTheUserAndTheirClipsToTheLastPage() throws Exception {
        String user = signIn("profile.tab@mail.example", "Profile Tab");
        for (int i = 0; i < 11; i++) {
            Uploads.post(user, "1", "My clip " + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llUser).performClick();
        UserFeedFragment tab = (UserFeedFragment) main.getFragment(4);
        View page = tab.getView();
        final List<Object> clips = Fields.get(tab, "feedItems");
        Waits.until(() -> clips.size() == 10);
        assertEquals("Profile Tab", ((TextView) page.findViewById(R.id.txtDisplayNameMain)).getText().toString());
        assertEquals("11", ((TextView) page.findViewById(R.id.txtVideoCount)).getText().toString());

        RecyclerView grid = page.findViewById(R.id.recyclerUserFeed);
        grid.scrollBy(0, 100000);
        Waits.until(() -> clips.size() == 11 && !clips.contains(null));
        grid.scrollBy(0, 100000);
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
        page.findViewById(R.id.llFollowing).performClick();
        assertTrue(started(nextStarted(), FollowListActivity.class));
        assertEquals("Following", Constants.listTitle);
        assertEquals("2", Constants.listType);
        assertEquals(user, Constants.listUserId);
    }
}
