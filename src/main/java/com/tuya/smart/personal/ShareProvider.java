/*
 * Router provider for device sharing. It registers the share-status screen and handles three
 * actions. "addShare" copies fields of a SharedDeviceStatusBean, plus a JSON form of the whole
 * bean, into intent extras and routes to that screen. "removeShare" and "deviceFrom" read a device
 * id and start the matching ShareDeviceBusiness request.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.activity.share.SharedDevsStatusActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;
import com.tuya.smart.router.Provider;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.RouteUtil;
import unnamed.ShareDeviceBusiness;
import unnamed.UrlBuilder;

public class ShareProvider extends Provider {

    public static final String TAG = "ShareProvider";
    /**
     * Returned by getKey as this provider's router key.
     */
    public static final String SHARE_PROVIDER = "ShareProvider";

    @Override
    public String getKey() {
        return SHARE_PROVIDER;
    }

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("share_status", SharedDevsStatusActivity.class);
    }

    /**
     * Unlike PersonalProvider, this never calls super.invokeAction, so unmatched actions are
     * simply ignored.
     */
    @Override
    public void invokeAction(ActionParams actionParams) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "addShare":
                // The bean must be present under "shareddevicemodel"; a null model throws
                // NullPointerException at the first getter.
                SharedDeviceStatusBean model = (SharedDeviceStatusBean) actionParams.get("shareddevicemodel");
                Intent intent = new Intent();
                intent.putExtra("pageId", model.getPageId());
                intent.putExtra("intent_receivername", model.getReceiverName());
                // The whole bean travels as a fastjson string so the target screen can rebuild it;
                // page id and receiver name are also sent as separate extras.
                intent.putExtra("SharedDeviceStatusBean", JSONObject.toJSONString(model));
                intent.putExtra("not finish before activity", model.isNotFinishBeforeActivity());
                // Resolves the route by the same "share_status" key registered in
                // loadActivityRouter and starts it with request code 0.
                RouteUtil.startActivity((Activity) actionParams.getContext(), UrlBuilder.getInstance().getRoute("share_status"), intent, 0, false);
                break;
            case "removeShare":
                removeShareDevice(actionParams);
                break;
            case "deviceFrom":
                getShareDeviceFrom(actionParams);
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing; every action goes to the base class.
     */
    @Override
    public ActionResponse invokeActionWithResult(ActionParams actionParams) {
        return super.invokeActionWithResult(actionParams);
    }


    /**
     * Each call creates its own ShareDeviceBusiness instance for a single request.
     */
    private void getShareDeviceFrom(ActionParams actionParams) {
        String devId = (String) actionParams.get("devId");
        ShareDeviceBusiness shareDeviceBusiness = new ShareDeviceBusiness();
        shareDeviceBusiness.getDeviceFrom(devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResponse, String errorCode) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiResponse, String errorCode) {

            }
        });
    }

    private void removeShareDevice(ActionParams actionParams) {
        // The id read under "devId" is what removeShare receives.
        String uuid = (String) actionParams.get("devId");
        ShareDeviceBusiness shareDeviceBusiness = new ShareDeviceBusiness();
        shareDeviceBusiness.removeShare(uuid, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean apiResponse, String errorCode) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean apiResponse, String errorCode) {

            }
        });
    }

}
