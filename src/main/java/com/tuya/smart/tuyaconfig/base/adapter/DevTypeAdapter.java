/*
 * Feeds a ListView-style widget with device types, each row showing an icon loaded from the bean's
 * URL and the type name, with a divider under every row except the last. setData replaces the list
 * contents and notifies the widget, and getView reuses a recycled row view, inflating a new one
 * only when none is passed in.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.syteno.stencil.global.FrescoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewFinder;

public class DevTypeAdapter extends BaseAdapter {
    private static final String TAG = "DevTypeAdapter";

    private final LayoutInflater mInflater;
    private final Context mContext;
    private List<DeviceTypeBeanWrapper> mDataList = new ArrayList<>();

    public DevTypeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<DeviceTypeBeanWrapper> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.config_list_dev_type, parent, false);
        }
        // Views are looked up on every call rather than kept in a holder, so a recycled row is
        // always refilled from the current bean.
        ImageView icon = (ImageView) ViewFinder.findView(convertView, R.id.iv_device_type_icon);
        TextView name = (TextView) ViewFinder.findView(convertView, R.id.tv_device_type);
        View line = ViewFinder.findView(convertView, R.id.line);
        DeviceTypeBeanWrapper bean = mDataList.get(position);
        FrescoManager.getInstance().load(bean.getIconUrl(),icon);
        // Backgrounds are cleared on each bind so a reused row keeps none from an earlier use.
        icon.setBackground(null);
        name.setBackground(null);
        name.setText(bean.getName());
        // Hides the divider on the last row only: with 3 items, position 2 gives 2 + 1 == 3 and
        // the line is GONE, while positions 0 and 1 keep it visible.
        line.setVisibility(mDataList.size() == position + 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
