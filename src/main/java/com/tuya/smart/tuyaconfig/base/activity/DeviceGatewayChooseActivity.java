/*
 * Lists the home's active gateways for the user to pick: onCreate asks the presenter for the list,
 * the presenter answers through updateGateWayList, and a tap on a row hands that gateway's id back
 * to the presenter to open its page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.DeviceActivedGatewayPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;

import java.util.List;

/** The choice of an active gateway of the home (with its room) for a new sub-device. */
public class DeviceGatewayChooseActivity extends BaseActivity implements IDeviceGatewayView {
    private DeviceActivedGatewayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_plain);
        initToolbar();
        setTitle(R.string.ty_choose_gateway);
        setDisplayHomeAsUpEnabled();
        mPresenter = new DeviceActivedGatewayPresenter(this, this);
        mPresenter.updateActiveGatewayList();
    }

    @Override
    public void updateGateWayList(List<DeviceBean> list) {
        // Rows go into this container as plain text views; nothing here removes earlier rows, so
        // each call appends to what is already there.
        ViewGroup root = (ViewGroup) findViewById(R.id.ll_plain);
        for (final DeviceBean gateway : list) {
            // The room may be absent; the row then shows only the gateway's name.
            RoomBean room = mPresenter.getRoomBeanByDevId(gateway.getDevId());
            TextView item = new TextView(this);
            // Padding is given in raw pixels, not dp.
            item.setPadding(48, 36, 48, 36);
            // With a room the text reads, for example, "Hub · Kitchen".
            item.setText(room == null ? gateway.getName() : gateway.getName() + " · " + room.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gateway is final, so each row's listener keeps its own device id.
                    mPresenter.gotoSmartGatewayActivity(DeviceGatewayChooseActivity.this, gateway.getDevId());
                }
            });
            root.addView(item);
        }
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> list) {
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceGatewayChooseActivity";
    }
}
