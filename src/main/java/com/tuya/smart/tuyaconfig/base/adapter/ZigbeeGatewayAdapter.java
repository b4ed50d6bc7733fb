/*
 * Extends the shared gateway list so that each row's button reads connected or connect, depending
 * on whether the gateway's id matches a device in the current home. Rows are first bound by
 * GatewayAdapter, then the button text is overwritten here, and taps are forwarded to the listener
 * only for gateways already connected.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class ZigbeeGatewayAdapter extends GatewayAdapter {

    onZigbeeItemClickListener mOnZigbeeItemClickListener;

    public ZigbeeGatewayAdapter(Context context) {
        super(context);
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        HgwBean hgwBean = list.get(position);
        // Computed once per bind and captured for the click handler, so a tap uses the state seen
        // when the row was last bound.
        final boolean connected = isConnected(hgwBean.getGwId());
        if (connected) {
            holder.mActivateBtn.setText(R.string.ty_connected);
        } else {
            holder.mActivateBtn.setText(R.string.ty_connect);
        }
        if (null != mOnZigbeeItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connected) {
                        mOnZigbeeItemClickListener.onConnectedClick(v, position);
                    }
                }
            });
        }
    }


    /**
     * Scans the current home's device list, returning true at the first device whose id equals
     * devId and false when the list is empty or has no match.
     */
    private boolean isConnected(String devId) {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : list) {
            if (deviceBean.getDevId().equals(devId)) {
                return true;
            }
        }
        return false;

    }

    public void setOnItemClickListener(onZigbeeItemClickListener listener) {
        this.mOnZigbeeItemClickListener = listener;
    }

    public interface onZigbeeItemClickListener {
        void onConnectedClick(View v, int position);
    }
}
