/*
 * Wraps one SharedPreferences file for typed reads and writes through static methods. init records
 * the application and uses its class name as the file name. Every get and put first calls
 * initPrefs, which opens the file on first use. init must be called before any other method,
 * because initPrefs reads the stored application.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SpUtils {

    private static Application app;

    private static SharedPreferences prefs;// SharedPreferences
    private static String prefsName;//SharedPreferences 的xml 文件名

    public static void init(Application newApp) {
        app = newApp;
        // Example: an application class app.App gives a preferences file named "app.App".
        prefsName = app.getClass().getName();
        // A new application gets its own preferences, not those opened for an earlier one.
        prefs = null;
    }


    public static synchronized void initPrefs() {
        // Synchronized so that two threads arriving at once open the preferences only once.
        if (prefs == null) {
            prefs = app.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public static void putBoolean(String key, boolean value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to storage synchronously before it returns, so the value is already saved
        // when the call completes.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        initPrefs();
        // Returns defValue when the key is absent; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defValue) {
        initPrefs();
        return prefs.getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        initPrefs();
        return prefs.getInt(key, defValue);
    }

    public static void putFloat(String key, float value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(String key, float defValue) {
        initPrefs();
        return prefs.getFloat(key, defValue);
    }

    public static void putString(String key, String value) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        initPrefs();
        return prefs.getString(key, defValue);
    }

}
