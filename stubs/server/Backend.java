/*
 * The stand-in backend's data and endpoints (see StandInServer): users, videos, categories,
 * languages, likes, comments, follows, view counts and notifications, kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Backend {

    private static final String MEDIA = "https://backend.example/media/";
    private static final int PAGE = 10;

    static class User {
        String id, email, username, name, image, bio;
    }

    static class Video {
        String id, userId, categoryId, languageId, title, description, file, thumbnail;
        String status = "1";
        long views, postedAt;
    }

    static class Comment {
        String id, videoId, userId, text;
        long at;
    }

    static class Notice {
        String toUserId, fromUserId, category, text, videoId;
        long at;
    }

    private final File uploads;
    private final File seedMedia;
    private final int minVersion;
    private final Set<String> suspended = new HashSet<>();
    private final Map<String, String> redirects = new LinkedHashMap<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private int nextUser, nextVideo, nextComment;

    Backend(JsonObject seed, File uploads, File seedMedia) {
        this.uploads = uploads;
        this.seedMedia = seedMedia;
        minVersion = seed.get("min_version").getAsInt();
        for (JsonElement id : seed.getAsJsonArray("suspended_users")) {
            suspended.add(id.getAsString());
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("redirects").entrySet()) {
            redirects.put(entry.getKey(), entry.getValue().getAsString());
        }
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            categories.add(category.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject seeded = element.getAsJsonObject();
            User user = new User();
            user.id = seeded.get("user_id").getAsString();
            user.email = seeded.get("email_id").getAsString();
            user.username = seeded.get("username").getAsString();
            user.name = seeded.get("name").getAsString();
            user.bio = seeded.get("bio").getAsString();
            user.image = MEDIA + "avatar.png";
            users.put(user.id, user);
            nextUser = Math.max(nextUser, Integer.parseInt(user.id));
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("videos")) {
            JsonObject seeded = element.getAsJsonObject();
            Video video = new Video();
            video.id = String.valueOf(++nextVideo);
            video.userId = seeded.get("user_id").getAsString();
            video.categoryId = seeded.get("category_id").getAsString();
            video.languageId = seeded.get("language_id").getAsString();
            video.title = seeded.get("title").getAsString();
            video.description = seeded.get("description").getAsString();
            video.file = "clip.mp4";
            video.thumbnail = seeded.get("thumbnail").getAsString();
            video.views = seeded.get("views").getAsLong();
            video.postedAt = now - seeded.get("minutes_ago").getAsLong() * 60000;
            videos.add(video);
        }
    }

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject list(String key, List<JsonObject> items) {
        JsonObject data = new JsonObject();
        data.add(key, StandInServer.array(items));
        return ok(data);
    }

    /** Answers one endpoint; null when there is no such endpoint. */
    JsonObject call(String endpoint, StandInServer.Params p, Map<String, StandInServer.Part> form) throws IOException {
        switch (endpoint) {
            case "Account_Suspend.php": return accountSuspend(p);
            case "AppUserUrl.php": return appUserUrl(p);
            case "UserLogin.php": return login(p);
            case "UserLogout.php": return users.containsKey(p.get("user_id")) ? ok(new JsonObject()) : error("Unknown user");
            case "GetProfile.php": return profile(p.get("user_id"), null);
            case "ProfileUpdate.php": return updateProfile(p);
            case "GetRandomProfile.php": return profile(p.get("follow_user_id"), p.get("user_id"));
            case "GetRandomUserVideoList.php":
            case "GetUserVideoList.php": return videoPage(ofUser(p.get("user_id")), p.page());
            case "AppVideoList.php":
            case "SearchViewListDefault.php": return videoPage(feed(p), p.page());
            case "Search.php": return videoPage(search(p.get("search_key")), p.page());
            case "AppCategoryList.php": return list("Category_list", categories);
            case "CategoryList.php": return categoryNames();
            case "RelatedVideos.php": return related(p);
            case "GetVideoInfo.php": return videoInfo(p.get("user_id"), video(p.get("video_id")));
            case "VideoUpdateViewCount.php": return countView(p);
            case "LikeData.php": return like(p);
            case "FollowData.php": return follow(p);
            case "FollowList.php": return followList(p);
            case "CommentList.php": return comments(p.get("video_id"), p.page());
            case "CommentData.php": return comment(p);
            case "DeleteVideo.php": return deleteVideo(p);
            case "NotificationList.php": return notifications(p);
            case "Upload_Video.php": return upload(p, form);
            default: return null;
        }
    }

    private JsonObject accountSuspend(StandInServer.Params p) {
        int version;
        try {
            version = Integer.parseInt(p.get("version"));
        } catch (NumberFormatException e) {
            version = 0;
        }
        boolean update = version < minVersion;
        boolean blocked = suspended.contains(p.get("user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("msg", update ? "A new version is available. Please update the app."
                : blocked ? "Your account has been suspended." : "");
        data.addProperty("update", String.valueOf(update));
        data.addProperty("suspended", String.valueOf(blocked));
        return ok(data);
    }

    private JsonObject appUserUrl(StandInServer.Params p) {
        String target = redirects.get(p.get("package_name"));
        JsonObject data = new JsonObject();
        data.addProperty("redirect", target == null ? "false" : "true");
        if (target != null) {
            data.addProperty("redirect_url", target);
        }
        return ok(data);
    }

    private JsonObject login(StandInServer.Params p) {
        String email = p.get("email_id");
        if (email.isEmpty()) {
            return error("An email address is needed to sign in.");
        }
        User user = null;
        for (User known : users.values()) {
            if (known.email.equalsIgnoreCase(email)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(++nextUser);
            user.email = email;
            user.name = p.get("username");
            user.username = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
            user.image = p.get("profile_img").isEmpty() ? MEDIA + "avatar.png" : p.get("profile_img");
            user.bio = "";
            users.put(user.id, user);
        }
        return ok(userFields(user));
    }

    private JsonObject userFields(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        data.addProperty("username", user.username);
        data.addProperty("email_id", user.email);
        data.addProperty("name", user.name);
        data.addProperty("profile_img", user.image);
        data.addProperty("bio", user.bio);
        return data;
    }

    /** A user's fields and counts; with a viewer, whether the viewer follows them. */
    private JsonObject profile(String userId, String viewerId) {
        User user = users.get(userId);
        if (user == null) {
            return error("Unknown user");
        }
        JsonObject data = userFields(user);
        counts(data, user);
        if (viewerId != null) {
            data.addProperty("follow_status", follows.contains(viewerId + ">" + userId) ? "1" : "0");
        }
        return ok(data);
    }

    private void counts(JsonObject data, User user) {
        long views = 0;
        List<Video> own = ofUser(user.id);
        for (Video video : own) {
            views += video.views;
        }
        int followers = 0, following = 0;
        for (String pair : follows) {
            followers += pair.endsWith(">" + user.id) ? 1 : 0;
            following += pair.startsWith(user.id + ">") ? 1 : 0;
        }
        data.addProperty("total_video", String.valueOf(own.size()));
        data.addProperty("total_view", String.valueOf(views));
        data.addProperty("follower", String.valueOf(followers));
        data.addProperty("following", String.valueOf(following));
    }

    private JsonObject updateProfile(StandInServer.Params p) {
        User user = users.get(p.get("user_id"));
        if (user == null) {
            return error("Unknown user");
        }
        if (p.get("name").trim().isEmpty() || p.get("username").trim().isEmpty()) {
            return error("Name and username are needed.");
        }
        user.name = p.get("name").trim();
        user.username = p.get("username").trim();
        user.bio = p.get("bio");
        if (!p.get("profile_img").isEmpty()) {
            user.image = p.get("profile_img");
        }
        return ok(userFields(user));
    }

    private Video video(String id) {
        for (Video video : videos) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        return null;
    }

    private List<Video> ofUser(String userId) {
        List<Video> own = new ArrayList<>();
        for (Video video : videos) {
            if (video.userId.equals(userId)) {
                own.add(video);
            }
        }
        return own;
    }

    /** Newest first, or most viewed first for is_popular "1"; filtered by category and language. */
    private List<Video> feed(StandInServer.Params p) {
        List<Video> found = new ArrayList<>();
        for (Video video : videos) {
            if ((p.get("category_id").isEmpty() || p.get("category_id").equals(video.categoryId))
                    && (p.get("language_id").isEmpty() || p.get("language_id").equals(video.languageId))) {
                found.add(video);
            }
        }
        if ("1".equals(p.get("is_popular"))) {
            found.sort(Comparator.comparingLong((Video v) -> v.views).reversed());
        }
        return found;
    }

    private List<Video> search(String key) {
        List<Video> found = new ArrayList<>();
        String wanted = key.trim().toLowerCase(Locale.ROOT);
        for (Video video : videos) {
            String text = (video.title + " " + video.description + " " + categoryName(video.categoryId) + " "
                    + users.get(video.userId).username).toLowerCase(Locale.ROOT);
            if (!wanted.isEmpty() && text.contains(wanted)) {
                found.add(video);
            }
        }
        return found;
    }

    private JsonObject videoPage(List<Video> found, int page) {
        List<JsonObject> items = new ArrayList<>();
        for (Video video : found) {
            items.add(videoJson(video));
        }
        return list("status_video_list", StandInServer.page(items, page, PAGE));
    }

    private String categoryName(String id) {
        for (JsonObject category : categories) {
            if (category.get("category_id").getAsString().equals(id)) {
                return category.get("category_name").getAsString();
            }
        }
        return "";
    }

    private JsonObject videoJson(Video video) {
        User owner = users.get(video.userId);
        JsonObject json = new JsonObject();
        json.addProperty("video_id", video.id);
        json.addProperty("video_url", MEDIA + video.file);
        json.addProperty("video_thumnail", MEDIA + video.thumbnail);
        json.addProperty("news_posted_time", ago(video.postedAt));
        json.addProperty("random_view_video", String.valueOf(video.views));
        json.addProperty("category_name", categoryName(video.categoryId));
        json.addProperty("category_id", video.categoryId);
        json.addProperty("language_id", video.languageId);
        json.addProperty("title", video.title);
        json.addProperty("description", video.description);
        json.addProperty("video_name", video.file);
        json.addProperty("profile_img", owner.image);
        json.addProperty("total_likes", String.valueOf(likeCount(video.id)));
        json.addProperty("total_comments", String.valueOf(commentsOf(video.id).size()));
        json.addProperty("username", owner.username);
        json.addProperty("user_id", owner.id);
        json.addProperty("name", owner.name);
        json.addProperty("status_code", video.status);
        return json;
    }

    static String ago(long at) {
        long minutes = (System.currentTimeMillis() - at) / 60000;
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    private JsonObject categoryNames() {
        List<JsonObject> names = new ArrayList<>();
        for (JsonObject category : categories) {
            JsonObject name = new JsonObject();
            name.add("category_id", category.get("category_id"));
            name.add("category_name", category.get("category_name"));
            names.add(name);
        }
        return list("category_list", names);
    }

    private JsonObject related(StandInServer.Params p) {
        List<JsonObject> items = new ArrayList<>();
        for (Video video : videos) {
            if (video.categoryId.equals(p.get("category_id")) && !video.id.equals(p.get("video_id"))) {
                items.add(videoJson(video));
            }
        }
        return list("related_video_list", items);
    }

    private int likeCount(String videoId) {
        int count = 0;
        for (String pair : likes) {
            count += pair.endsWith(">" + videoId) ? 1 : 0;
        }
        return count;
    }

    private JsonObject videoInfo(String userId, Video video) {
        if (video == null) {
            return error("No such video");
        }
        User owner = users.get(video.userId);
        JsonObject data = new JsonObject();
        data.addProperty("follow_status", follows.contains(userId + ">" + owner.id) ? "1" : "0");
        data.addProperty("like_status", likes.contains(userId + ">" + video.id) ? "1" : "0");
        data.addProperty("total_likes", String.valueOf(likeCount(video.id)));
        data.addProperty("total_comments", String.valueOf(commentsOf(video.id).size()));
        return ok(data);
    }

    private JsonObject countView(StandInServer.Params p) {
        Video video = video(p.get("video_id"));
        if (video == null) {
            return error("No such video");
        }
        video.views++;
        JsonObject data = new JsonObject();
        data.addProperty("random_view_video", String.valueOf(video.views));
        return ok(data);
    }

    private void notify(String toUserId, String fromUserId, String category, String text, String videoId) {
        if (toUserId.equals(fromUserId)) {
            return;
        }
        Notice notice = new Notice();
        notice.toUserId = toUserId;
        notice.fromUserId = fromUserId;
        notice.category = category;
        notice.text = users.get(fromUserId).name + text;
        notice.videoId = videoId;
        notice.at = System.currentTimeMillis();
        notices.add(0, notice);
    }

    private JsonObject like(StandInServer.Params p) {
        Video video = video(p.get("video_id"));
        String userId = p.get("user_id");
        if (video == null || !users.containsKey(userId)) {
            return error("Please sign in to like videos");
        }
        if ("1".equals(p.get("video_like_status"))) {
            if (likes.add(userId + ">" + video.id)) {
                notify(video.userId, userId, "1", " liked your video", video.id);
            }
        } else {
            likes.remove(userId + ">" + video.id);
        }
        return videoInfo(userId, video);
    }

    private JsonObject follow(StandInServer.Params p) {
        String userId = p.get("user_id");
        User followed = users.get(p.get("follow_user_id"));
        if (!users.containsKey(userId) || followed == null || followed.id.equals(userId)) {
            return error("Can't follow this user");
        }
        if ("1".equals(p.get("follow_status"))) {
            if (follows.add(userId + ">" + followed.id)) {
                notify(followed.id, userId, "3", " started following you", null);
            }
        } else {
            follows.remove(userId + ">" + followed.id);
        }
        JsonObject data = new JsonObject();
        counts(data, followed);
        data.addProperty("follow_status", follows.contains(userId + ">" + followed.id) ? "1" : "0");
        return ok(data);
    }

    private JsonObject followList(StandInServer.Params p) {
        String profileId = p.get("profile_user_id");
        boolean followers = "1".equals(p.get("follow_category"));
        List<JsonObject> items = new ArrayList<>();
        for (User user : users.values()) {
            if (follows.contains(followers ? user.id + ">" + profileId : profileId + ">" + user.id)) {
                JsonObject item = new JsonObject();
                item.addProperty("user_id", user.id);
                item.addProperty("username", user.username);
                item.addProperty("name", user.name);
                item.addProperty("profile_img", user.image);
                item.addProperty("follow_status", follows.contains(p.get("user_id") + ">" + user.id) ? "1" : "0");
                items.add(item);
            }
        }
        return list("get_follow_list", StandInServer.page(items, p.page(), 20));
    }

    /** A video's comments, newest first. */
    private List<JsonObject> commentsOf(String videoId) {
        List<JsonObject> items = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.videoId.equals(videoId)) {
                User author = users.get(comment.userId);
                JsonObject item = new JsonObject();
                item.addProperty("comment_id", comment.id);
                item.addProperty("username", author.username);
                item.addProperty("profile_img", author.image);
                item.addProperty("user_id", author.id);
                item.addProperty("comment_text", comment.text);
                item.addProperty("comment_time", ago(comment.at));
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject comments(String videoId, int page) {
        return list("get_video_comments", StandInServer.page(commentsOf(videoId), page, PAGE));
    }

    private JsonObject comment(StandInServer.Params p) {
        Video video = video(p.get("video_id"));
        String userId = p.get("user_id");
        if (video == null || !users.containsKey(userId)) {
            return error("Please sign in to comment");
        }
        if ("1".equals(p.get("comment_status"))) {
            if (p.get("comment_text").trim().isEmpty()) {
                return error("A comment can't be empty");
            }
            Comment comment = new Comment();
            comment.id = String.valueOf(++nextComment);
            comment.videoId = video.id;
            comment.userId = userId;
            comment.text = p.get("comment_text").trim();
            comment.at = System.currentTimeMillis();
            comments.add(0, comment);
            notify(video.userId, userId, "2", " commented: " + comment.text, video.id);
        } else {
            boolean removed = false;
            for (Comment comment : comments) {
                if (comment.id.equals(p.get("comment_id")) && comment.userId.equals(userId)) {
                    removed = comments.remove(comment);
                    break;
                }
            }
            if (!removed) {
                return error("You can only delete your own comment");
            }
        }
        JsonObject data = videoInfo(userId, video).getAsJsonObject("data");
        data.add("get_video_comments", StandInServer.array(StandInServer.page(commentsOf(video.id), 1, PAGE)));
        return ok(data);
    }

    private JsonObject deleteVideo(StandInServer.Params p) {
        Video video = video(p.get("video_id"));
        if (video == null || !video.userId.equals(p.get("user_id"))) {
            return error("You can only delete your own video");
        }
        videos.remove(video);
        return ok(new JsonObject());
    }

    private JsonObject notifications(StandInServer.Params p) {
        List<JsonObject> items = new ArrayList<>();
        for (Notice notice : notices) {
            if (!notice.toUserId.equals(p.get("user_id"))) {
                continue;
            }
            User from = users.get(notice.fromUserId);
            Video video = video(notice.videoId);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", from.id);
            item.addProperty("username", from.username);
            item.addProperty("profile_img", from.image);
            item.addProperty("notify_category", notice.category);
            item.addProperty("notify_time", ago(notice.at));
            item.addProperty("follow_status", follows.contains(notice.toUserId + ">" + from.id) ? "1" : "0");
            item.addProperty("video_thumnail", video == null ? "" : MEDIA + video.thumbnail);
            item.addProperty("notify_string", notice.text);
            JsonArray details = new JsonArray();
            if (video != null) {
                details.add(videoJson(video));
            }
            item.add("video_details", details);
            items.add(item);
        }
        return list("get_notify_list", StandInServer.page(items, p.page(), PAGE));
    }

    private JsonObject upload(StandInServer.Params p, Map<String, StandInServer.Part> form) throws IOException {
        StandInServer.Part file = form.get("video_file");
        if (!users.containsKey(p.get("user_id")) || file == null || file.data.length == 0) {
            return error("Video Upload Failed");
        }
        Video video = new Video();
        video.id = String.valueOf(++nextVideo);
        video.userId = p.get("user_id");
        video.categoryId = p.get("category_id");
        video.languageId = "1";
        video.title = p.get("title");
        video.description = p.get("description");
        video.file = "upload" + video.id + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        video.thumbnail = "upload" + video.id + "_thumb.png";
        video.postedAt = System.currentTimeMillis();
        Files.write(new File(uploads, video.file).toPath(), file.data);
        Files.copy(new File(seedMedia, "thumb1.png").toPath(), new File(uploads, video.thumbnail).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        videos.add(0, video);
        List<JsonObject> created = new ArrayList<>();
        created.add(videoJson(video));
        return list("status_video_list", created);
    }
}
