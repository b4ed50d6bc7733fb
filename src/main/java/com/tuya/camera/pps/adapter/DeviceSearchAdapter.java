/*
 * Lists discovered devices in a RecyclerView, where each row shows a name, an icon, either a
 * status marker or action text, and a progress view while configuring. A full bind goes through
 * DeviceViewHolder.update. A partial bind reads the Bundle payload built by
 * DeviceSearchDiffCallback and applies the name, device status and operate status.
 * updateDeviceStatus must run before updateOperateStatus, because the latter reads the marker
 * visibility that the former sets. Clicks on a row or on its status text pass the bean tagged on
 * that view to OnDeviceItemClick.
 */
package com.tuya.camera.pps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.syteno.stencil.bean.config.DeviceSearchBean;
import com.syteno.stencil.global.FrescoManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchAdapter extends RecyclerView.Adapter<DeviceSearchAdapter.DeviceViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private OnDeviceItemClick mOnDeviceItemClick;
    private List<DeviceSearchBean> mData;
    private Context mContext;

    public DeviceSearchAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mContext = context;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bean comes from the clicked view's tag. Every bind tags both itemView and
            // tvStatus, which are the only views given this listener.
            if (mOnDeviceItemClick!=null) {
                DeviceSearchBean bean= (DeviceSearchBean) v.getTag();
                mOnDeviceItemClick.onClick(bean);
            }
        }
    };

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick) {
        mOnDeviceItemClick = onDeviceItemClick;
    }

    /**
     * The adapter keeps its own list and copies the elements in; no notify call is made here.
     */
    public void updateData(List<DeviceSearchBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    public List<DeviceSearchBean> getCurrentData() {
        // Returns the live backing list, not a copy, so changes made by the caller alter what the
        // adapter binds.
        return mData;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.item_device_config_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it is cast to Bundle. Missing int keys read as -1.
        // Device status is applied before operate status because of the visibility check, and the
        // tags are refreshed so a later click reports the bean now at this position.
        if (payloads != null && !payloads.isEmpty()) {
            Bundle deviceBundle = (Bundle) payloads.get(0);
            String name = deviceBundle.getString(DeviceSearchDiffCallback.KEY_DEVICE_NAME);
            int deviceStatus = deviceBundle.getInt(DeviceSearchDiffCallback.KEY_DEVICE_STATUS, -1);
            holder.updateDeviceStatus(deviceStatus);
            holder.updateOperateStatus(deviceBundle.getInt(DeviceSearchDiffCallback.KEY_OPERATE_STATUS, -1));
            holder.updateDeviceName(name, deviceStatus);
            holder.itemView.setTag(mData.get(position));
            holder.tvStatus.setTag(mData.get(position));
        } else {
            // A null or empty payload list falls back to a full bind.
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvStatus;
        ImageView ivIcon;
        View ivStatus;
        View mPbConfiguring;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(com.syteno.stencil.R.id.tv_title);
            tvStatus = (TextView) itemView.findViewById(com.syteno.stencil.R.id.tv_device_status);
            ivIcon = (ImageView) itemView.findViewById(com.syteno.stencil.R.id.iv_device_icon);
            ivStatus = itemView.findViewById(R.id.iv_status);
            mPbConfiguring = itemView.findViewById(R.id.pb_configuring);
            // The status text is always clickable. The whole row becomes clickable only for the
            // main-config status set in updateDeviceStatus.
            tvStatus.setOnClickListener(mOnClickListener);

        }

        /**
         * For ALWAYS_OTHERS_CONFIG the pps_camera_bound string is appended to the name; any other
         * status shows the name alone.
         */
        public void updateDeviceName(String name, int deviceStatus) {
            String title = name;
            if (deviceStatus == DeviceSearchBean.DEVICE_STATUS.ALWAYS_OTHERS_CONFIG.getValue()) {
                title += mContext.getString(com.syteno.stencil.R.string.pps_camera_bound);
            }
            tvTitle.setText(title);
        }

        public void updateOperateStatus(int operateStatus) {
            // While the main-config marker is visible, the operate status is ignored, so tvStatus
            // keeps its state and the progress view is hidden.
            if (ivStatus.getVisibility() == View.VISIBLE) {
                mPbConfiguring.setVisibility(View.GONE);
                return;
            }
            // Values other than CONFIGURING, FORBID and NORMAL leave the views unchanged. FORBID
            // recolours the text, and NORMAL does not restore that colour.
            if (operateStatus == DeviceSearchBean.OPERATE_STATUS.CONFIGURING.getValue()) {
                tvStatus.setVisibility(View.INVISIBLE);
                mPbConfiguring.setVisibility(View.VISIBLE);
            } else if (operateStatus == DeviceSearchBean.OPERATE_STATUS.FORBID.getValue()) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(mContext.getResources().getColor(com.syteno.stencil.R.color.list_config_operate_forbid));
                mPbConfiguring.setVisibility(View.GONE);
            } else if (operateStatus == DeviceSearchBean.OPERATE_STATUS.NORMAL.getValue()) {
                tvStatus.setVisibility(View.VISIBLE);
                mPbConfiguring.setVisibility(View.GONE);
            }
        }

        /**
         * Main-config shows the marker, hides the text and arms the whole row. Wait-config shows
         * the add text in the normal colour, and others-config shows the view text in red. Both of
         * those clear the row listener, leaving only the text clickable, and unmatched values
         * change nothing.
         */
        public void updateDeviceStatus(final int status) {
            if (status == DeviceSearchBean.DEVICE_STATUS.ALWAYS_MAIN_CONFIG.getValue()) {
                ivStatus.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                itemView.setOnClickListener(mOnClickListener);
            } else if (status == DeviceSearchBean.DEVICE_STATUS.WAIT_CONFIG.getValue()) {
                ivStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(com.syteno.stencil.R.string.pps_option_add);
                tvStatus.setTextColor(mContext.getResources().getColor(com.syteno.stencil.R.color.list_config_operate_normal));
                itemView.setOnClickListener(null);

            } else if (status == DeviceSearchBean.DEVICE_STATUS.ALWAYS_OTHERS_CONFIG.getValue()) {
                ivStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(com.syteno.stencil.R.string.pps_option_view);
                tvStatus.setTextColor(Color.RED);
                itemView.setOnClickListener(null);

            }

        }

        public void update(DeviceSearchBean devBean) {

            // The tags are set first, so both click targets report this bean.
            itemView.setTag(devBean);
            tvStatus.setTag(devBean);
            //设备名称
            String name = devBean.getName() == null ? "null" : devBean.getName();
            // A null name reaches the title as the literal text "null".
            updateDeviceName(name, devBean.getStatus().getValue());
            //状态
            updateDeviceStatus(devBean.getStatus().getValue());

            //设备操作标记
            updateOperateStatus(devBean.getOperateStatus().getValue());
            //图片
            String iconUrl = devBean.getIconUrl();
            // When the URL is null or empty no load happens, and ivIcon keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(iconUrl)) {
                FrescoManager.getInstance().load(iconUrl, ivIcon);
            }
        }
    }

    public interface OnDeviceItemClick {
        void onClick(DeviceSearchBean bean);
    }
}
