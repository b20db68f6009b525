/*
 * Covers VideoListByCLActivity, the clip list for one category, reached the way a user reaches it:
 * a CategoryListAdapter cell is bound and clicked, and the Intent it starts builds the screen. The
 * first test pages through clips posted with Uploads, refreshes, and plays one in the draggable
 * panel. It then downloads that clip and shares it. The second test checks that switching clips
 * during a download keeps the second clip's file and controls. The third covers an empty category
 * and retry. The screen's feedList field is read directly so that waits can follow paging.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.adapter.CategoryListAdapter;
import com.bravirix.videosongstatus.model.CategoryWithImage;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListByCLActivityTest extends AppTest {

    private VideoListByCLActivity screen;

    /** Opens the category's list as a tap on its cell in CategoryListAdapter opens it. */
    private void openCategory(String id, String name) throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryWithImage category = new CategoryWithImage();
        category.categoryId = id;
        category.categoryName = name;
        List<Object> categories = new ArrayList<>();
        categories.add(category);
        CategoryListAdapter adapter = new CategoryListAdapter(host, categories);
        adapter.setListener((position, isLangList) -> { });
        // A bare FrameLayout serves as parent, and view type 0 with position 0 binds the single
        // category in the list.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(cell, 0);
        cell.itemView.performClick();
        // Intents for other activities are skipped until one for VideoListByCLActivity turns up,
        // so whatever else the click starts does not affect the screen that is built.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!started(intent, VideoListByCLActivity.class)) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        screen = Robolectric.buildActivity(VideoListByCLActivity.class, intent).setup().get();
    }

    @Test
    public void aCategoryListsItsClipsInPagesRefreshesAndPlaysThemWithSharing() throws Exception {
        String owner = signIn("category.owner@mail.example", "Category Owner");
        // Eleven clips in category 2 fill one page of 10 and leave 1 for a second page, which the
        // scroll below has to fetch.
        for (int i = 0; i < 11; i++) {
            Uploads.post(owner, "2", "Sad clip " + i);
        }
        openCategory("2", "Sad");
        final List<Object> clips = Fields.get(screen, "feedList");
        Waits.until(() -> clips.size() == 10);
        for (Object clip : clips) {
            assertEquals("2", ((Video) clip).categoryId);
        }
        RecyclerView list = screen.findViewById(R.id.recyclerListCategory);
        list.scrollBy(0, 100000);
        // The wait needs both more than 10 items and no null entry left, so the second page has
        // fully arrived.
        Waits.until(() -> clips.size() > 10 && !clips.contains(null));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> clips.size() == 10);

        Waits.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cell_category).performClick();
        Video clip = (Video) clips.get(0);
        View panel = screen.findViewById(R.id.draggable_view);
        assertEquals(clip.title, ((TextView) panel.findViewById(R.id.txtVideoName)).getText().toString());
        RecyclerView related = panel.findViewById(R.id.recyclerListRelatedVideos);
        Waits.until(() -> related.getChildCount() > 0);

        // The download is saved in the download folder under the name buildKey() gives, so the
        // test can poll for that exact file.
        File file = new File(FileUtils.getDownloadDirectory(app), clip.buildKey());
        panel.findViewById(R.id.imgDownload).performClick();
        Waits.until(file::exists);
        // Installing a package of this name in the shadow package manager lets the share button
        // find it, and the next started Intent must target that package.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        panel.findViewById(R.id.imgShareInsta).performClick();
        assertEquals("com.instagram.android", nextStarted().getPackage());
    }

    @Test
    public void openingADownloadedClipWhileAnotherDownloadsKeepsItsFileAndControls() throws Exception {
        openCategory("1", "Love");
        final List<Object> clips = Fields.get(screen, "feedList");
        RecyclerView list = screen.findViewById(R.id.recyclerListCategory);
        Waits.until(() -> clips.size() > 1 && list.getChildCount() > 1);
        // Clip 0's file is removed so that tapping it and starting a download needs a real fetch,
        // while clip 1 gets an empty file so it counts as already downloaded.
        new File(FileUtils.getDownloadDirectory(app), ((Video) clips.get(0)).buildKey()).delete();
        File kept = new File(FileUtils.getDownloadDirectory(app), ((Video) clips.get(1)).buildKey());
        kept.getParentFile().mkdirs();
        kept.createNewFile();

        list.getChildAt(0).findViewById(R.id.cell_category).performClick();
        // startDownload() runs for clip 0, and clip 1 is tapped before Waits.untilSettled lets
        // that download finish. The panel must then show clip 1's success icon, and filePath must
        // point at kept, not at clip 0's file.
        screen.startDownload();
        list.getChildAt(1).findViewById(R.id.cell_category).performClick();
        Waits.untilSettled();
        ImageView download = screen.findViewById(R.id.draggable_view).findViewById(R.id.imgDownload);
        assertEquals(R.drawable.success, shadowOf(download.getDrawable()).getCreatedFromResId());
        assertEquals(kept.getPath(), Fields.get(screen, "filePath"));
    }

    @Test
    public void anEmptyCategoryShowsNoDataAndRetryAsksAgain() throws Exception {
        // The test expects no clips in category 99, so the NoDataFound view must become visible.
        openCategory("99", "Nothing here");
        View empty = screen.findViewById(R.id.NoDataFound);
        Waits.until(() -> empty.getVisibility() == View.VISIBLE);
        // Hiding the view by hand means it can only become visible again through the request that
        // retry sends.
        empty.setVisibility(View.GONE);
        screen.findViewById(R.id.btnRetry).performClick();
        Waits.until(() -> empty.getVisibility() == View.VISIBLE);
    }
}
