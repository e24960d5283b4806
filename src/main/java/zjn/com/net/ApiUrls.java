/*
 * Holds the app's HTTP endpoint addresses as string constants. A few standalone base addresses sit
 * at the top, followed by a long run of endpoints, each made by joining MARKET_BASE with a path.
 * Every field is a static final String built only from literals, so each is a compile-time
 * constant that javac copies into the classes that read it. Editing a value here only reaches
 * those classes once they are recompiled. The class has no methods or state, and callers read the
 * fields directly.
 */
package zjn.com.net;

/**
 * 集中管理所有接口地址
 */
public class ApiUrls {

    /**
     * These bases stand apart from MARKET_BASE. BASE_HOST, BASE_URL, BASE_URL_2 and
     * BACKUP_BASE_URL end with a slash, so paths appended to them should not start with one.
     * SERVER_8098 has none, so a path joined to it must begin with a slash.
     */
    public static final String BASE_HOST = "http://203.0.113.10/";

    public static final String BASE_URL = "http://203.0.113.20:9999/";

    /**
     * Repeats BASE_URL's text as its own literal with 2/ added, rather than being built from
     * BASE_URL. Changing one therefore leaves the other as it was.
     */
    public static final String BASE_URL_2 = "http://203.0.113.20:9999/2/";

    public static final String SERVER_8098 = "http://203.0.113.10:8098";

    /**
     * Every endpoint from LOGIN through PROJECT_BUSINESS_DATA is built on this root. It has no
     * trailing slash, which is why each suffix below begins with one.
     */
    public static final String MARKET_BASE = "http://203.0.113.10:8097/market";

    public static final String BACKUP_BASE_URL = "http://203.0.113.20:9988/";

