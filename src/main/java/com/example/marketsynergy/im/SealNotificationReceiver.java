/*
 * Receives push notification events. Arrivals are passed on untouched, and a tap reconnects the IM
 * client when its connection status value is 2, using the token stored under ryTokenKey. Both
 * handlers return false so the SDK's default handling still runs.
 */
package com.example.marketsynergy.im;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import app.common.LogUtil;
import app.common.SpUtils;
import app.common.UserKeys;

public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage pushNotificationMessage) {
        return false;//不拦截消息，继续向下执行
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage pushNotificationMessage) {
        //连接状态值为2时重新连接
        if(RongIMClient.getInstance().getCurrentConnectionStatus().getValue()==2) {
            connect(context, SpUtils.getString(UserKeys.ryTokenKey, ""));
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
    }

    /**
     * The connect result is only logged; nothing is retried or shown to the user. Any exception
     * thrown by connect is printed and swallowed.
     */
    private void connect(Context mContext,String token) {
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.debug( "Token错误");
                }

                @Override
                public void onSuccess(String the_userId) {
                    LogUtil.debug( "LoginActivity","--onSuccess" + the_userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode info) {
                    LogUtil.debug( info+"");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
