package com.bravirix.videosongstatus.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Key/value settings kept in the {@code map} table of {@link DatabaseHelper}. A missing string
 * reads as "" and a missing flag as false.
 */
public class PrefsHelper {

    public static String getString(Context context, String key) {
        Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase().query("map",
                new String[]{"map_value"}, "map_key = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public static void putString(Context context, String key, String value) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("map_key", key);
        values.put("map_value", value == null ? "" : value);
        if (db.update("map", values, "map_key = ?", new String[]{key}) == 0) {
            db.insert("map", null, values);
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return Boolean.parseBoolean(getString(context, key));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putString(context, key, String.valueOf(value));
    }
}
