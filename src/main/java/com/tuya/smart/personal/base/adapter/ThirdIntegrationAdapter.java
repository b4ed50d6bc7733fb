/*
 * Adapter with an optional header view at position 0, followed by one text row per integration
 * bean. The header count, 0 or 1 depending on whether addHeaderView was called, offsets every item
 * position. View type, binding and item count therefore all go through headerCount. Tapping a row
 * passes the view and its bean to the click listener, if one is set.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

/** The third-party integrations under a header row; a tap hands the row's bean on. */
public class ThirdIntegrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, ThirdIntegrationBean data);
    }

    private final Context mContext;
    private List<ThirdIntegrationBean> mData;
    /**
     * The same view instance is used for the header holder. Null means there is no header row.
     */
    private View mHeader;
    private OnItemClickListener mOnItemClickListener;

    public ThirdIntegrationAdapter(Context context, List<ThirdIntegrationBean> data) {
        mContext = context;
        mData = data;
    }

    public void addHeaderView(View header) {
        mHeader = header;
    }

    public void setData(List<ThirdIntegrationBean> data) {
        // A null list becomes an empty one, so getItemCount can read its size.
        mData = data != null ? data : new ArrayList<ThirdIntegrationBean>();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is TYPE_HEADER; without one, every position is TYPE_ITEM.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeader;
        if (viewType == TYPE_ITEM) {
            TextView row = new TextView(mContext);
            int padding = DisplayUtils.dip2px(mContext, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = row;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Shifts the position by the header count; for example, with a header, position 3 binds
        // bean 2.
        final ThirdIntegrationBean bean = mData.get(position - headerCount());
        ((TextView) holder.itemView).setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size();
    }
}
