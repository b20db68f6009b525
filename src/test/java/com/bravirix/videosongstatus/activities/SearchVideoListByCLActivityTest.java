/*
 * Exercises the search screen: a SearchView query fills the result list, scrolling pages it and a
 * refresh or an empty query resets it. play taps a result row and waits for its like state, and
 * the panel helpers read views inside the draggable player panel that then opens. The other tests
 * run like, follow, comments, paging, offline handling and the owner's delete, download and share
 * against that panel. Shared fields screen and results are set by search, so every test must call
 * search before using them.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.PanelFrames;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.model.Comment;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.utils.FileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SearchVideoListByCLActivityTest extends AppTest {

    private SearchVideoListByCLActivity screen;
    private List<Object> results;

    /**
     * Builds a fresh screen, sets the query without submitting it, then waits for results with no
     * null entries.
     */
    private void search(String query) throws Exception {
        screen = Robolectric.buildActivity(SearchVideoListByCLActivity.class).setup().get();
        results = Fields.get(screen, "videoList");
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, false);
        Waits.until(() -> !results.isEmpty() && !results.contains(null));
    }

    /**
     * Unchecked cast to T, so the caller's declared type must match the view the id names.
     */
    private <T extends View> T panel(int id) {
        return screen.findViewById(R.id.draggable_view).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) panel(id)).getText().toString();
    }

    /** Plays the result at index, as a tap on its row does, and waits for its like state. */
    private Video play(int index) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerListCategory);
        Waits.until(() -> list.getChildCount() > index);
        list.getChildAt(index).findViewById(R.id.cell_category).performClick();
        // A non-empty likeStatus marks the clip's info as loaded, which the like and follow taps
        // depend on.
        Waits.until(() -> !"".equals(Fields.get(screen, "likeStatus")));
        return (Video) results.get(index);
    }

    @Test
    public void aQueryListsMatchesPagesRefreshesAndAnEmptyQueryClears() throws Exception {
        search("sad");
        for (Object video : results) {
            Video clip = (Video) video;
            // Each result must contain "sad" somewhere in its title, description, category or
            // username, compared in lower case with Locale.ROOT.
            assertTrue((clip.title + clip.description + clip.categoryName + clip.username).toLowerCase(Locale.ROOT).contains("sad"));
        }
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("a", false);
        // A broad query fills exactly one page of 10; the large scroll below reaches the end and
        // must load a second page.
        Waits.until(() -> results.size() == 10);
        ((RecyclerView) screen.findViewById(R.id.recyclerListCategory)).scrollBy(0, 100000);
        Waits.until(() -> results.size() > 10 && !results.contains(null));

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> results.size() == 10);

        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("", false);
        // Clearing the query must empty the list at once, without any wait.
        assertTrue(results.isEmpty());
    }

    @Test
    public void aResultPlaysInThePanelWithRelatedClipsAndALike() throws Exception {
        String user = signIn("searcher@mail.example", "Searcher");
        search("holi");
        Video clip = play(0);
        assertEquals(clip.title, text(R.id.txtVideoName));
        RecyclerView related = panel(R.id.recyclerListRelatedVideos);
        Waits.until(() -> related.getChildCount() > 0);
        String relatedTitle = ((TextView) related.getChildAt(0).findViewById(R.id.txtVideoName)).getText().toString();
        related.getChildAt(0).findViewById(R.id.card_view).performClick();
        // Tapping a related card replaces the panel's clip, so the title becomes that card's
        // title.
        assertEquals(relatedTitle, text(R.id.txtVideoName));
        Waits.until(() -> !"".equals(Fields.get(screen, "likeStatus")));

        panel(R.id.llLike).performClick();
        // The like icon must now be built from R.drawable.ic_like.
        assertEquals(R.drawable.ic_like, shadowOf(((ImageView) panel(R.id.imgLike)).getDrawable()).getCreatedFromResId());
        String info = new JSONObject().put("user_id", user).put("video_id", Fields.get(screen, "currentVideoId")).toString();
        // Confirms on the server, via GetVideoInfo.php for this user and the panel's
        // currentVideoId, that like_status became "1".
        Waits.until(() -> "1".equals(StandIn.data("GetVideoInfo.php", info).getString("like_status")));

        panel(R.id.txtFollow).performClick();
        Waits.until(() -> "Following".equals(text(R.id.txtFollow)));
    }

    @Test
    public void signedOutAFollowOpensTheSignInAndStaysTappable() throws Exception {
        search("holi");
        play(0);
        tapSignedOut(panel(R.id.txtFollow));
    }

    @Test
    public void commentsAreAddedAtTheTopAndDeletedAfterAsking() throws Exception {
        signIn("search.commenter@mail.example", "Search Commenter");
        search("lohri");
        play(0);
        Waits.untilSettled();
        // An empty comment is submitted first; only the later text must end up at the top of the
        // list.
        screen.onCommentSubmitted("");
        screen.onCommentSubmitted("Warm bonfire");
        final List<Comment> comments = SearchVideoListByCLActivity.comments;
        Waits.until(() -> !comments.isEmpty() && "Warm bonfire".equals(comments.get(0).commentText));
        int count = comments.size();

        RecyclerView list = panel(R.id.recyclerComment);
        Waits.until(() -> list.getChildCount() > 0);
        // A long press on the top comment asks for confirmation; its positive button must remove
        // exactly one comment.
        list.getChildAt(0).findViewById(R.id.llCommentsCell).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> comments.size() == count - 1);
    }

    @Test
    public void commentPagesLoadOneAtATimeAndStopAtTheLast() throws Exception {
        String owner = signIn("search.pages@mail.example", "Search Pages");
        Uploads.post(owner, "2", "Quokka chatter");
        search("quokka");
        // Seeds 11 comments on the found clip before it plays, so the first page holds 10 and the
        // second 1.
        StandIn.comment(owner, ((Video) results.get(0)).videoId, 11);
        play(0);
        Waits.until(() -> SearchVideoListByCLActivity.comments.size() == 10);
        NestedScrollView scroll = panel(R.id.svScrollView);
        PanelFrames.scrollToEnd(scroll);
        PanelFrames.scrollToEnd(scroll);
        Waits.until(() -> SearchVideoListByCLActivity.comments.size() == 11);
        PanelFrames.scrollToEnd(scroll);
        Waits.untilSettled();
        // After the last page a further scroll fetches nothing, leaving commentPage at 2 and the
        // list at 11.
        assertEquals(2, (int) Fields.get(screen, "commentPage"));
        assertEquals(11, SearchVideoListByCLActivity.comments.size());
    }

    @Test
    public void offlineALikeAsksToRetryAndCancelClosesTheScreen() throws Exception {
        signIn("search.offline@mail.example", "Search Offline");
        search("holi");
        play(0);
        // Clearing the active network makes the like tap find no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        panel(R.id.llLike).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_internet_check), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button of the retry dialog must finish the screen.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Waits.until(screen::isFinishing);
    }

    @Test
    public void theOwnerDeletesAClipDownloadsAndShares() throws Exception {
        String owner = signIn("search.owner@mail.example", "Search Owner");
        Uploads.post(owner, "2", "Zebra dance");
        search("zebra");
        Video clip = play(0);
        File file = new File(FileUtils.getDownloadDirectory(app), clip.buildKey());
        panel(R.id.imgDownload).performClick();
        Waits.until(file::exists);
        panel(R.id.llShare).performClick();
        // Unlike the feed test, the very next started intent here must be the ACTION_SEND share.
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());

        panel(R.id.llVideoMoreOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Polls GetVideoInfo.php for the deleted clip until ApiClient.hasError reports an error,
        // then waits for the result list to empty.
        Waits.until(() -> ApiClient.hasError(null, StandIn.post("GetVideoInfo.php",
                new JSONObject().put("user_id", owner).put("video_id", clip.videoId).toString()), false));
        Waits.until(() -> results.isEmpty());
    }
}
