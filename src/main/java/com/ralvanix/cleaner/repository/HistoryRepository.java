/*
 * Stores log entries in one SQLite table and reads them back for the history screens. add and
 * getAll each open the database and close the helper before returning, so no connection is held
 * between calls.
 */
package com.ralvanix.cleaner.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvanix.cleaner.model.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty folder cleaner's history: one row per finished clean.
 */
public class HistoryRepository extends SQLiteOpenHelper {

    public HistoryRepository(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, text TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(int deletedCount, String text, long timestamp) {
        ContentValues values = new ContentValues();
        // The kind column receives the deleted count.
        values.put("kind", deletedCount);
        values.put("text", text);
        values.put("timestamp", timestamp);
        getWritableDatabase().insert("log_entry", null, values);
        close();
    }

    /**
     * Newest first.
     */
    public List<LogEntry> getAll() {
        List<LogEntry> entries = new ArrayList<>();
        // Ties on timestamp put the later insert first: rows (id 1, t 5) and (id 2, t 5) come back
        // as 2, then 1.
        Cursor cursor = getReadableDatabase().query("log_entry", null, null, null, null, null, "timestamp DESC, _id DESC");
        while (cursor.moveToNext()) {
            // With no projection, the column indexes follow the table's column order: _id, kind,
            // text, timestamp.
            entries.add(new LogEntry(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getLong(3)));
        }
        cursor.close();
        close();
        return entries;
    }
}
