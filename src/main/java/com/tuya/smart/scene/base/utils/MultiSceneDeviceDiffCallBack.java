/*
 * Tells DiffUtil how two lists of scene devices differ. Rows match when their device ids are
 * equal, and a matched row counts as changed when its name or icon URL differs. Both lists are
 * held as given and are read by position while the diff runs.
 */
package com.tuya.smart.scene.base.utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.List;

/** The same row is the same device; its content is the same while its name and icon are. */
public class MultiSceneDeviceDiffCallBack extends DiffUtil.Callback {
    private final List<SceneDeviceBean> mOldList;
    private final List<SceneDeviceBean> mNewList;

    public MultiSceneDeviceDiffCallBack(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two nulls as equal, so two rows with null ids match. The
        // empty-list row, with id "-1", matches another "-1" row.
        return TextUtils.equals(mOldList.get(oldItemPosition).getDevId(), mNewList.get(newItemPosition).getDevId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SceneDeviceBean oldBean = mOldList.get(oldItemPosition);
        SceneDeviceBean newBean = mNewList.get(newItemPosition);
        // No other fields are compared, so a row whose name and icon are unchanged is not rebound.
        return TextUtils.equals(oldBean.getName(), newBean.getName()) && TextUtils.equals(oldBean.getIconUrl(), newBean.getIconUrl());
    }
}
