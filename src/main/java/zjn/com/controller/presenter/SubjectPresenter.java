/*
 * Loads answer records, answer titles and subjects, submits answers and adds subjects through an
 * AnswerApi built with this presenter. update matches seven result types and passes each to one of
 * six listeners, with questionNumListener handling two of them. A result is dropped when its
 * listener is null. The listener fields are independent, so a screen sets only the ones it needs.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.AddSubjectCallback;
import zjn.com.controller.callback.AnswerContentCallback;
import zjn.com.controller.callback.AnswerHistoryCallback;
import zjn.com.controller.callback.AnswerQuestionCallback;
import zjn.com.controller.callback.AnswerRecordCallback;
import zjn.com.controller.callback.CommitAnswerCallback;
import zjn.com.controller.requests.SubjectCallback;
import zjn.com.net.api.AnswerApi;
import zjn.com.net.api.impl.AnswerApiImpl;
import zjn.com.net.model.request.CommitSubjectRequest;
import zjn.com.net.model.response.AddSubjectResult;
import zjn.com.net.model.response.AnswerContentResult;
import zjn.com.net.model.response.AnswerHistoryResult;
import zjn.com.net.model.response.AnswerQuesListResult;
import zjn.com.net.model.response.AnswerQuestionNumResult;
import zjn.com.net.model.response.AnswerRecordListResult;
import zjn.com.net.model.response.CommitAnswerResult;

public class SubjectPresenter extends BasePresenter2 implements SubjectCallback{
  private AnswerApi api=new AnswerApiImpl(this);
  /**
   * Receives AnswerQuestionNumResult through queryTotalAnswer and AnswerQuesListResult through
   * queryQuestList.
   */
  private AnswerQuestionCallback questionNumListener;
  private AnswerRecordCallback answerRecordListener;
  private  AnswerContentCallback answerContentListener;
  private CommitAnswerCallback commitAnswerListener;
  private AddSubjectCallback subjectAddListener;
  private AnswerHistoryCallback answerHistoryListener;

  public void setQuestionNumListener(AnswerQuestionCallback questionNumListener) {
    this.questionNumListener = questionNumListener;
  }

  public void setAnswerRecordListener(AnswerRecordCallback answerRecordListener) {
    this.answerRecordListener = answerRecordListener;
  }

  public void setAnswerContentListener(AnswerContentCallback answerContentListener) {
    this.answerContentListener = answerContentListener;
  }

  public void setCommitAnswerListener(CommitAnswerCallback commitAnswerListener) {
    this.commitAnswerListener = commitAnswerListener;
  }

  public void setSubjectAddListener(AddSubjectCallback subjectAddListener) {
    this.subjectAddListener = subjectAddListener;
  }

  public void setAnswerHistoryListener(AnswerHistoryCallback answerHistoryListener) {
    this.answerHistoryListener = answerHistoryListener;
  }

  @Override public void update(Observable o, Object arg) {
    // The base check runs first; its early return on an Exception ends only the base method.
    super.update(o, arg);
    if(arg instanceof AnswerQuestionNumResult){
      if(questionNumListener!=null)questionNumListener.queryTotalAnswer((AnswerQuestionNumResult)arg);
    }else if(arg instanceof AnswerQuesListResult){
      if(questionNumListener!=null)questionNumListener.queryQuestList((AnswerQuesListResult)arg);
    }else if(arg instanceof AnswerRecordListResult){
      if(answerRecordListener!=null)answerRecordListener.queryAnswerRecord((AnswerRecordListResult)arg);
    }else if(arg instanceof AnswerContentResult){
      if(answerContentListener!=null)answerContentListener.getAnswerContent((AnswerContentResult)arg);
    }else if(arg instanceof CommitAnswerResult){
      if(commitAnswerListener!=null)commitAnswerListener.getCommitAnswer((CommitAnswerResult)arg);
    }else if(arg instanceof AddSubjectResult){
      // AddSubjectCallback and AnswerHistoryCallback both use a method named getdata, but with
      // different result types, so each branch must keep its own cast.
      if(subjectAddListener!=null)subjectAddListener.getdata((AddSubjectResult)arg);
    }else if(arg instanceof AnswerHistoryResult){
      if(answerHistoryListener!=null)answerHistoryListener.getdata((AnswerHistoryResult)arg);
    }
  }

  /**
   * Each method passes its arguments, unchanged and in order, to one api call. Results reach
   * listeners only through update.
   */
  @Override public void loadAnswerRecord() {
    api.getAnswerRecord();
  }

  @Override public void loadAnswerTitleList(int pageSize, int pageNum, int subType) {
    // Here pageSize comes before pageNum and subType comes last, while loadAnswerRecordList takes
    // subType first; all three are ints, so a swapped argument still compiles.
    api.getAnswerTitleList(pageSize,pageNum,subType);
  }

  @Override public void loadAnswerRecordList(int subType, int pageSize, int pageNum) {
    api.getAnswerRecordList(subType,pageSize,pageNum);
  }

  @Override public void loadSubjectList(String answerTitleId, int pageSize, int pageNum) {
    // answerTitleId is a String here and in submitAnswers, passed without parsing or checks.
    api.getSubjectList(answerTitleId,pageSize,pageNum);
  }

  @Override public void submitAnswers(String answerTitleId, double answers, int subType) {
    // answers is a double, not a collection of answers; it goes to submitAnswers unchanged with
    // the title id and subType.
    api.submitAnswers(answerTitleId,answers,subType);
  }

  @Override public void addSubject(CommitSubjectRequest request) {
    // The whole CommitSubjectRequest is forwarded; none of its fields is read or filled in here.
    api.addSubject(request);
  }

  @Override public void loadSubjectAuditList(String type, String title, int pageSize) {
    // type and title are Strings here, unlike the int subType of the other list calls, and only a
    // pageSize is sent, with no page number.
    api.getSubjectAuditList(type,title,pageSize);
  }
}
