/*
 * Shows short or long toasts using the Application stored by setApp, which must be called before
 * any toast; showToast is the short form.
 */
package app.common;

import android.app.Application;
import android.widget.Toast;

public class ToastUtil {
    private static Application app;

    public static void setApp(Application app) {
        ToastUtil.app = app;
    }

    public static void showToast(String msg) {
        showShortToast(msg);
    }

    public static void showShortToast(String msg) {
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
    }
}
