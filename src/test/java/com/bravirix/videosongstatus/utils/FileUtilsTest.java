/*
 * Checks FileUtils against a real download folder: the path has no trailing slash, a file written
 * there is found by name, the folder's size is reported as text, and deleting the folder removes
 * the file. It also checks that formatProgress prints both the done and total sizes.
 */
package com.bravirix.videosongstatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void downloadFolderHoldsTheClipsItNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String dir = FileUtils.getDownloadDirectory(context);
        // Callers append "/" plus a name themselves, as below, so a trailing slash would double
        // it.
        assertFalse(dir.endsWith("/"));
        assertFalse(FileUtils.fileExists(context, "VIDEO_3_clip.mp4"));

        FileOutputStream out = new FileOutputStream(new File(dir + "/" + "VIDEO_3_clip.mp4"));
        out.write(new byte[3 * 1024]);
        out.close();
        assertTrue(FileUtils.fileExists(context, "VIDEO_3_clip.mp4"));
        // 3 × 1024 bytes reads as 3.0 KB, so sizes use 1024-byte units with one decimal.
        assertEquals("3.0 KB", FileUtils.getFolderSize(context));

        FileUtils.deleteFolder(context);
        assertFalse(FileUtils.fileExists(context, "VIDEO_3_clip.mp4"));
    }

    @Test
    public void progressShowsBothSizes() {
        // 512 stays in bytes with no decimal, and 1536 / 1024 = 1.5 KB. 1258291 / 1048576 ≈ 1.2
        // MB, and 5 × 1048576 is exactly 5.0 MB.
        assertEquals("512 B / 1.5 KB", FileUtils.formatProgress(512, 1536));
        assertEquals("1.2 MB / 5.0 MB", FileUtils.formatProgress(1258291, 5 * 1024 * 1024));
    }
}
