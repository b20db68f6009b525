/*
 * Every request goes through the app's own ApiClient, then blocks in Waits.until, which runs the
 * main looper, until the callback has stored the reply. post and postMultipart share that pattern.
 * data adds the app's error check and parsing, and login and comment build the JSON bodies the app
 * sends.
 */
package com.bravirix.videosongstatus;

import com.bravirix.videosongstatus.network.ApiClient;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.RequestBody;

/** Calls the stand-in server through the app's ApiClient and waits for the reply. */
public class StandIn {

    public static final String BASE = "https://backend.example/user_video/";

    public static String post(String endpoint, String json) throws Exception {
        return postTo(BASE + endpoint, json);
    }

    public static String postTo(String url, String json) throws Exception {
        // The reference carries the reply from the callback to the polling loop; null means no
        // reply yet, so the wait lasts until a reply arrives or 15 seconds pass.
        final AtomicReference<String> reply = new AtomicReference<>();
        new ApiClient(RuntimeEnvironment.getApplication()).post(url, json, callback(reply));
        Waits.until(() -> reply.get() != null);
        return reply.get();
    }

    public static String postMultipart(String endpoint, RequestBody body) throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        new ApiClient(RuntimeEnvironment.getApplication()).postMultipart(BASE + endpoint, body, callback(reply));
        Waits.until(() -> reply.get() != null);
        return reply.get();
    }

    /** The reply's payload; fails when the reply is an error. */
    public static JSONObject data(String endpoint, String json) throws Exception {
        String reply = post(endpoint, json);
        // Any reply that ApiClient.hasError flags throws with the endpoint and the raw reply, so
        // callers only see parsed payloads.
        if (ApiClient.hasError(null, reply, false)) {
            throw new AssertionError(endpoint + ": " + reply);
        }
        return ApiClient.parseResponse(reply);
    }

    /** Posts count comments by the user on the video, as the comment box posts them. */
    public static void comment(String userId, String videoId, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each comment has an empty comment_id and the text Note 0, Note 1 and so on; each
            // request's reply is awaited before the next is sent.
            data("CommentData.php", new JSONObject().put("user_id", userId).put("video_id", videoId)
                    .put("comment_id", "").put("comment_text", "Note " + i).put("comment_status", "1").toString());
        }
    }

    /** Signs a new user in and returns its id. */
    public static String login(String email, String name) throws Exception {
        return data("UserLogin.php", new JSONObject().put("email_id", email).put("username", name)
                .put("profile_img", "").toString()).getString("user_id");
    }

    private static ApiClient.ApiCallback callback(final AtomicReference<String> reply) {
        return new ApiClient.ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                reply.set(response);
            }
        };
    }
}
