package com.example.marketsynergy.base;

import android.app.Application;

import com.example.marketsynergy.im.provider.MyPrivateConversationProvider;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.example.marketsynergy.updateapk.TinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imkit.RongIM;

import app.common.AppCrashHandler;
import app.common.LogUtil;
import app.common.SpUtils;
import app.common.ToastUtil;

/**
 * Sets up the app's own helpers before any screen runs: preferences, toasts, logging, the crash
 * handler (which DeviceInfo needs) and the push agent whose alias LoginActivity sets.
 */
public class MyApplication extends Application {
    private static MyApplication app;

    /** The push agent, registered in onCreate. */
    public PushAgent instance;

    public static MyApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        SpUtils.init(this);
        ToastUtil.setApp(this);
        LogUtil.setApplication(this);
        AppCrashHandler.getInstance(this).registerCrashHandler(false, false, null);
        // A screen that disposes a request still blocked on its socket gets the interruption back
        // from RxJava as undeliverable: that one is logged; any other error still crashes.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                LogUtil.logError("undelivered: " + e.getCause());
            } else {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        });
        TinkerInstaller.install(this, TinkerResultService.class);
        RongIM.init(this);
        RongIM.registerConversationTemplate(new MyPrivateConversationProvider());
        instance = PushAgent.getInstance(this);
        instance.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.logInfo("push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtil.logError("push register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
