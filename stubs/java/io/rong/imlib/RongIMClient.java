// Stands in for RongCloud IM's RongIMClient (cloud not reachable): connection state of the kit on this device.
package io.rong.imlib;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ConnectionStatus {
        CONNECTED(0), DISCONNECTED(2), TOKEN_INCORRECT(4);

        private final int value;

        ConnectionStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum ErrorCode {
        /** Not connected: the message was not sent. */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static RongIMClient getInstance() { return INSTANCE; }

    public ConnectionStatus getCurrentConnectionStatus() { return RongIM.status(); }
}
