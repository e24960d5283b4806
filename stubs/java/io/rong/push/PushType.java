// Stands in for RongCloud push's PushType: the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG
}
