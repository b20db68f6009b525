package com.bravirix.videosongstatus.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravirix.videosongstatus.StandIn;
import com.bravirix.videosongstatus.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The stand-in backend, reached as the app reaches it: by name, over TLS, through ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Test
    public void likeCommentAndFollowAreReadBack() throws Exception {
        String fan = StandIn.login("fan.server@mail.example", "Fan");
        assertEquals(fan, StandIn.login("fan.server@mail.example", "Fan"));
        String video = "{\"user_id\":\"" + fan + "\",\"video_id\":\"3\"}";

        JSONObject like = StandIn.data("LikeData.php", new JSONObject(video).put("video_like_status", "1").toString());
        assertEquals("1", like.getString("like_status"));
        assertEquals("1", StandIn.data("GetVideoInfo.php", video).getString("like_status"));

        JSONObject comment = StandIn.data("CommentData.php", new JSONObject(video).put("comment_id", "")
                .put("comment_text", "Happy Diwali").put("comment_status", "1").toString());
        assertEquals("Happy Diwali", comment.getJSONArray("get_video_comments").getJSONObject(0).getString("comment_text"));
        JSONArray listed = StandIn.data("CommentList.php", "{\"page_number\":1,\"video_id\":\"3\"}").getJSONArray("get_video_comments");
        assertEquals("Happy Diwali", listed.getJSONObject(0).getString("comment_text"));

        StandIn.data("FollowData.php", "{\"user_id\":\"" + fan + "\",\"follow_user_id\":\"3\",\"follow_status\":\"1\"}");
        assertEquals("1", StandIn.data("GetVideoInfo.php", video).getString("follow_status"));
        JSONArray followers = StandIn.data("FollowList.php", "{\"page_number\":1,\"user_id\":\"3\",\"profile_user_id\":\"3\",\"follow_category\":\"1\"}")
                .getJSONArray("get_follow_list");
        assertTrue(followers.toString().contains("\"user_id\":\"" + fan + "\""));

        JSONArray notices = StandIn.data("NotificationList.php", "{\"page_number\":1,\"user_id\":\"3\"}").getJSONArray("get_notify_list");
        assertTrue(notices.toString().contains("Fan liked your video"));
        assertTrue(notices.toString().contains("Fan started following you"));
    }

    @Test
    public void feedsComeInPagesAndAnEmptyPageEndsThem() throws Exception {
        String query = "{\"is_popular\":\"0\",\"category_id\":\"\",\"language_id\":\"\",\"page_number\":";
        int first = StandIn.data("AppVideoList.php", query + "1}").getJSONArray("status_video_list").length();
        assertEquals(10, first);
        JSONArray popular = StandIn.data("AppVideoList.php", "{\"is_popular\":\"1\",\"category_id\":\"3\",\"language_id\":\"\",\"page_number\":1}")
                .getJSONArray("status_video_list");
        assertEquals("3", popular.getJSONObject(0).getString("category_id"));
        assertTrue(Integer.parseInt(popular.getJSONObject(0).getString("random_view_video"))
                >= Integer.parseInt(popular.getJSONObject(1).getString("random_view_video")));
        assertEquals(0, StandIn.data("AppVideoList.php", query + "9}").getJSONArray("status_video_list").length());
    }

    @Test
    public void anUploadComesFirstInTheFeed() throws Exception {
        String owner = StandIn.login("uploader.server@mail.example", "Uploader");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video_file", "my clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[2048]))
                .addFormDataPart("user_id", owner).addFormDataPart("category_id", "2")
                .addFormDataPart("title", "My own clip").addFormDataPart("description", "Made today").build();
        String reply = StandIn.postMultipart("Upload_Video.php", body);
        JSONObject uploaded = ApiClient.parseResponse(reply).getJSONArray("status_video_list").getJSONObject(0);
        assertEquals("My own clip", uploaded.getString("title"));

        JSONObject newest = StandIn.data("AppVideoList.php", "{\"is_popular\":\"0\",\"category_id\":\"\",\"language_id\":\"\",\"page_number\":1}")
                .getJSONArray("status_video_list").getJSONObject(0);
        assertEquals(uploaded.getString("video_id"), newest.getString("video_id"));
        assertEquals(owner, newest.getString("user_id"));
    }

    @Test
    public void suspensionUpdateAndRedirectAnswers() throws Exception {
        JSONObject fresh = StandIn.data("Account_Suspend.php", "{\"user_id\":0,\"version\":1}");
        assertEquals("false", fresh.getString("update"));
        assertEquals("false", fresh.getString("suspended"));
        assertEquals("true", StandIn.data("Account_Suspend.php", "{\"user_id\":\"4\",\"version\":1}").getString("suspended"));
        assertEquals("true", StandIn.data("Account_Suspend.php", "{\"user_id\":\"1\",\"version\":0}").getString("update"));

        assertEquals("false", redirectAnswer("com.bravirix.videosongstatus"));
        assertEquals("true", redirectAnswer("com.bravirix.oldstatus"));
    }

    private static String redirectAnswer(String packageName) throws Exception {
        return ApiClient.parseResponse(StandIn.postTo("https://redirect.example/video/AppUserUrl.php",
                new JSONObject().put("package_name", packageName).toString())).getString("redirect");
    }
}
