/*
 * Searches information, manages classification customisation and loads information details through
 * an InformationApi built with this presenter. update splits incoming results between two
 * listeners: class list, delete and save results go to classListListener, and information list and
 * detail results go to informationListener. Any result whose listener is null, and any object of
 * another type, is dropped.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.ClassListCallback;
import zjn.com.controller.callback.InformationCallback;
import zjn.com.controller.requests.DemandCallback;
import zjn.com.net.api.InformationApi;
import zjn.com.net.api.impl.InformationApiImpl;
import zjn.com.net.model.response.DelectClassListResult;
import zjn.com.net.model.response.InformationClassListResult;
import zjn.com.net.model.response.InformationDetailResult;
import zjn.com.net.model.response.InformationListResult;
import zjn.com.net.model.response.SaveClassListResult;

public class InformationPresenter extends BasePresenter2 implements DemandCallback{
  /**
   * Created with this presenter during field initialisation, before any listener can be set.
   */
  private InformationApi api=new InformationApiImpl(this);
  /**
   * Receives three result types through getClassList, delectCustomized and saveCustomized.
   */
  private ClassListCallback classListListener;
  private InformationCallback informationListener;

  public void setClassListListener(ClassListCallback classListListener) {
    this.classListListener = classListListener;
  }

  public void setInformationListener(InformationCallback informationListener) {
    this.informationListener = informationListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    // The else-if chain runs at most one branch per object, checked in the order written.
    if(arg instanceof InformationClassListResult){
      if(classListListener!=null)classListListener.getClassList((InformationClassListResult)arg);
    }else if(arg instanceof DelectClassListResult){
      if(classListListener!=null)classListListener.delectCustomized((DelectClassListResult)arg);
    }else if(arg instanceof SaveClassListResult){
      if(classListListener!=null)classListListener.saveCustomized((SaveClassListResult)arg);
    }else if(arg instanceof InformationListResult){
      if(informationListener!=null)informationListener.getDataList((InformationListResult)arg);
    }else if(arg instanceof InformationDetailResult){
      if(informationListener!=null)informationListener.getDataDetail((InformationDetailResult)arg);
    }
  }

  /**
   * category and searchContent are passed on as strings, unchanged; nothing here checks them.
   */
  @Override public void searchInformation(String category, String searchContent, int type, int pageSize) {
    api.searchInformation(category,searchContent,type,pageSize);
  }

  @Override public void loadClassList(int type) {
    api.getClassList(type);
  }

  /**
   * loadClassList takes a type; deleteClassCustomized and saveClassCustomized take a classification
   * id.
   */
  @Override public void deleteClassCustomized(int id) {
    api.deleteClassCustomized(id);
  }

  @Override public void saveClassCustomized(int id) {
    // deleteClassCustomized and saveClassCustomized each send one id per call, so changing several
    // classifications takes one call per id.
    api.saveClassCustomized(id);
  }

  @Override public void loadInformationDetail(int informationId) {
    // informationId goes unchanged to getInformationDetail; nothing here checks it.
    api.getInformationDetail(informationId);
  }
}
