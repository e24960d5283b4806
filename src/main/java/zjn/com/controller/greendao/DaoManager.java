/*
 * Lazily creates one process-wide DaoManager that holds a single greenDAO session on "market.db",
 * so every caller of getInstance shares that session.
 */
package zjn.com.controller.greendao;

import android.content.Context;

import zjn.com.controller.greendao.dao.DaoMaster;
import zjn.com.controller.greendao.dao.DaoSession;

/** One greenDAO session over the app's database "market.db". */
public class DaoManager {
    private static DaoManager instance;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        // The application context is passed on instead of the caller's, so an Activity given to
        // getInstance is not the context handed to the session.
        daoSession = DaoMaster.newDevSession(context.getApplicationContext(), "market.db");
    }

    /**
     * Synchronized so two threads cannot each build an instance; once one exists, later context
     * arguments are ignored.
     */
    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
