/*
 * Sends city detail and city project requests to a CityApi built with this presenter. It passes
 * CityDetailResult and CityProjectResult objects received through update to their separate
 * listeners, skipping either one when its listener is unset.
 */
package zjn.com.controller.presenter;

import java.util.Observable;

import zjn.com.controller.callback.CityDetailCallback;
import zjn.com.controller.callback.CityProjectCallback;
import zjn.com.controller.requests.ShareCallback;
import zjn.com.net.api.CityApi;
import zjn.com.net.api.impl.CityApiImpl;
import zjn.com.net.model.response.CityDetailResult;
import zjn.com.net.model.response.CityProjectResult;

public class CityPresenter extends BasePresenter2 implements ShareCallback{
  private CityApi api=new CityApiImpl(this);
  private CityDetailCallback cityDetailListener;
  private CityProjectCallback cityProjectListener;

  public void setCityDetailListener(CityDetailCallback cityDetailListener) {
    this.cityDetailListener = cityDetailListener;
  }

  public void setCityProjectListener(CityProjectCallback cityProjectListener) {
    this.cityProjectListener = cityProjectListener;
  }

  @Override public void update(Observable o, Object arg) {
    super.update(o, arg);
    if(arg instanceof CityDetailResult){
      if(cityDetailListener!=null)cityDetailListener.getCityDetail((CityDetailResult)arg);
    }else if(arg instanceof CityProjectResult){
      if(cityProjectListener!=null)cityProjectListener.getCityProject((CityProjectResult)arg);
    }
  }

  @Override public void loadCityDetail(String cityCode) {
    // The city code goes unchanged to getDepartmentsByCity; nothing here checks it for null or
    // empty.
    api.getDepartmentsByCity(cityCode);
  }

  @Override public void loadCityProjects(int objType, String province, int pageNum, int pageSize) {
    // All four values go through in the same order; paging starts from whatever pageNum the caller
    // gives, as nothing here adjusts it.
    api.getProjectList(objType,province,pageNum,pageSize);
  }
}
