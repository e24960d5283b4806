/*
 * initManager must run before getManager, which otherwise returns null. getDatabase caches one
 * read-only SQLiteDatabase per asset name and reopens it when the cached one has been closed. It
 * copies the asset only when no file of that name is in the database folder.
 */
package com.example.marketsynergy.release_demand.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite files shipped in assets: the first request copies the file to the app's database
 * folder, later requests get the same open database.
 */
public class AssetsDatabaseManager {
    private static AssetsDatabaseManager instance;
    private final Application application;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Application application) {
        this.application = application;
    }

    public static void initManager(Application application) {
        // A call with the same Application keeps the existing manager and its cache.
        if (instance == null || instance.application != application) {
            instance = new AssetsDatabaseManager(application);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return instance;
    }

    public SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase db = databases.get(name);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = application.getDatabasePath(name);
        // An existing file is never replaced, so a changed asset is not copied while the old file
        // remains.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = application.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // The partly written file is deleted, so the next call copies again instead of
                // opening it.
                file.delete();
                throw new IllegalStateException("cannot copy asset database " + name, e);
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(name, db);
        return db;
    }
}
