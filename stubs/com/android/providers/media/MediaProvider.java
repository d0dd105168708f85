// Stand-in for Android's media provider, for runs under Robolectric only (Robolectric has none that
// takes the app's audio rows): keeps audio rows in an in-memory SQLite table. A test or run registers
// it for authority "media", as a device would have it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name keeps the table in memory, so rows last only as long as this
        // provider; the real provider stores them in files.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " mime_type TEXT, artist TEXT, is_ringtone INTEGER, is_notification INTEGER,"
                        + " is_alarm INTEGER, is_music INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isItem(uri)) {
            // A Uri that ends with a row id names that one row.
            selection = DatabaseUtils.concatenateWhere("_id = ?", selection);
            selectionArgs = DatabaseUtils.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }
        // Every uri reads the same audio table whatever its volume, unlike the real provider,
        // which keeps internal and external volumes apart.
        return helper.getReadableDatabase().query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return "vnd.android.cursor.dir/audio";
        }
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("audio", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // An item uri's row id is ignored, and only the selection limits the rows, unlike the real
        // provider and unlike query here.
        return helper.getWritableDatabase().delete("audio", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same as delete: a row id at the end of the uri does not narrow the update.
        return helper.getWritableDatabase().update("audio", values, selection, selectionArgs);
    }
}
