package app.common;

import com.google.gson.Gson;

/**
 * Gson 反序列化工具
 */
public class GsonUtils2 {

    /**
     * json字符串转化为实体类
     *
     * @param jsonString 待转化的json字符串
     * @param cls        要转化的实体类
     * @return 返回要转化的实体类对象
     */
    public static <T> T fromJson2(String jsonString, Class<T> cls) {
        // A new Gson per call. Null JSON input yields null instead of an exception.
        T t = new Gson().fromJson(jsonString, cls);
        return t;
    }
}
