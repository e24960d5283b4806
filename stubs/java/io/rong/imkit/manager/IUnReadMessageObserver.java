// Stands in for RongCloud IM kit's IUnReadMessageObserver: told the unread total of the watched conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
