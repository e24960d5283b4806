// Stands in for RongCloud IM's ContactNotificationMessage: a notice from one user to another.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private String message;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage m = new ContactNotificationMessage();
        m.message = message;
        return m;
    }

    public String getMessage() { return message; }
}
