package com.cyvaren.kmc.kut.utilities.appstats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;

import java.util.UUID;

/**
 * Where stats records go: one SQLite table per record kind in the app's private database, and the
 * state of the open stats session. Without an application context nothing is stored.
 */
public final class AppStatsStore {
    private static final String DATABASE_NAME = "cyvaren_appstats.db";

    private static String sessionKey;
    private static String lastSessionEventID;

    private AppStatsStore() {
    }

    public static synchronized String getSessionKey() {
        return sessionKey;
    }

    static synchronized String getLastSessionEventID() {
        return lastSessionEventID;
    }

    static synchronized void beginSession(String key) {
        sessionKey = key;
        lastSessionEventID = UUID.randomUUID().toString();
    }

    static synchronized void endSession() {
        sessionKey = null;
        lastSessionEventID = UUID.randomUUID().toString();
    }

    static synchronized void write(AppStatsDao[] records) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        try {
            for (AppStatsDao record : records) {
                // Table and column names are fixed by the record classes; values are bound, never
                // written into the statement.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + record.getTable() + " (" + TextUtils.join(", ", record.getColumns()) + ")");
                db.insertOrThrow(record.getTable(), null, record.getValues());
            }
        } finally {
            db.close();
        }
    }
}
