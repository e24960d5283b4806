/*
 * Blocks repeat taps by making a view unclickable, then posting a task on the view that restores
 * clickability after the given delay in milliseconds; the one-argument form uses 1000 ms.
 */
package app.common;

import android.view.View;

public class ClickUtil {
    public static void throttleClick(final View view, int interval) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    view.setClickable(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, interval);
    }

    public static void throttleClick(final View view){
        throttleClick(view, 1000);
    }

}
