/*
 * Loads the device types that can be added as children for a category and keeps them in a list the
 * presenter reads back. requestData asks ConfigBusniess for the category's types. On success the
 * results are appended and GET_LIST_SUCCESS is posted with no payload, so callers read the data
 * through getList. A failure posts GET_LIST_FAILED with the server's error code and message.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.busniess.ConfigBusniess;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddChildDevModel extends BaseModel implements IAddChild.IAddChildDevModel {
    public static final int GET_LIST_SUCCESS = 0;
    public static final int GET_LIST_FAILED = 1;

    /**
     * Nothing here clears this list, so a second requestData appends its batch after the first
     * one.
     */
    private List<DeviceTypeBean> list = new ArrayList<>();
    private ConfigBusniess mBusiness;

    public AddChildDevModel(Context ctx, SafeHandler handler) {
        super(ctx,handler);
        mBusiness = new ConfigBusniess();
        list.addAll(Collections.EMPTY_LIST);
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }


    @Override
    public void requestData(int catId) {
        getDeviceType(catId);
    }

    private void mockData() {
        DeviceTypeBean typeBean = new DeviceTypeBean();
        typeBean.setName("报警器");
        list.add(typeBean);
        typeBean = new DeviceTypeBean();
        typeBean.setName("开关");
        list.add(typeBean);
        typeBean = new DeviceTypeBean();
        typeBean.setName("门磁");
        list.add(typeBean);
        resultSuccess(GET_LIST_SUCCESS,null);
    }

    @Override
    public List<DeviceTypeBean> getList() {
        return list;
    }

    private void getDeviceType(int catId){
        mBusiness.getDeviceType(catId, new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> dat, String errorMsg) {
                // The code and message are taken from the response object, not from the errorMsg
                // argument.
                resultError(GET_LIST_FAILED,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> deviceTypeBeans, String s) {
                list.addAll(deviceTypeBeans);
                resultSuccess(GET_LIST_SUCCESS,null);
            }
        });
    }
}
