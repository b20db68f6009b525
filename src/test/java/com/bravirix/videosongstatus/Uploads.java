/*
 * Each call waits for the reply but does not check it, so a failed upload shows only when a test
 * looks for the clip.
 */
package com.bravirix.videosongstatus;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Clips posted to the stand-in for a user, as the upload screen posts them. */
public class Uploads {

    public static void post(String userId, String category, String title) throws Exception {
        // The file part is 64 zero bytes typed video/mp4, and the description is empty.
        StandIn.postMultipart("Upload_Video.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video_file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                .addFormDataPart("user_id", userId).addFormDataPart("category_id", category)
                .addFormDataPart("title", title).addFormDataPart("description", "").build());
    }
}
