/*
 * Adapter that shows each gateway as its id with an activate button; updateData replaces the whole
 * list, and a click passes that row's gateway to the listener set by setOnActivateClickListener.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.tuyaconfig.R;

import java.util.ArrayList;
import java.util.List;

/** The gateways found on the LAN: each one's id and a button that activates it. */
public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {
    /**
     * Protected so subclasses can read the rows; here only updateData changes it.
     */
    protected List<HgwBean> list = new ArrayList<>();
    private final LayoutInflater mInflater;
    private OnActivateClickListener mOnActivateClickListener;

    public GatewayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<HgwBean> gateways) {
        // Contents are copied into this list, so an immutable input such as
        // Collections.singletonList works.
        list.clear();
        list.addAll(gateways);
        // notifyDataSetChanged redraws every row, since no finer change is tracked.
        notifyDataSetChanged();
    }

    public void setOnActivateClickListener(OnActivateClickListener listener) {
        mOnActivateClickListener = listener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GatewayViewHolder(mInflater.inflate(R.layout.config_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        // bean is fixed at bind time; a recycled holder gets a new listener on its next bind.
        final HgwBean bean = list.get(position);
        // The row shows the gateway id, not a name.
        holder.mNameTv.setText(bean.getGwId());
        holder.mActivateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnActivateClickListener != null) {
                    mOnActivateClickListener.onActivateClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnActivateClickListener {
        void onActivateClick(HgwBean bean);
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public TextView mNameTv;
        public TextView mActivateBtn;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_gateway_name);
            mActivateBtn = (TextView) itemView.findViewById(R.id.btn_activate);
        }
    }
}