    /**
     * For example, LOGIN is MARKET_BASE followed by /sys/login, ending in .../market/sys/login.
     * The other sys endpoints are formed the same way.
     */
    public static final String LOGIN = MARKET_BASE + "/sys/login";
    public static final String AUTO_LOGIN = MARKET_BASE + "/sys/autoLogin";
    public static final String LOGOUT = MARKET_BASE + "/sys/logout";
    public static final String REGISTER = MARKET_BASE + "register" + "Cust/register";
    public static final String FIND_PASSWORD = MARKET_BASE + "/sys/findPwd";
    public static final String UPDATE_PASSWORD = MARKET_BASE + "/sys/updatePwd";
    public static final String SEND_CODE = MARKET_BASE + "/sys/sendCode";
    public static final String SEARCH_HISTORY_GET = MARKET_BASE + "/search/getSearchHistory";
    public static final String SEARCH_HISTORY_DELETE = MARKET_BASE + "/search/delSearchHistory";
    public static final String MY_COLLECTION_LIST = MARKET_BASE + "/favorite/queryMyCollectionList";
    public static final String RELEASE_DEMAND = MARKET_BASE + "/publish/releaseDemand";
    public static final String BUSINESS_TYPE_LIST = MARKET_BASE + "/businessType/queryBusinessTypeList";
    public static final String DEMAND_LIST = MARKET_BASE + "/publish/queryDemandList";
    public static final String DEMAND_DETAIL = MARKET_BASE + "/publish/queryDemandDetail";
    public static final String DEMAND_DETAIL_BY_GROUP_ID = MARKET_BASE + "/publish/queryDemandDetailByGroupId";
    public static final String INDEX = MARKET_BASE + "/sys/index";
    public static final String TAGGED_RESULTS = MARKET_BASE + "/publish/taggedResults";
    public static final String RIVERSIDE_INFORMATION = MARKET_BASE + "/information/riversideInformation";
    public static final String DEPARTMENT_QUERY = MARKET_BASE + "/department/queryDepartment";
    /**
     * PROJECT_CITY_QUERY and PROJECT_NOW_CITY_QUERY share the queryCity name but sit under
     * different prefixes, /project versus /app/projectNow, so they are different URLs.
     */
    public static final String PROJECT_CITY_QUERY = MARKET_BASE + "/project/queryCity";
    public static final String PERSONAL_DATA = MARKET_BASE + "/employee/personalData";
    public static final String PROJECT_NOW_CITY_QUERY = MARKET_BASE + "/app/projectNow/queryCity";
    public static final String NOTICE_LIST = MARKET_BASE + "/notice/queryNoticeList";
    /**
     * Unlike the list endpoints, this prefix and the other _BASE prefixes such as DEPARTMENT_BASE,
     * PRODUCT_BASE and CASE_BASE end with a slash. A caller therefore adds only a segment:
     * NOTICE_BASE + "x" gives .../market/notice/x.
     */
    public static final String NOTICE_BASE = MARKET_BASE + "/notice/";
    public static final String DEPARTMENT_BY_BUS_ID = MARKET_BASE + "/department/queryDepartmentByBusId";
    public static final String DEPARTMENT_BASE = MARKET_BASE + "/department/";
    public static final String PRODUCT_LIST = MARKET_BASE + "/product/query/productList";
    public static final String PRODUCT_BASE = MARKET_BASE + "/product/";
    public static final String CASE_LIST = MARKET_BASE + "/case/query/caseList";
    public static final String CASE_BASE = MARKET_BASE + "/case/";
    public static final String CLASSIFICATION_LIST = MARKET_BASE + "/classification/queryClassList";
    public static final String COLLECTION_PRAISE_INFO = MARKET_BASE + "/favorite/collectionPraiseInfo";
    /**
     * These two endpoints, like INFORMATION_QUERY_BASE, also end with a slash, so any text added
     * after them becomes the final path segment.
     */
    public static final String DELETE_CLASS_CUSTOMIZED = MARKET_BASE + "/classification/delClassCustomized/";
    public static final String SAVE_CLASS_CUSTOMIZED = MARKET_BASE + "/classification/saveClassCustomized/";
    public static final String INFORMATION_QUERY_BASE = MARKET_BASE + "/information/query/";
    public static final String INFORMATION_BASE = MARKET_BASE + "/information/";
    public static final String COLLECTION_INFORMATION = MARKET_BASE + "/favorite/collectionInformation";
    public static final String DELETE_COLLECTION = MARKET_BASE + "/favorite/deleteCollection";
    public static final String CONCERN_PUBLISH_LIST = MARKET_BASE + "/publish/queryConcernPublishList";
    public static final String ACHIEVEMENT = MARKET_BASE + "/employee/achievement";
    public static final String FEEDBACK = MARKET_BASE + "/employee/feedback";
    public static final String SAVE_USER_AVATAR = MARKET_BASE + "/employee/saveTheUsersAvatar";
    public static final String BATCH_UPLOAD_IMAGE = MARKET_BASE + "/ImageController/batchUploadImage";
    public static final String LARGE_EVENT_LIST = MARKET_BASE + "/largeEvent/largeEventList";
    public static final String LARGE_EVENT_SAVE_PROGRESS = MARKET_BASE + "/largeEvent/saveProgress";
    public static final String RIVERSIDE_STATISTICS_SENIOR = MARKET_BASE + "/project/riversideStatisticsSenior";
    /**
     * These use the same riversideStatisticsSenior name as RIVERSIDE_STATISTICS_SENIOR but under
     * /app/projectNow rather than /project. The All variant adds All to the end of the path name.
     */
    public static final String PROJECT_NOW_RIVERSIDE_STATISTICS_ALL = MARKET_BASE + "/app/projectNow/riversideStatisticsSeniorAll";
    public static final String PROJECT_NOW_RIVERSIDE_STATISTICS = MARKET_BASE + "/app/projectNow/riversideStatisticsSenior";
    public static final String PROGRESS_LIST = MARKET_BASE + "/progress/queryProgressList";
    public static final String PROGRESS_SAVE = MARKET_BASE + "/progress/saveProgress";
    public static final String STRATEGIC_AGREEMENT_LIST = MARKET_BASE + "/strategicAgreement/strategicAgreementList";
    public static final String STRATEGIC_AGREEMENT_BASE = MARKET_BASE + "/strategicAgreement/";
    public static final String PROJECT_LIST = MARKET_BASE + "/project/queryProjectList";
    public static final String LEVEL_BUSINESS_TYPE = MARKET_BASE + "/businessType/queryLevelBusinessTypeNew";
    public static final String APP_DEPARTMENT_LIST = MARKET_BASE + "/department/queryAppDepartmentList";
    public static final String PROJECT_BASE = MARKET_BASE + "/project/";
    public static final String PROJECT_STATISTICS = MARKET_BASE + "/project/projectStatistics";
    public static final String GROUP_INFO_BY_GROUP_ID = MARKET_BASE + "/publish/queryGroupInfoByGroupId";
    public static final String EMP_INFO_BY_ID = MARKET_BASE + "/employee/queryEmpInfoById";
    public static final String APP_UPDATE_VERSION = MARKET_BASE + "/sys/appUpdateVersion";
    public static final String SAVE_INTEGRAL = MARKET_BASE + "/integral/saveIntegral";
    public static final String PDF_INTRODUCE_LIST = MARKET_BASE + "/largeEvent/pdfIntroduceList";
    public static final String INTEGRAL_LIST = MARKET_BASE + "/integral/integralList";
    /**
     * Every answer-title endpoint shares the /answerTitle/ path. ANSWER_RECORD and
     * ANSWER_RECORD_LIST differ only by the List suffix, so pick between them with care.
     */
    public static final String ANSWER_RECORD = MARKET_BASE + "/answerTitle/answerRecord";
    public static final String ANSWER_TITLE_LIST = MARKET_BASE + "/answerTitle/answerTitleList";
    public static final String ANSWER_RECORD_LIST = MARKET_BASE + "/answerTitle/answerRecordList";
    public static final String SUBJECT_LIST = MARKET_BASE + "/answerTitle/subjectList";
    public static final String ANSWERS_SUBMIT = MARKET_BASE + "/answerTitle/answersSubmit";
    public static final String STATISTICAL_SAVE = MARKET_BASE + "/statistical/save";
    public static final String DOWNLOAD_FILE = MARKET_BASE + "/ImageController/downloadFile";
    public static final String INTEGRAL_RANKING = MARKET_BASE + "/integral/integralRanking";
    public static final String COMMODITY_LIST = MARKET_BASE + "/commodity/commodityList";
    public static final String COMMODITY_BASE = MARKET_BASE + "/commodity/";
    public static final String ADD_APP_SUBJECT = MARKET_BASE + "/answerTitle/addAPPSubject";
    public static final String SUBJECT_AUDIT_LIST = MARKET_BASE + "/answerTitle/showSubjectAuditList";
    public static final String EXCHANGE_COMMODITY = MARKET_BASE + "/commodity/exchangeCommodity";
    public static final String EXCHANGE_COMMODITY_LIST = MARKET_BASE + "/commodity/exchangeCommodityList";
    public static final String DEPARTMENT_TREE = MARKET_BASE + "/department/getDepartmentTree";
    public static final String ADD_PUBLISH_EVALUATE = MARKET_BASE + "/publish/addPublishEvaluate";
    public static final String PUBLISH_BY_EMP_ID = MARKET_BASE + "/publish/queryPublishByPubEmpId";
    public static final String ADD_PUBLISH_APPEAL = MARKET_BASE + "/publish/addPublishAppeal";
    public static final String UPDATE_DEMAND = MARKET_BASE + "/publish/updateDemand";
    public static final String PUBLISH_BASE = MARKET_BASE + "/publish/";
    public static final String PROJECT_BUSINESS_DATA = MARKET_BASE + "/projectStatistics/getProjectBusinessData";

    /**
     * Written out in full instead of being built from MARKET_BASE. It currently holds the same
     * string as PROJECT_BUSINESS_DATA, but it keeps its value if MARKET_BASE is changed.
     */
    public static final String PROJECT_BUSINESS_DATA_ALT = "http://203.0.113.10:8097/market/projectStatistics/getProjectBusinessData";


}
