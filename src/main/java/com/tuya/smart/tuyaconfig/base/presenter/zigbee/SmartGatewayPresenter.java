/*
 * Loads and shows the child devices of one gateway, and forwards list clicks, add requests and
 * listener registration. getSubDevList stores the gateway id and asks the model. The model answers
 * on mHandler: a success message carries devices and a room map, and a failure message falls back
 * to the SDK's cached child devices before the failure is reported.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.AddChildDevActivity;
import com.tuya.smart.tuyaconfig.base.model.GWChildModel;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.syteno.stencil.event.EventSender;

import java.util.List;
import java.util.Map;

public class SmartGatewayPresenter extends BasePresenter {

    private ISmartGateway.ISmartGatewayModel mModel;
    private ISmartGateway.ISmartGatewayView mView;

    private Context mContext;
    private String mDevId;

    public SmartGatewayPresenter(Context context,ISmartGateway.ISmartGatewayView view){
        this.mContext = context;
        this.mView = view;
        // The model posts its query results to mHandler, and handleMessage reads them.
        mModel = new GWChildModel(context,mHandler);
    }


    public void getSubDevList(String devId){
        // Stored so the failure path can still read cached child devices for this gateway.
        this.mDevId = devId;
        mModel.queryGWChildList(devId);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            // Expects result.obj to be a Map holding a device list under "devices" and a room map
            // under "roomMap".
            case 1:
                Result result = (Result) msg.obj;
                Map obj = (Map) result.obj;
                List<DeviceBean> list = (List<DeviceBean>) obj.get("devices");
                Map<String,String> map = (Map<String,String>)obj.get("roomMap");
                mView.updateList(list,map);
                break;

            case 2:

                // Without a stored gateway id the cached fallback is skipped; the failure is still
                // reported below.
                if (!TextUtils.isEmpty(mDevId)) {
                    List<DeviceBean> gList = TuyaHomeSdk.getDataInstance().getSubDeviceBean(mDevId);
                    // gList is dereferenced without a null check, so the SDK must return a list
                    // here.
                    L.d("SmartGatewayPresenter","list size="+gList.size());
                    Map<String,String> roomMaps = mModel.getRoomMap(gList);
                    mView.updateList(gList,roomMaps);
                }

                Result result1 = (Result) msg.obj;
                // A null Result is reported with empty strings; otherwise its error text is passed
                // as both arguments.
                if (result1 != null) {
                    mView.getDevListFail(result1.error, result1.error);
                } else {
                    mView.getDevListFail("", "");
                }
                break;
        }
        return super.handleMessage(msg);
    }


    public void registerListener(String devId,ISubDevListener listener){
        // Passed straight to the model, which owns the listener registration.
        mModel.registerListener(devId,listener);
    }


    public void addSubDevice(String id,int capability){
        // The capability is passed as an int extra next to the gateway id.
        Intent intent = new Intent(mContext,AddChildDevActivity.class);
        intent.putExtra("devid",id);
        intent.putExtra("capability",capability);
        mContext.startActivity(intent);
    }


    /**
     * 列表点击监听
     * @param deviceBean
     */
    public void onItemClick(DeviceBean deviceBean){
        // Opening the panel is left to whoever handles the sent event.
        EventSender.sendDevControlPanelOpenedEvent(deviceBean.devId);
    }
}
