/*
 * Shows the devices that finished configuration as a RecyclerView list, one row per
 * DevConfigFacadeBean with its icon loaded from a URL, its name and a rename control. The adapter
 * keeps the list it was given, and setData clears and refills that same list, so the caller's list
 * and the adapter's contents stay one object. A tap on the rename control hands the row's name
 * view and bean to the listener registered through setmOnItemClickListener, which can then change
 * the shown name in place.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.bean.DevConfigFacadeBean;
import com.syteno.stencil.global.FrescoManager;

import java.util.List;

public class DevConfigSuccessAdapter extends RecyclerView.Adapter<DevConfigSuccessAdapter.DevConfigSuccessViewHolder> {

    private final Context mContext;
    private final List<DevConfigFacadeBean> mFacadeBeans;
    private OnItemRenameOnClickLisenter mOnItemClickListener;

    public DevConfigSuccessAdapter(Context context, List<DevConfigFacadeBean> personBeanList) {
        mContext = context;
        // Stores the reference, not a copy, so edits the caller makes to this list show up in the
        // rows once the adapter is notified.
        mFacadeBeans = personBeanList;
    }


    @Override
    public DevConfigSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View itemlayout = mInflater.inflate(R.layout.config_recycler_dev_add_success, parent, false);
        DevConfigSuccessAdapter.DevConfigSuccessViewHolder viewHolder = new DevConfigSuccessAdapter.DevConfigSuccessViewHolder(itemlayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DevConfigSuccessViewHolder holder, int position) {
        // The bean is captured for the click handler, and each rebind of a recycled holder
        // replaces that handler, so a tap reports the bean last bound to that row.
        final DevConfigFacadeBean devConfigFacadeBean = mFacadeBeans.get(position);
        FrescoManager.getInstance().load(devConfigFacadeBean.getIconUrl(), holder.mDevIcon);
        holder.deviceName.setText(devConfigFacadeBean.getName());
        holder.mRenameDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so it only has to be set before the
                // first tap, not before binding.
                mOnItemClickListener.onItemClick(holder.deviceName, devConfigFacadeBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mFacadeBeans.size();
    }

    /**
     * Null leaves the list empty. No change notification is sent here, so the caller has to notify
     * the adapter for the rows to redraw.
     */
    public void setData(List<DevConfigFacadeBean> data) {
        mFacadeBeans.clear();
        if (data != null) {
            mFacadeBeans.addAll(data);
        }
    }

    public List<DevConfigFacadeBean> getData() {
        return mFacadeBeans;
    }

    static class DevConfigSuccessViewHolder extends RecyclerView.ViewHolder {

        final TextView deviceName;
        final ImageView mDevIcon;
        final TextView mRenameDev;

        DevConfigSuccessViewHolder(View view) {
            super(view);
            deviceName = (TextView) view.findViewById(R.id.tv_dev_name);
            mDevIcon = (ImageView) view.findViewById(R.id.iv_dev_icon);
            mRenameDev = (TextView) view.findViewById(R.id.tv_rename_dev);

        }
    }

    public void setmOnItemClickListener(OnItemRenameOnClickLisenter onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemRenameOnClickLisenter {

        void onItemClick(TextView view, DevConfigFacadeBean bean);
    }


}
