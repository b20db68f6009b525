package com.bravirix.videosongstatus.utils;

import android.content.Context;
import android.os.Environment;

import com.bravirix.videosongstatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The folder that downloaded clips go to. */
public class FileUtils {

    /** The folder's path, without a trailing "/". */
    public static String getDownloadDirectory(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean fileExists(Context context, String fileName) {
        return new File(getDownloadDirectory(context), fileName).exists();
    }

    /** For example "1.2 MB / 5.0 MB". */
    public static String formatProgress(long currentBytes, long totalBytes) {
        return formatBytes(currentBytes) + " / " + formatBytes(totalBytes);
    }

    public static List<File> getFolderFiles(Context context) {
        File[] files = new File(getDownloadDirectory(context)).listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    public static String getFolderSize(Context context) {
        long size = 0;
        for (File file : getFolderFiles(context)) {
            size += file.length();
        }
        return formatBytes(size);
    }

    public static void deleteFolder(Context context) {
        for (File file : getFolderFiles(context)) {
            file.delete();
        }
    }

    private static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
