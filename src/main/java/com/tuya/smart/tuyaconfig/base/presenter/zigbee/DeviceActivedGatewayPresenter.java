/*
 * Lists gateways that are already activated and opens the child configuration screen for one of
 * them, adding to DeviceTypePresenter its own DeviceTypeModel bound to the presenter's handler.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWChildConfigActivity;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypePresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class DeviceActivedGatewayPresenter extends DeviceTypePresenter {

    private IDeviceGatewayView mView;
    private Context mContext;
    private IDeviceTypeModel mModel;


    public DeviceActivedGatewayPresenter(Context context, IDeviceGatewayView view) {
        super(context,view);
        mContext = context;
        mView = view;
        mModel = new DeviceTypeModel(mContext, mHandler);

    }

    /**
     * The list is read synchronously from the model and handed straight to the view.
     */
    public void updateActiveGatewayList() {
        List<DeviceBean> gatewayList = mModel.getActivedGateviewList();
        mView.updateGateWayList(gatewayList);
    }


    /**
     * The room comes from the home SDK's data instance for the given device id.
     */
    public RoomBean getRoomBeanByDevId(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    /**
     * context must be an Activity because of the cast; the gateway id travels in the "devid"
     * extra.
     */
    public void gotoSmartGatewayActivity(Context context, String devid) {
        Intent intent = new Intent(context, DeviceGWChildConfigActivity.class);
        intent.putExtra("devid", devid);
        ActivityUtils.startActivity((Activity) context, intent, 0, true);
    }
}
