package zjn.com.controller.requests;

import zjn.com.net.model.request.CommitSubjectRequest;

/**
 * 提交订单题目列表回调
 */

public interface SubjectCallback extends BaseCallback {
    //加载订单题目列表
    void onSubjectLoaded();

    //订单题目个数
    void onSubjectCountChanged(int type,int pos,int optionCount);

    //订单题目打分回调
    void onSubjectScored(String subTitle,double score,int pos);

    //订单题目的图片集回调
    void onSubjectSaved(String key, int itemIndex, int imageCount);

    //订单题目描述保存
    void onSubjectTextSaved(String subTitle, String key, int itemIndex);

    //提交订单题目
    void onSubjectCommitted(CommitSubjectRequest subjectRequest);

    //订单题目列表刷新
    void onSubjectUpdated(int type,int pos,int optionCount);

}
