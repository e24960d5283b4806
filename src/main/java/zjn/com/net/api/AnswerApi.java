package zjn.com.net.api;

import zjn.com.net.model.request.CommitSubjectRequest;

/**
 * Answer and question-bank calls. Every method is void, so results must arrive some other way;
 * AnswerApiImpl sends them through its observer.
 */
public interface AnswerApi extends BaseApi {
    /**
     * 答题记录提醒
     */
    void getAnswerRecord();

    /**
     * 答题列表
     */
    void getAnswerTitleList(int pageSize, int pageNum, int subType);

    /**
     * 提交试卷
     *
     * @param answerTitleId 试卷id
     * @param answers       答案
     * @param subType       来源类型
     */
    void submitAnswers(String answerTitleId, double answers, int subType);

    /**
     * 答题内容
     *
     * @param pageSize      单页数量
     * @param pageNum       当前页
     * @param answerTitleId 答题Id
     */
    void getSubjectList(String answerTitleId, int pageSize, int pageNum);

    /**
     * 审核记录看
     * @param type  审核状态
     * @param title 标题搜索
     * @param pageSize  单页数
     */
    void getSubjectAuditList(String type, String title, int pageSize);


    /**
     * 题库投稿
     */
    void addSubject(CommitSubjectRequest commitSubjectRequest);
    /**
     * 答题记录信息列表接口
     */
    void getAnswerRecordList(int subType, int pageSize, int pageNum);
}
