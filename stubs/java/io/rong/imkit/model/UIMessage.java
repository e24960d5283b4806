// Stands in for RongCloud IM kit's UIMessage: a message as the chat list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) { this.message = message; }

    public MessageContent getContent() { return message.getContent(); }

    /** The text a message shows. */
    public static String text(MessageContent c) {
        if (c instanceof TextMessage) return ((TextMessage) c).getContent();
        if (c instanceof ContactNotificationMessage) return ((ContactNotificationMessage) c).getMessage();
        return "";
    }
}
