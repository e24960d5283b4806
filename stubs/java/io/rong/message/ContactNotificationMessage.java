// Stands in for RongCloud IM's ContactNotificationMessage: a notice from one user to another.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage m = new ContactNotificationMessage();
        m.operation = operation;
        m.sourceUserId = sourceUserId;
        m.targetUserId = targetUserId;
        m.message = message;
        return m;
    }

    public String getOperation() { return operation; }

    public String getSourceUserId() { return sourceUserId; }

    public String getTargetUserId() { return targetUserId; }

    public String getMessage() { return message; }
}
