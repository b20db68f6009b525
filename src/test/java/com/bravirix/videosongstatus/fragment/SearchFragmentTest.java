/*
 * Tests SearchFragment, the MainActivity tab at index 1: a grid of clips with a row of category
 * chips, a tap that plays a clip in a popup dialog, a long press that plays it in the main panel,
 * and a search box that opens SearchVideoListByCLActivity. openSearch waits until the fragment's
 * items field holds a page of 10 and its categories field holds 3. Every test therefore starts
 * with both the grid and the chips loaded. Each test reads those fields directly to follow
 * loading.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.SearchVideoListByCLActivity;
import com.bravirix.videosongstatus.model.Category;
import com.bravirix.videosongstatus.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SearchFragmentTest extends AppTest {

    private MainActivity main;
    private SearchFragment search;
    private List<Object> items;

    @Before
    public void openSearch() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llSearch).performClick();
        search = (SearchFragment) main.getFragment(1);
        items = Fields.get(search, "items");
        final List<Category> categories = Fields.get(search, "categories");
        Waits.until(() -> items.size() == 10 && categories.size() == 3);
    }

    private View grid() {
        // The grid is found under the fragment's rootView field.
        return search.rootView.findViewById(R.id.recyclerListCategory);
    }

    /** The first cell of the grid's first row. */
    private View firstCell() throws Exception {
        final RecyclerView grid = (RecyclerView) grid();
        Waits.until(() -> grid.getChildCount() > 0);
        // Each grid child is a row LinearLayout whose first child is another LinearLayout holding
        // the cells, so the first cell sits two levels down.
        return ((LinearLayout) ((LinearLayout) grid.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void theGridOfPopularClipsPagesAndRefreshes() throws Exception {
        // The first clip's randomViewVideo must parse as a number above zero.
        assertTrue(Long.parseLong(((Video) items.get(0)).randomViewVideo) > 0);
        ((RecyclerView) grid()).scrollBy(0, 100000);
        Waits.until(() -> items.size() > 10 && !items.contains(null));

        SwipeRefreshLayout swipe = search.rootView.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> items.size() == 10);
    }

    @Test
    public void aCategoryChipFiltersTheGridEvenAfterPaging() throws Exception {
        ((RecyclerView) grid()).scrollBy(0, 100000);
        Waits.until(() -> items.size() > 10 && !items.contains(null));
        RecyclerView chips = search.rootView.findViewById(R.id.catagoryRecycler);
        Waits.until(() -> chips.getChildCount() == 3);
        // The third category's id is read before the click so every clip in the result can be
        // checked against it.
        String festival = ((Category) ((List<?>) Fields.get(search, "categories")).get(2)).categoryId;
        chips.getChildAt(2).performClick();
        Waits.until(() -> !items.isEmpty() && !items.contains(null));
        for (Object video : items) {
            assertEquals(festival, ((Video) video).categoryId);
        }
    }

    @Test
    public void theGridLaysOutWhileAChosenCategoryLoads() throws Exception {
        RecyclerView chips = search.rootView.findViewById(R.id.catagoryRecycler);
        Waits.until(() -> chips.getChildCount() == 3);
        // The grid is scrolled straight after the chip click, while the chosen category is still
        // loading. The wait passes only if the list still ends up filled with clips and no null.
        chips.getChildAt(1).performClick();
        ((RecyclerView) grid()).scrollBy(0, 100);
        Waits.until(() -> !items.isEmpty() && !items.contains(null));
    }

    @Test
    public void aTapPlaysInThePopupAndALongPressInThePanel() throws Exception {
        View cell = firstCell();
        cell.performClick();
        // The popup is read from the fragment's dialog field, and its title is kept to match
        // against the panel after the long press.
        Dialog popup = Fields.get(search, "dialog");
        assertTrue(popup.isShowing());
        String title = ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString();

        // The long press must close the popup and show the same clip, by title, in the draggable
        // panel.
        cell.performLongClick();
        assertTrue(!popup.isShowing());
        View panel = main.findViewById(R.id.draggable_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(title, ((TextView) panel.findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void theSearchBoxOpensTheSearchScreen() throws Exception {
        search.rootView.findViewById(R.id.txtSearch).performClick();
        assertTrue(started(shadowOf(app).getNextStartedActivity(), SearchVideoListByCLActivity.class));
    }
}
