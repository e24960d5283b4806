// Stands in for RongCloud IM's MessageContent: the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
