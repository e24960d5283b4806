package zjn.com.controller.requests;

import zjn.com.net.model.request.AppealRequst;

/**
 * 投诉回调
 */

public interface AppealCallback extends BaseCallback{
    //投诉提交监听
    void onAppealSubmitted(AppealRequst appealRequst);

    //设置投诉关键字
    void onAppealKeySet(String currentSelectedKey);

    //投诉加载监听
    void onAppealLoaded(int appealAmount, int appealId);

    //投诉理由保存
    void onAppealReasonSaved(int id,int appealId,int appealAmount, String appealKey);

    //投诉状态改变监听
    void onAppealStatusChanged(int id, int appealId, int appealAmount, int appealStatus);

    //订单投诉更新上一页
    void onAppealUpdated(int id, int appealId, int appealAmount, int appealStatus);

}
