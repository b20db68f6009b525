/*
 * Hosts PopularFragment by adding it into MainActivity's llTabBar container. It checks paging,
 * refresh, playing a clip in the main panel, and what happens when the fragment's view is
 * destroyed and rebuilt. openAndPage leaves the fragment on its second page, which both tests
 * start from. Clips are read from the feedItems field, and receivers from the
 * LocalBroadcastManager's mActions map.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopularFragmentTest extends AppTest {

    private MainActivity main;
    private PopularFragment popular;

    /** Shows the popular feed on the main screen and scrolls it to its second page. */
    private List<Object> openAndPage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        popular = new PopularFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the lookups
        // that follow.
        main.getSupportFragmentManager().beginTransaction().add(R.id.llTabBar, popular).commitNow();
        final List<Object> clips = Fields.get(popular, "feedItems");
        Waits.until(() -> clips.size() == 10);
        ((RecyclerView) popular.getView().findViewById(R.id.recyclerListCategory)).scrollBy(0, 100000);
        Waits.until(() -> clips.size() > 10 && !clips.contains(null));
        return clips;
    }

    @Test
    public void popularClipsPageRefreshAndPlayInTheMainPanel() throws Exception {
        final List<Object> clips = openAndPage();
        // randomViewVideo holds a number as a decimal string, and the first clip's value is kept
        // to compare with the page that refresh brings back.
        long first = Long.parseLong(((Video) clips.get(0)).randomViewVideo);
        RecyclerView list = popular.getView().findViewById(R.id.recyclerListCategory);

        SwipeRefreshLayout swipe = popular.getView().findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> clips.size() == 10);
        long most = 0;
        for (Object clip : clips) {
            most = Math.max(most, Long.parseLong(((Video) clip).randomViewVideo));
        }
        // The largest value on the refreshed page must be no smaller than the value the first clip
        // had before the refresh.
        assertTrue(most >= first);

        Waits.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cell_category).performClick();
        View panel = main.findViewById(R.id.draggable_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aNewViewAfterPagingStartsAgainFromTheFirstPageWithOneReceiver() throws Exception {
        List<Object> firstView = openAndPage();
        Map<String, List<?>> actions = Fields.get(LocalBroadcastManager.getInstance(app), "mActions");
        // The number of receivers registered for the fragment's action is recorded before its view
        // is rebuilt.
        int receivers = actions.get("com.webvedant.video_status.fragment.popular.fragment").size();

        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // itself stays added.
        main.getSupportFragmentManager().beginTransaction().detach(popular).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(popular).commitNow();
        final List<Object> secondView = Fields.get(popular, "feedItems");
        Waits.untilSettled();
        // The rebuilt view must hold the same ids as the first 10 of the paged list, so it starts
        // again from page 1. The receiver count must be unchanged, so the rebuild adds no second
        // registration.
        assertEquals(ids(firstView.subList(0, 10)), ids(secondView));
        assertEquals(receivers, actions.get("com.webvedant.video_status.fragment.popular.fragment").size());
    }

    /**
     * Collects videoId values into a set so that two pages compare equal whatever their order.
     */
    private static Set<String> ids(List<Object> clips) {
        Set<String> ids = new HashSet<>();
        for (Object clip : clips) {
            ids.add(((Video) clip).videoId);
        }
        return ids;
    }
}
