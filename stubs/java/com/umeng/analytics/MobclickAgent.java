// Stand-in for Umeng analytics (a remote service): keeps the events on this device, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** What was reported, newest last: "event:id", "pageStart:name", "pageEnd:name", "signIn:id". */
    public static final List<String> RECORDED = new ArrayList<>();

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        RECORDED.add("event:" + eventId + (map == null ? "" : map.toString()));
    }

    public static void onPageStart(String page) {
        RECORDED.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("pageEnd:" + page);
    }

    public static void onProfileSignIn(String id) {
        RECORDED.add("signIn:" + id);
    }
}
