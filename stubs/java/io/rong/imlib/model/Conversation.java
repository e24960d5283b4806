// Stands in for RongCloud IM's Conversation (cloud not reachable): one chat kept in memory on this device.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

        /** The lower-case name used in conversation URIs, e.g. "group". */
        public String getName() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    private final ConversationType type;
    private final String targetId;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    public Conversation(ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() { return type; }

    public String getTargetId() { return targetId; }

    public List<Message> getMessages() { return messages; }

    public int getUnreadMessageCount() { return unreadCount; }

    public void setUnreadMessageCount(int count) { unreadCount = count; }
}
