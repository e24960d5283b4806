/*
 * Keeps one process-wide instance that stores the Application in a static field, and installs a
 * CrashHandler as the default handler for uncaught exceptions. DeviceInfo reads that field when it
 * is built, so getInstance or setApplication must run before DeviceInfo.getInstance.
 * registerCrashHandler itself asks DeviceInfo for the app name.
 */
package app.common;

import android.app.Application;

public class AppCrashHandler {
    private static AppCrashHandler instance;
    private static Application application;
    private static String TAG = "e";
    private static String appClassName;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppCrashHandler.application = application;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their argument.
     */
    public static AppCrashHandler getInstance(Application application) {
        if (instance == null) {
            instance = new AppCrashHandler(application);
        }
        return instance;
    }

    private AppCrashHandler(Application application) {
        AppCrashHandler.application = application;
        appClassName = application.getClass().getSimpleName();
    }

    public void registerCrashHandler(boolean showhint,
                                     boolean crashToServer, final CrashListener listener) {
        String appName = DeviceInfo.getInstance().getAppName();
        // Replaces any default handler already set, for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
                appClassName, appName, showhint, crashToServer, listener));
    }

    public interface CrashListener {
        void onMyAppCrash(String errorContent, int statusCode);
    }


}
