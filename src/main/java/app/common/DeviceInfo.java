/*
 * Answers questions about the app and device through a lazily built singleton whose Application
 * comes from AppCrashHandler, so construction throws until that has been set. The app name and
 * package name are cached in static fields after the first non-empty lookup. Every other query
 * goes to PackageManager, TelephonyManager, ActivityManager, ConnectivityManager or Build on each
 * call. Several getters throw RuntimeException instead of returning null.
 */
package app.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {
    private static final String TAG = "d";

    /**
     * Codes returned by getNetworkType; 0 means no active network or a type not handled there.
     */
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE_WAP = 2;
    public static final int NET_MOBILE_NET = 3;
    private static DeviceInfo instance;
    /**
     * Static, so setApplication also swaps the context used by an instance that already exists.
     */
    private static Application app;
    private static String appName;
    private static String packageName;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * If AppCrashHandler has no Application yet, the exception leaves instance null, so a later
     * getInstance call tries again.
     */
    private DeviceInfo() {
        if (AppCrashHandler.getApplication() != null) {
            app = AppCrashHandler.getApplication();
        } else {
            throw new RuntimeException("CMApplication is not onCreate");
        }
    }

    public static void setApplication(Application app) {
        DeviceInfo.app = app;
    }

    /**
     * 获取当前的应用程序的名称
     *
     * @return Application Name
     */
    public String getAppName() {
        // Computed once; later calls return the cached label.
        if (TextUtils.isEmpty(appName)) {
            PackageManager packageManager = app.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(
                        app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logError(TAG, e.toString());
            }
            appName = applicationInfo.loadLabel(packageManager).toString();

            if (appName == null) {
                throw new RuntimeException("can not get the app name!");
            }
        }
        return appName;
    }

    /**
     * 获取当前的应用程序的包名
     *
     * @return Package Name
     */
    public String getPackageName() {
        // Cached the same way as the app name.
        if (TextUtils.isEmpty(packageName)) {
            packageName = app.getPackageName();
        }

        return packageName;
    }

    /**
     * 获取当前应用的版本号
     */
    public int getVersionCode() {
        PackageManager packageManager = app.getApplicationContext().getPackageManager();
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            // getPackageName() supplies the cached package name, so this reads the app's own
            // PackageInfo with no extra flags.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前应用的版本名称
     */
    public String getVersionName() {
        PackageManager packageManager = app.getApplicationContext().getPackageManager();
        // Stays null when the lookup fails or the manifest sets no version name.
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取本机的手机号
     *
     * @return 本机的手机号
     */
    public String getPhoneNumber() {
        TelephonyManager mTelephonyManager = (TelephonyManager) app
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the number is unavailable.
        return mTelephonyManager.getLine1Number();
    }

    /**
     * 获取手机的品牌
     *
     * @return Phone Brand
     */
    public String getPhoneBrand() {
        String phoneBrand = Build.BRAND;
        if (phoneBrand == null) {
            throw new RuntimeException("can not get the phone brand!");
        }
        return phoneBrand;
    }

    /**
     * 获取手机的序列号
     *
     * @return Phone IMEI
     */
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) app
                .getSystemService(
                        Context.TELEPHONY_SERVICE);
        // A null id is turned into an exception whose message joins brand and model with a colon.
        String deviceid = tm.getDeviceId();
        if (deviceid == null) {
            throw new RuntimeException(getPhoneBrand() + ":"
                    + getPhoneModel() + " can not get the phone IMEI!");
        }
        return deviceid;
    }

    /**
     * 获取手机的具体型号
     *
     * @return Phone Model
     */
    public String getPhoneModel() {
        String phoneModel = Build.MODEL;
        if (phoneModel == null) {
            throw new RuntimeException("can not get the phone model!");
        }
        return phoneModel;
    }

    /**
     * 获取当前前台的Activity的包名
     *
     * @return Top Activity
     */
    public String getTopActivityPackage() {
        String packageName = null;
        ActivityManager am = (ActivityManager) app
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the most recent task; an empty task list makes get(0) throw
        // IndexOutOfBoundsException.
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        packageName = componentName.getPackageName();
        return packageName;
    }

    /**
     * 判断网络是否可用
     *
     * @return 网络是否可用
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前网络的类型，可能的值包括 DeviceInfo.NET_WIFI, DeviceInfo.NET_MOBILE_WAP, DeviceInfo.NET_MOBILE_NET
     *
     * @return 如果没有网络则返回0，否则返回对应网络的代表码
     */
    public int getNetworkType() {
        int netType = 0;
        ConnectivityManager cm = (ConnectivityManager) app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives 0.
        if (ni == null) {
            return netType;
        }
        int nType = ni.getType();
        // Mobile networks are split by the APN name from getExtraInfo. "cmnet" in any letter case
        // gives NET_MOBILE_NET, any other non-empty value gives NET_MOBILE_WAP, and a null or
        // empty value leaves 0. Types other than mobile and Wi-Fi also yield 0.
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = ni.getExtraInfo();
            if (extraInfo != null && !extraInfo.isEmpty()) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = NET_MOBILE_NET;
                } else {
                    netType = NET_MOBILE_WAP;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NET_WIFI;
        }

        return netType;
    }

}
