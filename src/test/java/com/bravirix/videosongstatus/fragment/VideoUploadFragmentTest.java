/*
 * Drives the upload flow through the real screens. The third page of MainActivity shows and
 * refreshes the signed-in profile. A clip seeded on the device is picked in SelectVideoActivity
 * and described in ShareVideoActivity. The home feed then starts UploadingService, whose progress
 * header, cancel and retry the later tests exercise. Posting is passed on through static fields of
 * Constants (uploadVideoPath, VIDEO_TITLE, VIDEO_CATEGORY_ID, VIDEO_DESCRIPTION, isUploadVideo):
 * ShareVideoActivity sets them and the feed acts on them, and postReady fills them directly to
 * skip the picking screens. Screens fill in asynchronously, so most checks poll with Waits.until
 * instead of asserting at once.
 */
package com.bravirix.videosongstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravirix.videosongstatus.AppTest;
import com.bravirix.videosongstatus.DeviceVideos;
import com.bravirix.videosongstatus.Fields;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.Waits;
import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.SelectVideoActivity;
import com.bravirix.videosongstatus.activities.ShareVideoActivity;
import com.bravirix.videosongstatus.activities.SocialLoginActivity;
import com.bravirix.videosongstatus.fcm.UploadingService;
import com.bravirix.videosongstatus.model.Video;
import com.bravirix.videosongstatus.universalvideoview.UniversalVideoView;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class VideoUploadFragmentTest extends AppTest {

    @Test
    public void theUploadPageShowsTheProfileAndRefreshesIt() throws Exception {
        // signIn gives back the user id, which the profile request below needs as user_id.
        String user = signIn("uploader.page@mail.example", "Page Uploader");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // getFragment(2) is the page the pager was just moved to; the second test casts the same
        // index to VideoUploadFragment.
        View page = main.getFragment(2).getView();
        TextView name = page.findViewById(R.id.txtDisplayNameMain);
        Waits.until(() -> "Page Uploader".equals(name.getText().toString()));
        assertEquals("@uploader.page", ((TextView) page.findViewById(R.id.txtUserNameMain)).getText().toString());

        // Stores a new name under the same user id, username and empty bio and image, so the new
        // name can only reach the page through a reload.
        StandIn.data("ProfileUpdate.php", new JSONObject().put("user_id", user).put("name", "Renamed Uploader")
                .put("username", "uploader.page").put("bio", "").put("profile_img", "").toString());
        // Fields.get reads SwipeRefreshLayout's private mListener, and onRefresh is called
        // directly in place of a pull gesture, which runs the same reload a swipe would.
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        ((SwipeRefreshLayout.OnRefreshListener) Fields.get(swipe, "mListener")).onRefresh();
        Waits.until(() -> "Renamed Uploader".equals(name.getText().toString()));
    }

    @Test
    public void pickAClipPreviewItAndDescribeItRefusingWhatIsMissing() throws Exception {
        signIn("picker@mail.example", "Picker");
        List<String> clips = DeviceVideos.seed("beach.mp4", "party.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoUploadFragment page = (VideoUploadFragment) main.getFragment(2);
        // After the click below, Constants.selectedVideos must hold both clips, so the page's own
        // list has to be fully loaded first.
        Waits.until(() -> ((List<?>) Fields.get(page, "videoList")).size() == 2);
        page.getView().findViewById(R.id.txtPickUpload).performClick();
        // Robolectric only records started activities, so the recorded intent is reused below to
        // build SelectVideoActivity by hand.
        Intent pick = nextStarted();
        assertTrue(started(pick, SelectVideoActivity.class));
        assertEquals(2, Constants.selectedVideos.size());

        ActivityController<SelectVideoActivity> picker = Robolectric.buildActivity(SelectVideoActivity.class, pick).setup();
        RecyclerView grid = picker.get().findViewById(R.id.recyclerView);
        // The grid fills asynchronously. Clicking child 1 picks the second clip, so the preview's
        // path must equal the first value (the path) of selectedVideos entry 1.
        Waits.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, picker.get().findViewById(R.id.video_layout).getVisibility());
        assertEquals(Constants.selectedVideos.get(1).first, shadowOf((UniversalVideoView) picker.get().findViewById(R.id.videoView)).getVideoPath());
        // Next starts ShareVideoActivity for a result and records the picked path in
        // Constants.uploadVideoPath, the field the upload later reads.
        picker.get().findViewById(R.id.txtNext).performClick();
        Intent describe = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Constants.selectedVideos.get(1).first, Constants.uploadVideoPath);

        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, describe).setup().get();
        Spinner categories = share.findViewById(R.id.spSelectCat);
        // Waits for the four categories so that setSelection(2) below has a row to select.
        Waits.until(() -> categories.getCount() == 4);
        // Post is tried three times. With no title, it sets an error on the title field. With a
        // title and description but the default category, it still refuses and isUploadVideo stays
        // false. Only after category 2 is chosen does it fill the Constants fields and finish.
        share.findViewById(R.id.txtPost).performClick();
        assertTrue(((EditText) share.findViewById(R.id.etxVideoTitle)).getError() != null);
        ((EditText) share.findViewById(R.id.etxVideoTitle)).setText("Beach day");
        ((EditText) share.findViewById(R.id.etxVideoDescription)).setText("Waves");
        share.findViewById(R.id.txtPost).performClick();
        assertTrue(!Constants.isUploadVideo);
        categories.setSelection(2);
        share.findViewById(R.id.txtPost).performClick();
        assertTrue(Constants.isUploadVideo && share.isFinishing());
        assertEquals("Beach day", Constants.VIDEO_TITLE);
        assertEquals("2", Constants.VIDEO_CATEGORY_ID);

        // Answering the describe screen's request with RESULT_CANCELED must also finish the
        // picker, so the picking screen does not stay open after a post.
        shadowOf(picker.get()).receiveResult(describe, Activity.RESULT_CANCELED, null);
        assertTrue(picker.get().isFinishing());
    }

    @Test
    public void postingWhenTheCategoriesFailedToLoadAsksForACategory() throws Exception {
        // Pointing the base URL at a host that cannot be reached makes the category request fail,
        // so the spinner gets no categories.
        ServerConfig.setUrl(app, ServerConfig.BASE_URL, "https://unreachable.example/");
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class).setup().get();
        // Lets the failed request be handled before posting, so the refusal below is not just a
        // race with the load.
        Waits.untilSettled();
        ((EditText) share.findViewById(R.id.etxVideoTitle)).setText("Beach day");
        ((EditText) share.findViewById(R.id.etxVideoDescription)).setText("Waves");
        // With a title and description but no category, posting must neither mark an upload nor
        // close the screen.
        share.findViewById(R.id.txtPost).performClick();
        assertTrue(!Constants.isUploadVideo && !share.isFinishing());
    }

    /** Leaves a post ready as ShareVideoActivity does, and returns to the home feed. */
    private ActivityController<MainActivity> postReady(String path, String title) throws Exception {
        // These are the same fields the second test sees ShareVideoActivity set on a successful
        // post. Category 3 is fixed here.
        Constants.uploadVideoPath = path;
        Constants.VIDEO_CATEGORY_ID = "3";
        Constants.VIDEO_TITLE = title;
        Constants.VIDEO_DESCRIPTION = "Made on the device";
        Constants.isUploadVideo = true;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The feed holds ten videos once its first page has loaded. The callers look at the header
        // and the started service only after this.
        Waits.until(() -> HomeFragment.videoList.size() == 10);
        return main;
    }

    /** Runs the service that the home feed started. */
    private void runUploadService() {
        // Robolectric only records startService calls, so the recorded intent is taken, checked to
        // be UploadingService, and the service is created and given one start command by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getComponent().getClassName().equals(UploadingService.class.getName()));
        Robolectric.buildService(UploadingService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void theUploadShowsItsProgressAndEndsFirstInTheFeed() throws Exception {
        String user = signIn("poster@mail.example", "Poster");
        String clip = DeviceVideos.seed("festival.mp4").get(0);
        MainActivity main = postReady(clip, "Fireworks tonight").get();
        View header = main.findViewById(R.id.rrHeader);
        // While Constants.isUploadVideo is set, the feed shows the upload header.
        assertEquals(View.VISIBLE, header.getVisibility());
        runUploadService();
        // Success shows as the header hiding and the new post sitting first in
        // HomeFragment.videoList. The progress text is left at its final value, and the pending
        // flag is cleared.
        Waits.until(() -> header.getVisibility() == View.GONE && "Fireworks tonight".equals(((Video) HomeFragment.videoList.get(0)).title));
        assertEquals("100% uploaded", ((TextView) main.findViewById(R.id.txtProgress)).getText().toString());
        assertTrue(!Constants.isUploadVideo);
        // The user's own list on the server, page 1, must also begin with the new title, so the
        // upload reached the server and is listed newest first.
        JSONObject mine = StandIn.data("GetUserVideoList.php", new JSONObject().put("page_number", 1).put("user_id", user).toString())
                .getJSONArray("status_video_list").getJSONObject(0);
        assertEquals("Fireworks tonight", mine.getString("title"));
    }

    @Test
    public void cancelAsksFirstAndStopsAndRetryStartsAgain() throws Exception {
        String user = signIn("retrier@mail.example", "Retrier");
        File clip = new File(DeviceVideos.seed("late.mp4").get(0));
        File moved = new File(clip.getPath() + ".away");
        // Moving the clip aside makes the first attempt fail, which shows the retry button. Moving
        // it back before the click lets the retry succeed.
        clip.renameTo(moved);
        MainActivity main = postReady(clip.getPath(), "Second try").get();
        runUploadService();
        View retry = main.findViewById(R.id.imgRetry);
        Waits.until(() -> retry.getVisibility() == View.VISIBLE);
        moved.renameTo(clip);
        retry.performClick();
        // Retry starts the service again, so it has to be run once more.
        runUploadService();
        Waits.until(() -> "Second try".equals(((Video) HomeFragment.videoList.get(0)).title));

        main = postReady(clip.getPath(), "Never mind").get();
        // Cancel asks first, with error_delete_upload as the message; only the positive button
        // stops the upload.
        main.findViewById(R.id.imgCancel).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_delete_upload), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        View header = main.findViewById(R.id.rrHeader);
        Waits.until(() -> header.getVisibility() == View.GONE);
        assertTrue(!Constants.isUploadVideo);
        // The service the feed started for the cancelled post is still run. The half-second pause
        // gives it time to act, and the user's list must then lack the cancelled title.
        runUploadService();
        Thread.sleep(500);
        assertTrue(!StandIn.post("GetUserVideoList.php", new JSONObject().put("page_number", 1).put("user_id", user).toString())
                .contains("Never mind"));
    }

    @Test
    public void aDeclinedCancelLeavesTheUploadRunningAndResumingDoesNotStartItAgain() throws Exception {
        signIn("decliner@mail.example", "Decliner");
        ActivityController<MainActivity> main = postReady(DeviceVideos.seed("kept.mp4").get(0), "Kept going");
        runUploadService();
        // Choosing the negative button in the confirmation keeps the upload going.
        main.get().findViewById(R.id.imgCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Pausing and resuming MainActivity must not start the service again: runUploadService
        // already took the only recorded start, so none may follow.
        main.pause().resume();
        assertEquals(null, shadowOf(app).getNextStartedService());
        // Lets the running upload settle so that none of its work is still pending when the test
        // ends.
        Waits.untilSettled();
    }

    @Test
    public void signedOutTheUploadTabOpensTheSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody signed in, the upload tab opens SocialLoginActivity instead of the upload
        // page.
        main.findViewById(R.id.llUploadVideo).performClick();
        assertTrue(started(nextStarted(), SocialLoginActivity.class));
    }
}
