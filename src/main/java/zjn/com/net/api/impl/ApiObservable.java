/*
 * Base for the API implementations. It keeps and registers the caller's observer, and its
 * notifyObservers marks the state changed first so that every call actually delivers.
 */
package zjn.com.net.api.impl;

import java.util.Observable;
import java.util.Observer;

public class ApiObservable extends Observable{

    public Observer observer;

    public ApiObservable(Observer observer) {
        this.observer = observer;
        if (observer != null) {
            addObserver(observer);
        }
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();// 标记状态已改变
        super.notifyObservers(data);// 通知所有观察者
    }

}
