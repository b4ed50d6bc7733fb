/*
 * Success screen shown after a device bind, with the finish button rebound so a Zigbee gateway
 * bind can go on to the gateway page. On tap, any rooms the user picked are saved through the
 * presenter first. With no rooms picked, a non-empty gateway_id argument opens that gateway and
 * tears down the shared gateway bind manager, and the screen then closes.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.base.event.model.TuyaConfigEventSender;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.GWBindDeviceManager;

public class BindDeviceGWSuccessFragment  extends BindDeviceSuccessFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Set after super.initView, so this listener replaces any click listener the parent put on
        // the finish view.
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rooms picked, only the room assignment runs, and this branch does not close
                // the screen.
                if (roomMap.size() > 0) {
                    mPresenter.setDeviceToRoom(roomMap);
                } else {
                    if (isZigbee && isGateway) {
                        gatewayId = getArguments().getString("gateway_id");
                        if (!TextUtils.isEmpty(gatewayId)) {
                            TuyaConfigEventSender.jumpToZigbeeGateway(gatewayId);
                            GWBindDeviceManager.getInstance().onDestroyGW();
                        }
                    }
                    finishAndBackActivity();
                }
            }
        });
    }
}
