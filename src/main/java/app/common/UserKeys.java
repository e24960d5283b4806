/*
 * Names the string keys for user and session values, such as the token, role, employee and
 * department details, and first-run flags. Only readUserGuideKey is final; the others are public
 * static fields that any code can reassign.
 */
package app.common;

public class UserKeys {
    public static final String readUserGuideKey = "IS_READED_USER_GUIDE";//是否读过用户引导
    /**
     * Reassigning one of these changes the key that every later use sees, and values saved under
     * the old key are no longer reached through it.
     */
    public static String userLevelKey = "USER_LEVEL";//用户等级
    public static String tokenKey = "TOKEN"; //用户token
    public static String layoutRoleKey = "LayoutRole";//用户角色
    public static String specialRoleKey = "SpecialRole";//用户专职角色
    public static String concernTypeKey = "concernType";//区别角色标识
    public static String ryIdKey = "RYID";//融云id
    public static String ryTokenKey = "RYTOKEN";//融云Token
    public static String custIdKey = "CUSTID";//custId
    public static String nameKey = "NAME";//名字
    public static String empIdKey = "EMPID";//工号
    public static String empNameKey = "EMPNAME";//姓名
    public static String pwdKey = "PWD";//密码
    public static String phoneKey = "IPHONE";//电话
    public static String parentDepIdKey = "PARENTDEPID";//上级编号ID
    public static String depNameKey = "DEPNAME";//部门名称
    public static String parentDepNameKey = "PARENTDEPNAME";//上级部门名称
    public static String userNameKey = "USER_NAME";//用户账号
    public static String pointInfoKey = "POINT_INFO";//积分信息
    public static String havePackageKey = "IS_HAVE_PACKAGE";//是否拥有套餐
    public static String isFirstKey = "IS_FIRST";//是否第一次进入
}
