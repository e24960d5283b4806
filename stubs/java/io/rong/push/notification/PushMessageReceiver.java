// Stands in for RongCloud push's PushMessageReceiver: hands push notifications (arrived, clicked) to the app.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    /** The PushNotificationMessage extra. */
    public static final String EXTRA_MESSAGE = "message";

    public abstract boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message);

    /** Returning false lets the kit open the conversation. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage m = (PushNotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // The returned value is ignored and no notification is posted, whereas in the real SDK
            // false makes it show its default notification.
            onNotificationMessageArrived(context, PushType.RONG, m);
        } else if (ACTION_CLICKED.equals(intent.getAction()) && !onNotificationMessageClicked(context, PushType.RONG, m) && m != null) {
            RongIM.getInstance().startConversation(context, m.getConversationType(), m.getTargetId(), m.getTargetUserName());
        }
    }
}
