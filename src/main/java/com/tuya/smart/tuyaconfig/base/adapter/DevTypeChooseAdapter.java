/*
 * Lists device types in a RecyclerView for the user to pick one, each row showing the type name
 * and an icon set from the bean's URL on a SimpleDraweeView. setData swaps the list contents and
 * refreshes the whole view, and a row tap reports the tapped view and its position to the
 * registered OnItemClickListener.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.ArrayList;
import java.util.List;

public class DevTypeChooseAdapter extends RecyclerView.Adapter<DevTypeChooseAdapter.DevTypeChooseViewHolder> {
    private static final String TAG = "DevTypeAdapter";

    private final LayoutInflater mInflater;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<DeviceTypeBeanWrapper> mDataList = new ArrayList<>();

    public DevTypeChooseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<DeviceTypeBeanWrapper> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Lets a listener that only receives a position look up the bean behind it.
     */
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @NonNull
    @Override
    public DevTypeChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.config_recycler_item_dev_type_choose, null);
        DevTypeChooseViewHolder holder = new DevTypeChooseViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull DevTypeChooseViewHolder holder, final int position) {
        DeviceTypeBeanWrapper bean = mDataList.get(position);


        holder.icon.setBackground(null);
        holder.name.setBackground(null);
        holder.name.setText(bean.getName());

        // The click handler is attached only when a listener is already set at bind time, so
        // setOnItemClickListener has to be called before rows are bound; rows bound earlier stay
        // without a handler until they are bound again.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured when the row was bound, not one read at tap
                    // time.
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        // The icon is set last, from the URL string, after its background was cleared above.
        holder.icon.setImageURI(bean.getIconUrl());


    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever the list order changes.
        return position;
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    static class DevTypeChooseViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;

        public DevTypeChooseViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.iv_device_type_icon);
            name = (TextView) view.findViewById(R.id.tv_device_type);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
