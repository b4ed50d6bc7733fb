/*
 * Runs the QR-code flow: it fixes the type to QC, so only QC-sourced message tips are shown, and
 * uses a QRCodeDevStatusModel for texts and help URLs.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.model.QRCodeDevStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class DeviceQRCodeConfigPresenter extends DeviceConfigPresenter {

    private static final String TAG = "DeviceQRCodeConfigPresenter";

    public DeviceQRCodeConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public TuyaConfigTypeEnum getConfigType() {
        return TuyaConfigTypeEnum.QC;
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new QRCodeDevStatusModel(context);
    }

    /**
     * Only status 15, which requests QC, switches the view's mode; statuses 5 and 6 only cancel
     * the flow.
     */
    @Override
    public void changeConfigType(TuyaConfigTypeEnum newType) {
        if(newType == TuyaConfigTypeEnum.QC) {
            mView.changeToOtherMode();
        }
    }
}
