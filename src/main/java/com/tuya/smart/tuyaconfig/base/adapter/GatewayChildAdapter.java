/*
 * Adapter that lists device types by name; updateData replaces the list, and a row tap reports the
 * tapped view and its position to the listener from setOnItemClickListener, leaving the lookup of
 * the type to the caller.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

/** The child device types of a gateway, by name; a tap reports its position. */
public class GatewayChildAdapter extends RecyclerView.Adapter<GatewayChildAdapter.ViewHolder> {
    private final List<DeviceTypeBean> mList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public GatewayChildAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<DeviceTypeBean> list) {
        mList.clear();
        // Copied in, so later adds or removes on the caller's list don't show until the next
        // updateData.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.config_recycler_item_dev_type_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mNameTv.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than bind time, so it stays right
                    // after rows move; it is RecyclerView.NO_POSITION (-1) if the row was removed
                    // before layout.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        /**
         * postion is the adapter position, which can be -1 as described above.
         */
        void onItemClick(View view, int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameTv;

        ViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_device_type);
        }
    }
}
