package com.bravirix.videosongstatus.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * This class is used to help managing the use of the database.  Instances of this class should be obtained via {@link #getInstance(Context)}
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "b";

    /**
     * One shared helper per process, created on first request.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(final Context context) {
        // Schema version 1. Raising it runs onUpgrade, which only logs and leaves the tables
        // unchanged.
        super(context, "com.example.video_status.database", null, 1);
    }

    /**
     * Returns an instance of the {@link DatabaseHelper}
     */
    public static synchronized DatabaseHelper getInstance(final Context context) {

        if (instance == null) {
            // Built from the application context, so the helper holds no reference to the calling
            // screen.
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "create new database");
        try {
            // Key/value table where both columns must be non-null text. Errors are printed, not
            // rethrown.
            db.execSQL("create table map (_id integer primary key autoincrement, map_key text not null, map_value text not null);");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade || oldVersion = " + oldVersion + " || newVersion = " + newVersion);
    }

}
