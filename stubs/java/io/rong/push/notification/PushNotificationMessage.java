// Stands in for RongCloud push's PushNotificationMessage: the conversation a push notification is about.
package io.rong.push.notification;

import java.io.Serializable;

import io.rong.imlib.model.Conversation;

/**
 * Only type, target and name; the real class also carries push content and sender.
 */
public class PushNotificationMessage implements Serializable {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String targetUserName;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String targetUserName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getTargetUserName() { return targetUserName; }
}
