package zjn.com.controller.requests;

import zjn.com.net.model.request.CommitSubjectRequest;

/**
 * 提交订单题目列表回调
 */

public interface SubjectCallback extends BaseCallback {
    //答题记录提醒
    void loadAnswerRecord();

    //答题列表
    void loadAnswerTitleList(int pageSize,int pageNum,int subType);

    //提交试卷
    void submitAnswers(String answerTitleId,double answers,int subType);

    //答题内容
    void loadSubjectList(String answerTitleId, int pageSize, int pageNum);

    //审核记录
    void loadSubjectAuditList(String type, String title, int pageSize);

    //题库投稿
    void addSubject(CommitSubjectRequest subjectRequest);

    //答题记录信息列表
    void loadAnswerRecordList(int subType,int pageSize,int pageNum);

}
