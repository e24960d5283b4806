// Stands in for RongCloud IM kit's RongContext: the application context the kit was started with.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) { super(base); }

    static void init(Context context) { instance = new RongContext(context); }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() { return instance; }
}
