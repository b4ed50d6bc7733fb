/*
 * Success-screen presenter for gateway binding that fills its list at construction from
 * GWBindDeviceManager's gateway and error lists, so the view shows whatever the manager holds at
 * that moment.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;

public class BindDeviceGWSuccessPresenter extends BindDeviceSuccessPresenter {

    public BindDeviceGWSuccessPresenter(Context context, IBindDeviceSuccessView view) {
        super(context, view);

        L.d("BindDeviceGWSuccessPresenter","size="+GWBindDeviceManager.getInstance().getGatewayList().size());
        updateList(GWBindDeviceManager.getInstance().getGatewayList(),GWBindDeviceManager.getInstance().getErrorList());

    }
}
