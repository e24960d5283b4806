/*
 * Shared constant values: a 5000-millisecond timeout, a fixed file name string, and three key
 * strings for the last location, the answer count and the answer type.
 */
package app.common;

public class AppConstants {
    public static final int timeoutMillis = 5000;//5秒
    public static final String personalInfoFile = "gerenjibenziliao";
    public static final String lastLocationKey = "last_location"; //上次的位置信息
    public static final String answerNumKey = "answer_num";  //问题个数
    public static final String answerTypeKey = "answer_type"; //问答题类型
}
