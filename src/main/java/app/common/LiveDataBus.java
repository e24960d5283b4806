/*
 * Provides an event bus keyed by strings. Each key maps to one StickyLiveData, created on first
 * request and kept for the life of the shared instance. postEvent sets the value directly on the
 * main thread and posts it from other threads. StickyLiveData changes LiveData's usual behaviour
 * so that a newly registered observer receives only values set after it registers, not the one
 * already stored. It does this by reading and writing LiveData's private version fields through
 * reflection.
 */
package app.common;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    /* 单例对象 */
    private static LiveDataBus instance;
    /* 定义总线容器承载数据 类似于EventBus的订阅者 */
    private Map<String, StickyLiveData> stickyMap;

    private LiveDataBus() {
        stickyMap = new HashMap<>();
    }

    /**
     * 单例
     */
    public static LiveDataBus getInstance() {
        if (instance == null) {
            synchronized (LiveDataBus.class) {
                if (instance == null) {
                    instance = new LiveDataBus();
                }
            }
        }
        return instance;
    }

    /**
     * @return 非常类似EventBus 定义key 获取对应的订阅者
     */
    public synchronized <T> StickyLiveData<T> getLiveData(String key, Class<T> type) {
        // The same key always returns the same object, whatever type is passed; the type only
        // drives the unchecked cast on return.
        if (!stickyMap.containsKey(key)) {
            stickyMap.put(key, new StickyLiveData<T>());
        }
        return (StickyLiveData<T>) stickyMap.get(key);
    }

    /**
     * @desc 做一层封装, 返回Object
     */
    public StickyLiveData<Object> getLiveData(String key) {
        return getLiveData(key, Object.class);
    }

    /**
     * 发送事件
     */
    public <T> void postEvent(String key, T value) {
        // setValue delivers synchronously and may only be called on the main thread. postValue
        // hands the value over to the main thread, and if several posts arrive before it runs,
        // observers see only the last one.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //如果是主线程
            getLiveData(key).setValue(value);
        } else {
            //非主线程
            getLiveData(key).postValue(value);
        }
    }

    /**
     * 黏性事件封装
     *
     * @param <T>
     */
    public static class StickyLiveData<T> extends MutableLiveData<T> {

        /**
         * 给订阅者注册 observe() 注意须在UI线程注册
         */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            Field versionField = null;
            Object version = null;
            try {
                // With mVersion at -1 during super.observe, an observer attached to an already
                // started owner finds no newer version, so it is not given the stored value at
                // registration.
                versionField = LiveData.class.getDeclaredField("mVersion");
                versionField.setAccessible(true);
                version = versionField.get(this);
                versionField.set(this, -1);
            } catch (Exception e) {
                e.printStackTrace();
                // A null field tells the finally block that there is no saved version to restore.
                versionField = null;
            }
            try {
                super.observe(owner, observer);
            } finally {
                if (versionField != null) {
                    try {
                        // The real version is restored even if registration throws, so later
                        // values are still numbered from where they were.
                        versionField.set(this, version);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            /*通过反射改变mLastVersion的值保持与mVersion一致，
             * 以此绕过liveData的同步状态，让Observer不受新订阅的影响，也无法收到之前老数据的分发。
             * 目的是解决LiveDataBus订阅关系的粘性。*/
            try {
                // Example: after three values mVersion is 3, and the new observer's wrapper gets
                // mLastVersion 3. When its owner becomes active nothing is re-sent, and the fourth
                // value (version 4) is delivered.
                syncVersionWith(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 同步版本号
         */
        @SuppressWarnings("unchecked")
        private void syncVersionWith(@NonNull Observer<? super T> observer) throws Exception {
            //获取LiveData中 observers成员变量
            Field observerField = LiveData.class.getDeclaredField("mObservers");
            //忽略变量权限
            observerField.setAccessible(true);
            // mObservers maps each observer to the wrapper LiveData created for it; its get method
            // returns the map entry for a key.
            Object observersObj = observerField.get(this);
            // 获取get方法对象
            Method getObserversMethod = observersObj.getClass().getDeclaredMethod("get", Object.class);
            //调用该权限
            getObserversMethod.setAccessible(true);
            // 调用 get 方法 获得 entry
            Object entry = getObserversMethod.invoke(observersObj, observer);
            // 定义 observerWrapper 保存了 真实 observer
            Object observerWrapper = null;
            if (entry instanceof Map.Entry) {
                observerWrapper = ((Map.Entry) entry).getValue();
            }
            // No entry means the observer was not registered, as when the owner was already
            // destroyed, since LiveData does not register in that state. observe catches this
            // exception and only prints it.
            if (observerWrapper == null) {
                throw new NullPointerException("Wrapper can not be bull!");
            }
            // 拿到 observerWrapper 的父类对象
            Class<?> superClass = observerWrapper.getClass().getSuperclass();
            // 重新给 mLastVersion 成员赋值, 赋值来自 LiveData 的 mVersion
            Field mLastVersionField = superClass.getDeclaredField("mLastVersion");
            // The lookup goes one level up because mLastVersion is declared on the wrapper's
            // superclass, not on the wrapper's own class.
            mLastVersionField.setAccessible(true);
            Field mVersionField = LiveData.class.getDeclaredField("mVersion");
            mVersionField.setAccessible(true);
            // 得到 mVersion 的值 赋值给 mLastVersion
            Object mVersionValue = mVersionField.get(this);
            mLastVersionField.set(observerWrapper, mVersionValue);
        }

    }


}
