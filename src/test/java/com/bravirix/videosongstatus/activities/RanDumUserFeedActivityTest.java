/*
 * Drives the other-user feed screen through Robolectric against the backend the AppTest base
 * prepares, checking the header, the clip grid and the draggable player panel together. Each test
 * sets Constants.selectedUserId before building the activity, because the feed loaded at setup
 * follows that value. It then waits on the activity's own lists, read through Fields, before
 * tapping views, since loading is asynchronous. openOwnFeed stores the signed-in owner and the
 * activity in fields so the owner tests can reuse them. Comment paging is checked against a clip
 * seeded with 11 comments, which gives one full page of 10 and then a page of 1.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.PanelFrames;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.FileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.List;

public class RanDumUserFeedActivityTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id that names any other view type fails with
     * ClassCastException instead of returning text.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersFeedFollowsThemEvenAfterPlayingSomeoneElsesClip() throws Exception {
        String viewer = signIn("visitor@mail.example", "Visitor");
        // Set before the activity is built, so the feed and header it loads belong to user 3, as
        // the loop below checks for every clip.
        Constants.selectedUserId = "3";
        RanDumUserFeedActivity feed = Robolectric.buildActivity(RanDumUserFeedActivity.class).setup().get();
        View header = feed.findViewById(R.id.header);
        final List<Object> clips = Fields.get(feed, "userFeedList");
        // Waits for both the list and the header name, because the clips and the profile arrive
        // separately and the asserts need both.
        Waits.until(() -> !clips.isEmpty() && "@kiran".equals(text(header, R.id.txtUserNameMain)));
        for (Object clip : clips) {
            assertEquals("3", ((Video) clip).userId);
        }

        RecyclerView grid = feed.findViewById(R.id.recyclerUserFeed);
        Waits.until(() -> grid.getChildCount() > 0);
        // Tapping the first grid cell opens the draggable panel on clips[0], so its title must
        // match that clip.
        grid.getChildAt(0).findViewById(R.id.cell_category).performClick();
        View panel = feed.findViewById(R.id.draggable_view);
        assertEquals(((Video) clips.get(0)).title, text(panel, R.id.txtVideoName));
        RecyclerView related = panel.findViewById(R.id.recyclerListRelatedVideos);
        Waits.until(() -> related.getChildCount() > 0);
        List<Object> relatedClips = Fields.get(feed, "relatedVideoList");
        // Finds the first related clip owned by someone other than user 3; if every related clip
        // is theirs, get throws IndexOutOfBoundsException.
        int other = 0;
        while ("3".equals(((Video) relatedClips.get(other)).userId)) {
            other++;
        }
        related.getChildAt(other).findViewById(R.id.card_view).performClick();
        // Playing another user's clip moves selectedUserId away from 3, which is the point of the
        // test: the header's follow must still target user 3.
        assertTrue(!"3".equals(Constants.selectedUserId));
        // Waits until the played clip's like state has loaded, so no panel request is still
        // pending when the header is tapped.
        Waits.until(() -> !"".equals(Fields.get(feed, "likeStatus")));

        header.findViewById(R.id.txtFollowMain).performClick();
        // Polls the GetRandomProfile.php response for this viewer and user 3 until follow_status
        // reads "1", proving the follow went to user 3 and not to the clip's owner.
        Waits.until(() -> "1".equals(StandIn.data("GetRandomProfile.php",
                new JSONObject().put("user_id", viewer).put("follow_user_id", "3").toString()).getString("follow_status")));

        header.findViewById(R.id.llFollowers).performClick();
        // The followers link must open FollowListActivity for user 3 with list type "1", despite
        // selectedUserId having moved.
        assertTrue(started(nextStarted(), FollowListActivity.class));
        assertEquals("3", Constants.listUserId);
        assertEquals("1", Constants.listType);
    }

    @Test
    public void signedOutTheHeadersAndThePanelsFollowOpenTheSignInAndStayTappable() throws Exception {
        Constants.selectedUserId = "3";
        RanDumUserFeedActivity feed = Robolectric.buildActivity(RanDumUserFeedActivity.class).setup().get();
        RecyclerView grid = feed.findViewById(R.id.recyclerUserFeed);
        Waits.until(() -> grid.getChildCount() > 0);
        // No signIn has run in this test, so both follow buttons are tapped signed out, first in
        // the header and then in the panel once a clip is playing.
        tapSignedOut(feed.findViewById(R.id.header).findViewById(R.id.txtFollowMain));
        grid.getChildAt(0).findViewById(R.id.cell_category).performClick();
        tapSignedOut(feed.findViewById(R.id.draggable_view).findViewById(R.id.txtFollow));
    }

    /**
     * Set by openOwnFeed and read by the tests that call it.
     */
    private String owner;
    private RanDumUserFeedActivity feed;

    /** Opens the feed of a signed-in user who has posted one clip, once the clip shows. */
    private List<Object> openOwnFeed(String email, String name) throws Exception {
        owner = signIn(email, name);
        Uploads.post(owner, "2", "Own feed clip");
        Constants.selectedUserId = owner;
        feed = Robolectric.buildActivity(RanDumUserFeedActivity.class).setup().get();
        final List<Object> clips = Fields.get(feed, "userFeedList");
        RecyclerView grid = feed.findViewById(R.id.recyclerUserFeed);
        // Waits for exactly one clip in both the list and the grid, so tests can tap grid child 0
        // and expect it to be the posted clip.
        Waits.until(() -> clips.size() == 1 && grid.getChildCount() == 1);
        return clips;
    }

    @Test
    public void theOwnProfilesPanelLikesCommentsDownloadsSharesAndDeletes() throws Exception {
        final List<Object> clips = openOwnFeed("own.feed@mail.example", "Own Feed");
        RecyclerView grid = feed.findViewById(R.id.recyclerUserFeed);
        // The settings icon is visible only because the feed shown belongs to the signed-in user.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.imgSetting).getVisibility());
        grid.getChildAt(0).findViewById(R.id.cell_category).performClick();
        Waits.until(() -> !"".equals(Fields.get(feed, "likeStatus")));
        View panel = feed.findViewById(R.id.draggable_view);
        Video clip = (Video) clips.get(0);

        panel.findViewById(R.id.llLike).performClick();
        // The like count updates at once on the click, with no wait, from 0 to "1".
        assertEquals("1", text(panel, R.id.txtTotalLike));
        // Submits through the activity's callback directly; the new comment is expected at index 0
        // of the static commentList.
        feed.onCommentSubmitted("Mine");
        Waits.until(() -> !RanDumUserFeedActivity.commentList.isEmpty() && "Mine".equals(RanDumUserFeedActivity.commentList.get(0).commentText));

        // Expected download path: the app's download directory plus the clip's buildKey name; the
        // wait passes once that file exists.
        File file = new File(FileUtils.getDownloadDirectory(app), clip.buildKey());
        panel.findViewById(R.id.imgDownload).performClick();
        Waits.until(file::exists);
        panel.findViewById(R.id.llShare).performClick();
        Intent share;
        // Skips other started intents until the share sheet's ACTION_SEND intent appears.
        do {
            share = nextStarted();
        } while (!Intent.ACTION_SEND.equals(share.getAction()));

        panel.findViewById(R.id.llVideoMoreOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup's first item through its listener; the wait below expects it to delete
        // the clip, emptying the list and setting the header count to "0".
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Waits.until(() -> clips.isEmpty() && "0".equals(text(feed.findViewById(R.id.header), R.id.txtVideoCount)));
    }

    @Test
    public void theHeadersFollowStillAnswersWhenTheProfileFailedToLoad() throws Exception {
        signIn("early@mail.example", "Early");
        // An id with no profile, so the header load fails and follow must still respond and stay
        // enabled.
        Constants.selectedUserId = "no such user";
        RanDumUserFeedActivity feed = Robolectric.buildActivity(RanDumUserFeedActivity.class).setup().get();
        Waits.untilSettled();
        View follow = feed.findViewById(R.id.header).findViewById(R.id.txtFollowMain);
        follow.performClick();
        Waits.untilSettled();
        assertTrue(follow.isEnabled());
    }

    @Test
    public void commentPagesLoadOneAtATimeAndStopAtTheLast() throws Exception {
        final List<Object> clips = openOwnFeed("paged@mail.example", "Paged");
        RecyclerView grid = feed.findViewById(R.id.recyclerUserFeed);
        // Seeds 11 comments on the owner's clip before it plays, giving pages of 10 and 1.
        StandIn.comment(owner, ((Video) clips.get(0)).videoId, 11);
        grid.getChildAt(0).findViewById(R.id.cell_category).performClick();
        Waits.until(() -> RanDumUserFeedActivity.commentList.size() == 10);
        NestedScrollView scroll = feed.findViewById(R.id.draggable_view).findViewById(R.id.svScrollView);
        PanelFrames.scrollToEnd(scroll);
        PanelFrames.scrollToEnd(scroll);
        Waits.until(() -> RanDumUserFeedActivity.commentList.size() == 11);
        // A scroll after the last page must load nothing: the page counter stays 2 and the list
        // stays at 11.
        PanelFrames.scrollToEnd(scroll);
        Waits.untilSettled();
        assertEquals(2, (int) Fields.get(feed, "commentPage"));
        assertEquals(11, RanDumUserFeedActivity.commentList.size());
    }
}
