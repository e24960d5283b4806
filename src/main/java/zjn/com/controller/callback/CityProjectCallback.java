package zjn.com.controller.callback;

import zjn.com.net.model.response.CityProjectResult;

/** View side of a presenter: the screen implements it and gets the parsed replies. */
public interface CityProjectCallback {
    void getCityProject(CityProjectResult result);
}
