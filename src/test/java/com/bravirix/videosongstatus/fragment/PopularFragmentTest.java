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
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PopularFragmentTest extends AppTest {

    @Test
    public void popularClipsPageRefreshAndPlayInTheMainPanel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopularFragment popular = new PopularFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.llTabBar, popular).commitNow();
        final List<Object> clips = Fields.get(popular, "feedItems");
        Waits.until(() -> clips.size() == 10);
        long first = Long.parseLong(((Video) clips.get(0)).randomViewVideo);
        RecyclerView list = popular.getView().findViewById(R.id.recyclerListCategory);
        list.scrollBy(0, 100000);
        Waits.until(() -> clips.size() > 10 && !clips.contains(null));

        SwipeRefreshLayout swipe = popular.getView().findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> clips.size() == 10);
        long most = 0;
        for (Object clip : clips) {
            most = Math.max(most, Long.parseLong(((Video) clip).randomViewVideo));
        }
        assertTrue(most >= first);

        Waits.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cell_category).performClick();
        View panel = main.findViewById(R.id.draggable_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
