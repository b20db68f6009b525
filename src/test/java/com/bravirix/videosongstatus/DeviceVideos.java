/*
 * seed copies one clip file into the DCIM folder of external storage once per name and records the
 * absolute paths in a static list. It registers this class as the provider for the MediaStore
 * authority and gives every file descriptor the media retriever opens a duration of 4000 ms. query
 * answers any MediaStore query with those paths, so seed must run before the screen queries, and
 * each seed replaces the previous list. insert returns null, and delete and update report no rows.
 */
package com.bravirix.videosongstatus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's clips for the upload screens: files in external storage, listed by a MediaStore
 * that answers the app's query for their paths, each 4 seconds long to the media retriever.
 */
public class DeviceVideos extends ContentProvider {

    private static final List<String> paths = new ArrayList<>();

    public static List<String> seed(String... names) throws Exception {
        paths.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            Files.copy(new File("stubs/server/media/clip.mp4").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        // Every descriptor maps to one data source key, so the single duration registered next
        // answers for all seeded files.
        DataSource.setFileDescriptorTransform((fd, offset) -> "device clip");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("device clip"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the DATA column exists, and every row comes back whatever projection, selection or
        // order was asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
