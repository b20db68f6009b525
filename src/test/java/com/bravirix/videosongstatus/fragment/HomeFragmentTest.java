/*
 * Checks HomeFragment's feed inside MainActivity: the first page, paging on scroll,
 * pull-to-refresh, a tap that hands a clip to the draggable player panel, removal of a clip by
 * local broadcast, and a double tap on the home tab while paging. The feed lives in the static
 * HomeFragment.videoList, which every test reads directly. openHome waits until that list holds
 * the first page of 10 and the RecyclerView has laid out cells. A null entry in the list is
 * present while the next page is being fetched, as the double-tap test asserts right after its
 * scroll.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class HomeFragmentTest extends AppTest {

    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = main.findViewById(R.id.recyclerListCategory);
        // Both conditions are needed: the list can hold 10 clips before any child is bound, and
        // the tests index getChildAt(0).
        Waits.until(() -> HomeFragment.videoList.size() == 10 && feed.getChildCount() > 0);
    }

    /**
     * Collects videoId values into a set so duplicates collapse; a set smaller than the list means
     * some clip was loaded twice.
     */
    private Set<String> ids() {
        Set<String> ids = new HashSet<>();
        for (Object video : HomeFragment.videoList) {
            ids.add(((Video) video).videoId);
        }
        return ids;
    }

    @Test
    public void theFirstPageShowsAndTheEndOfTheListLoadsTheNext() throws Exception {
        TextView firstTitle = feed.getChildAt(0).findViewById(R.id.txtVideoName);
        assertEquals(((Video) HomeFragment.videoList.get(0)).title, firstTitle.getText().toString());
        Set<String> firstPage = ids();

        feed.scrollBy(0, 100000);
        Waits.until(() -> HomeFragment.videoList.size() > 10 && !HomeFragment.videoList.contains(null));
        // Equal sizes mean no clip on the second page repeats one already in the list.
        assertEquals(HomeFragment.videoList.size(), ids().size());
        assertTrue(ids().containsAll(firstPage));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        // The listener is taken from SwipeRefreshLayout's mListener field by reflection, and
        // invoking it stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // Removing one clip first gives a list of 9. The refresh must then empty the list during
        // the call itself, before the wait sees 10 again.
        HomeFragment.videoList.remove(0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(HomeFragment.videoList.isEmpty());
        Waits.until(() -> HomeFragment.videoList.size() == 10);
    }

    @Test
    public void aTapHandsTheClipToThePlayerPanel() throws Exception {
        Video first = (Video) HomeFragment.videoList.get(0);
        feed.getChildAt(0).findViewById(R.id.cell_category).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.draggable_view).getVisibility());
        assertEquals(first.title, ((TextView) main.findViewById(R.id.draggable_view).findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void aDeleteBroadcastDropsTheClip() throws Exception {
        String gone = ((Video) HomeFragment.videoList.get(0)).videoId;
        // The action string and the KEY_VIDEO_ID extra reach the fragment's receiver, and dropping
        // one clip from 10 leaves 9.
        Intent intent = new Intent("com.webvedant.video_status.fragment.home.fragment");
        intent.putExtra(Constants.KEY_VIDEO_ID, gone);
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        Waits.until(() -> !ids().contains(gone));
        assertEquals(9, HomeFragment.videoList.size());
    }

    @Test
    public void aDoubleTapOnTheHomeTabWhileTheNextPageLoadsKeepsTheFeed() throws Exception {
        feed.scrollBy(0, 100000);
        // Right after the scroll a null is already in the list, so the next page is still loading
        // when the home tab is tapped twice. The wait then needs that page to arrive with no
        // loading entry left behind.
        assertTrue(HomeFragment.videoList.contains(null));
        main.findViewById(R.id.llHome).performClick();
        main.findViewById(R.id.llHome).performClick();
        Waits.until(() -> HomeFragment.videoList.size() > 10 && !HomeFragment.videoList.contains(null));
    }
}
