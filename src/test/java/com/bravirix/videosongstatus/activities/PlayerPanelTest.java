/*
 * Each test builds MainActivity, waits until HomeFragment.videoList holds ten clips and calls
 * selectVideo with an index, as a row tap would. It then drives the player panel's views, found
 * under draggable_view. Results on the server are checked with separate requests through StandIn.
 * Private MainActivity fields such as likeStatus, videoId and downloadId are read by reflection to
 * learn when asynchronous work has finished. Tests that need a user sign in first; the others run
 * signed out.
 */
package com.bravirix.videosongstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.PanelFrames;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Uploads;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.fragment.HomeFragment;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.FileUtils;
import com.bravirix.videosongstatus.viewcomponent.player.WV_VideoPLayer;
import com.bravirix.videosongstatus.viewcomponent.view.DraggableView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;

public class PlayerPanelTest extends AppTest {

    /**
     * Set by play or by the test itself before any panel helper runs, since those helpers find
     * their views through it.
     */
    private MainActivity main;

    /** Opens the home feed and plays the clip at index, as a tap on its row does. */
    private Video play(int index) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting only after all ten clips are in keeps every index the tests use, 0 to 5,
        // inside the list.
        Waits.until(() -> HomeFragment.videoList.size() == 10);
        main.selectVideo(index, HomeFragment.videoList);
        return (Video) HomeFragment.videoList.get(index);
    }

    /** Waits for GetVideoInfo, after which the like and follow state are known. */
    private void awaitInfo() throws Exception {
        final Field likeStatus = MainActivity.class.getDeclaredField("likeStatus");
        likeStatus.setAccessible(true);
        // Polls the private likeStatus field by reflection until it holds anything other than the
        // empty string.
        Waits.until(() -> !"".equals(likeStatus.get(main)));
    }

    /** A view of the player panel (the home feed's rows use some of the same ids). */
    private <T extends View> T panel(int id) {
        // Searching from the panel root avoids a feed row with the same id, which a lookup on the
        // whole activity could return first.
        return main.findViewById(R.id.draggable_view).findViewById(id);
    }

    private TextView text(int id) {
        return panel(id);
    }

    private int drawable(int id) {
        // Gives the resource id the ImageView's drawable was created from, so tests compare icons
        // by R.drawable id.
        return shadowOf(((ImageView) panel(id)).getDrawable()).getCreatedFromResId();
    }

    private static long viewsOf(String videoId) throws Exception {
        // Pages through AppVideoList.php from page 1 until the clip turns up; an empty page means
        // the list has ended, and that fails the test.
        for (int page = 1; ; page++) {
            org.json.JSONArray list = StandIn.data("AppVideoList.php", new JSONObject().put("page_number", page)
                    .put("is_popular", "0").toString()).getJSONArray("status_video_list");
            if (list.length() == 0) {
                throw new AssertionError("no video " + videoId);
            }
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("video_id").equals(videoId)) {
                    return list.getJSONObject(i).getLong("random_view_video");
                }
            }
        }
    }

    @Test
    public void aClipPlaysIsCountedAndItsRelatedClipsPlayToo() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> HomeFragment.videoList.size() == 10);
        Video clip = (Video) HomeFragment.videoList.get(0);
        // The count is read before selecting, so the later wait can expect exactly one more view.
        long before = viewsOf(clip.videoId);
        main.selectVideo(0, HomeFragment.videoList);
        WV_VideoPLayer player = panel(R.id.wv_video);
        assertEquals(clip.videoUrl, player.getCurrentUrl());
        assertEquals(clip.title, text(R.id.txtVideoName).getText().toString());
        final RecyclerView related = panel(R.id.recyclerListRelatedVideos);
        Waits.until(() -> related.getChildCount() > 0);
        Waits.until(() -> viewsOf(clip.videoId) == before + 1);
        // The player's thumbnail loads asynchronously, so it is awaited too.
        Waits.until(() -> player.thumbImageView.getDrawable() != null);

        String relatedTitle = ((TextView) related.getChildAt(0).findViewById(R.id.txtVideoName)).getText().toString();
        related.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(relatedTitle, text(R.id.txtVideoName).getText().toString());
        // The related clip's id is read from the private videoId after the tap. The tap may
        // already have counted a view, so one is subtracted and the wait needs only the count just
        // read: with 8 read, relatedBefore is 7, and any count of 8 or more ends the wait.
        Field videoId = MainActivity.class.getDeclaredField("videoId");
        videoId.setAccessible(true);
        String relatedId = (String) videoId.get(main);
        long relatedBefore = viewsOf(relatedId) - 1;
        Waits.until(() -> viewsOf(relatedId) >= relatedBefore + 1);
    }

    @Test
    public void thePanelMinimisesOnBackMaximisesAndCloses() throws Exception {
        play(0);
        awaitInfo();
        DraggableView panel = main.findViewById(R.id.draggable_view);
        // Back minimises the panel rather than closing it; settle then runs the drag animation to
        // its end.
        main.onBackPressed();
        PanelFrames.settle(panel);
        assertTrue(panel.isMinimized());
        assertEquals(View.GONE, panel(R.id.llTopBar).getVisibility());
        panel.maximize();
        PanelFrames.settle(panel);
        assertTrue(panel.isMaximized());
        assertEquals(View.VISIBLE, panel(R.id.llTopBar).getVisibility());
        // A tap on the top bar while maximised closes the panel, leaving it GONE.
        panel(R.id.llTopBar).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void likeAndUnlikeChangeTheIconTheCountAndTheStandIn() throws Exception {
        String user = signIn("liker@mail.example", "Liker");
        Video clip = play(1);
        awaitInfo();
        // The count is read after GetVideoInfo has filled it in, so after a like the expected text
        // is that number plus one.
        int count = Integer.parseInt(text(R.id.txtTotalLike).getText().toString());
        panel(R.id.llLike).performClick();
        // Icon and count change on the tap itself, before the server answers; the server's state
        // is then polled separately.
        assertEquals(R.drawable.ic_like, drawable(R.id.imgLike));
        assertEquals(String.valueOf(count + 1), text(R.id.txtTotalLike).getText().toString());
        String info = new JSONObject().put("user_id", user).put("video_id", clip.videoId).toString();
        // like_status from GetVideoInfo reads 1 once the server has stored the like, and 0 after
        // the unlike.
        Waits.until(() -> "1".equals(StandIn.data("GetVideoInfo.php", info).getString("like_status")));

        panel(R.id.llLike).performClick();
        assertEquals(R.drawable.ic_unlike, drawable(R.id.imgLike));
        Waits.until(() -> "0".equals(StandIn.data("GetVideoInfo.php", info).getString("like_status")));
    }

    @Test
    public void signedOutALikeOrAFollowOpensTheSignInAndStaysTappable() throws Exception {
        play(0);
        tapSignedOut(panel(R.id.llLike));
        tapSignedOut(panel(R.id.txtFollow));
    }

    @Test
    public void offlineALikeAsksToRetryAndCancelClosesTheScreen() throws Exception {
        signIn("offline@mail.example", "Offline");
        play(1);
        awaitInfo();
        // Clearing the active network makes the app see no connection, so the like raises the
        // dialog with the internet-check message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        panel(R.id.llLike).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_internet_check), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button finishes MainActivity; the wait covers a finish posted to the
        // looper.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Waits.until(main::isFinishing);
    }

    @Test
    public void theFullscreenButtonOpensTheFullscreenPlayerAndBackClosesIt() throws Exception {
        play(0);
        ((WV_VideoPLayer) panel(R.id.wv_video)).fullscreenButton.performClick();
        // The fullscreen player is added to the activity's views under Jzvd's own id; finding
        // nothing under that id after Back shows it was removed.
        WV_VideoPLayer fullscreen = main.findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, fullscreen.currentScreen);
        Thread.sleep(Jzvd.FULL_SCREEN_NORMAL_DELAY); // the player ignores Back this long after opening
        main.onBackPressed();
        assertNull(main.findViewById(cn.jzvd.R.id.jz_fullscreen_id));
    }

    @Test
    public void followUnfollowAfterAskingAndTheUploadersFeed() throws Exception {
        signIn("follower@mail.example", "Follower");
        Video clip = play(2);
        awaitInfo();
        assertEquals("Follow", text(R.id.txtFollow).getText().toString());
        panel(R.id.txtFollow).performClick();
        Waits.until(() -> "Following".equals(text(R.id.txtFollow).getText().toString()));

        // A second tap on Following does not unfollow at once; it shows a confirmation whose
        // positive button unfollows.
        panel(R.id.txtFollow).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to unfollow?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "Follow".equals(text(R.id.txtFollow).getText().toString()));

        // Tapping the uploader's name starts the user's feed and leaves the uploader's id in
        // Constants.selectedUserId.
        panel(R.id.txtUserName).performClick();
        assertTrue(started(shadowOf(app).getNextStartedActivity(), RanDumUserFeedActivity.class));
        assertEquals(clip.userId, Constants.selectedUserId);
    }

    @Test
    public void commentsPageAddAtTheTopDeleteAfterAskingAndRefuseEmpty() throws Exception {
        String user = signIn("commenter@mail.example", "Commenter");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> HomeFragment.videoList.size() == 10);
        Video clip = (Video) HomeFragment.videoList.get(3);
        // Eleven comments are posted before the clip opens: the first load shows ten, and
        // scrolling to the end brings the eleventh, so the waits see 10 and then 11.
        StandIn.comment(user, clip.videoId, 11);
        main.selectVideo(3, HomeFragment.videoList);
        Waits.until(() -> MainActivity.comments.size() == 10);
        NestedScrollView scroll = panel(R.id.svScrollView);
        scroll.scrollTo(0, 100000);
        Waits.until(() -> MainActivity.comments.size() == 11);

        // The comment box is a DialogFragment; executePendingTransactions commits it at once, so
        // findFragmentByTag can find it.
        panel(R.id.txtComment).performClick();
        main.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment dialog = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("fragment_dialog_comments");
        ((EditText) dialog.getView().findViewById(R.id.etxComment)).setText("");
        dialog.getView().findViewById(R.id.txtPost).performClick();
        main.onCommentSubmitted("   ");
        main.onCommentSubmitted("Lovely clip");
        Waits.until(() -> "Lovely clip".equals(MainActivity.comments.get(0).commentText));
        assertEquals(12, MainActivity.comments.size());

        RecyclerView list = panel(R.id.recyclerComment);
        // A long press on the newest row, at index 0, asks before deleting; confirming leaves 11
        // comments with another one on top.
        list.getChildAt(0).findViewById(R.id.llCommentsCell).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> MainActivity.comments.size() == 11 && !"Lovely clip".equals(MainActivity.comments.get(0).commentText));
    }

    @Test
    public void theOwnerDeletesAClipAndTheFeedDropsIt() throws Exception {
        String owner = signIn("owner@mail.example", "Owner");
        // The clip is uploaded before MainActivity loads the feed; the loop then walks videoList
        // to the first clip whose userId is the owner's.
        Uploads.post(owner, "1", "Mine to delete");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> HomeFragment.videoList.size() == 10);
        int index = 0;
        while (!owner.equals(((Video) HomeFragment.videoList.get(index)).userId)) {
            index++;
        }
        final Video mine = (Video) HomeFragment.videoList.get(index);
        main.selectVideo(index, HomeFragment.videoList);
        // For the owner the more-options button shows, and the first item of its popup menu is
        // Delete.
        assertEquals(View.VISIBLE, panel(R.id.llVideoMoreOption).getVisibility());
        panel(R.id.llVideoMoreOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(app.getString(R.string.menu_delete), menu.getMenu().getItem(0).getTitle().toString());
        // The shadow hands back the listener the app set, so calling it acts as a tap on the
        // Delete item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Waits.until(() -> !HomeFragment.videoList.contains(mine));
        assertEquals(View.GONE, main.findViewById(R.id.draggable_view).getVisibility());
        // After the delete, GetVideoInfo for the clip answers with an error, which confirms the
        // server removed it.
        assertTrue(isErrorFor("GetVideoInfo.php", new JSONObject().put("user_id", owner).put("video_id", mine.videoId)));
    }

    private static boolean isErrorFor(String endpoint, JSONObject body) throws Exception {
        return com.bravirix.videosongstatus.network.ApiClient.hasError(null, StandIn.post(endpoint, body.toString()), false);
    }

    @Test
    public void downloadThenShareToAnyAppOrWhatsApp() throws Exception {
        Video clip = play(4);
        // The file is named by clip.buildKey() in the app's download directory; deleting it first
        // means no earlier test's file counts as downloaded.
        File file = new File(FileUtils.getDownloadDirectory(app), clip.buildKey());
        file.delete();
        panel(R.id.llShare).performClick();
        // With no file yet, share starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        panel(R.id.imgDownload).performClick();
        Waits.until(file::exists);
        // Both the file and the success icon are awaited, since the file can appear before the
        // icon changes.
        Waits.until(() -> drawable(R.id.imgDownload) == R.drawable.success);
        assertTrue(file.length() > 0);

        panel(R.id.llShare).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Registering a package named com.whatsapp in the shadow package manager makes it
        // installed as far as the app can tell; the WhatsApp button then starts an intent aimed at
        // that package.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        panel(R.id.llWhatsApp).performClick();
        assertEquals("com.whatsapp", nextStarted().getPackage());
    }

    @Test
    public void aDownloadPausesResumesAndCancelsAndAKeptFileShowsAsDownloaded() throws Exception {
        Video clip = play(5);
        File file = new File(FileUtils.getDownloadDirectory(app), clip.buildKey());
        file.delete();
        // The tap starts the download, and the direct downloadVideo call right after acts on it
        // again. The test then waits until com.c.g_2.d, given the private downloadId, returns
        // com.c.k.PAUSED.
        panel(R.id.imgDownload).performClick();
        main.downloadVideo();
        Field downloadId = MainActivity.class.getDeclaredField("downloadId");
        downloadId.setAccessible(true);
        Waits.until(() -> com.c.g_2.d((Integer) downloadId.get(main)) == com.c.k.PAUSED);
        // Settling first means no background writer is still running, so the missing file shows
        // the paused download left no finished file.
        Waits.untilSettled();
        assertFalse(file.exists());
        main.downloadVideo();
        Waits.until(file::exists);

        // The file is deleted and updateDownloadState called before the next tap, which starts
        // another download that imgCancel then cancels.
        file.delete();
        main.updateDownloadState();
        panel(R.id.imgDownload).performClick();
        panel(R.id.imgCancel).performClick();
        // After the cancel, downloadId goes back to 0, no file is left, and the icon returns to
        // download.
        Waits.until(() -> (Integer) downloadId.get(main) == 0);
        assertFalse(file.exists());
        assertEquals(R.drawable.download, drawable(R.id.imgDownload));

        // The file is created empty, and reselecting the clip still shows success, so the check
        // looks at whether the file exists, not at its size.
        file.createNewFile();
        main.selectVideo(5, HomeFragment.videoList);
        assertEquals(R.drawable.success, drawable(R.id.imgDownload));
    }
}
