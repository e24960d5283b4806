// Stands in for RongCloud IM kit's UIConversation: a conversation as the conversation list shows it.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    public enum UnreadRemindType { REMIND_ONLY, REMIND_WITH_COUNTING }

    private final Conversation conversation;
    private final String title;
    private final Uri portrait;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_ONLY;

    /** The title and picture come from the app's group or user info provider; the target id stands until they arrive. */
    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        Object info = RongIM.info(conversation.getConversationType(), conversation.getTargetId());
        if (info instanceof Group) {
            title = ((Group) info).getName();
            portrait = ((Group) info).getPortraitUri();
        } else if (info instanceof UserInfo) {
            title = ((UserInfo) info).getName();
            portrait = ((UserInfo) info).getPortraitUri();
        } else {
            title = conversation.getTargetId();
            portrait = null;
        }
    }

    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }

    public String getConversationTargetId() { return conversation.getTargetId(); }

    public String getUIConversationTitle() { return title; }

    public Uri getIconUrl() { return portrait; }

    /** The last message's text. */
    public String getConversationContent() {
        int n = conversation.getMessages().size();
        return n == 0 ? "" : UIMessage.text(conversation.getMessages().get(n - 1).getContent());
    }

    public int getUnReadMessageCount() { return conversation.getUnreadMessageCount(); }

    public UnreadRemindType getUnReadType() { return unreadType; }

    public void setUnreadType(UnreadRemindType type) { unreadType = type; }
}
