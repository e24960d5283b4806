// Stands in for Umeng push's PushAgent (remote push service): registration and aliases stay on this machine.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private String deviceToken;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Hands out a local device token; no push server is contacted. */
    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    /** Nothing leaves this machine: the alias is accepted at once. */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(true, alias);
        }
    }
}
