/*
 * Compares old and new device lists for DiffUtil. Items match through equals, and their contents
 * match when both status and operate status are the same. A changed item yields a Bundle payload
 * that DeviceSearchAdapter's partial bind reads under the three KEY_ constants.
 */
package com.tuya.camera.pps.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.syteno.stencil.bean.config.DeviceSearchBean;

import java.util.List;

public class DeviceSearchDiffCallback extends DiffUtil.Callback {

    public static final String KEY_DEVICE_NAME = "key_device_name";
    public static final String KEY_DEVICE_STATUS = "key_device_status";
    public static final String KEY_OPERATE_STATUS = "key_operate_status";

    private List<DeviceSearchBean> mOldData;
    private List<DeviceSearchBean> mNewData;

    public DeviceSearchDiffCallback(List<DeviceSearchBean> oldData, List<DeviceSearchBean> newData) {
        this.mOldData = oldData;
        this.mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0.
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldData.get(oldItemPosition).equals(mNewData.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DeviceSearchBean oldData = mOldData.get(oldItemPosition);
        DeviceSearchBean newData = mNewData.get(newItemPosition);
        // Both values are compared with ==, and the name is not checked, so a rename with
        // unchanged statuses is not reported as a content change.
        return oldData.getStatus() == newData.getStatus() && oldData.getOperateStatus() == newData.getOperateStatus();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        DeviceSearchBean newItem = mNewData.get(newItemPosition);
        Bundle diffData = new Bundle();
        if (!areContentsTheSame(oldItemPosition, newItemPosition)) {
            diffData.putString(KEY_DEVICE_NAME, newItem.getName());
            diffData.putInt(KEY_DEVICE_STATUS, newItem.getStatus().getValue());
            diffData.putInt(KEY_OPERATE_STATUS, newItem.getOperateStatus().getValue());
        }
        // An empty Bundle becomes null, so no payload is sent and the adapter does a full bind.
        if (diffData.size() == 0) {
            diffData = null;
        }
        return diffData;
    }
}
