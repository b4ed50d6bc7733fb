/*
 * Shows a GridListItem entry as a row holding a nested horizontal RecyclerView of ThirdControlBean
 * controls. The outer adapter calls isForViewType to see whether a position belongs here.
 * onCreateViewHolder then inflates the row layout, and onBindViewHolder fills the nested list,
 * creating a new AvailableControlAdapter on each bind. The listener given at construction is
 * handed to each of those adapters, so item operations on the controls reach the caller.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.AvailableControlAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.GridListItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.horizontalPage.HorizontalPageLayoutManager;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.AdapterDelegate;

public class GridListAdapterDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;
    /**
     * Replaced on every bind that has data, so it refers only to the adapter of the most recently
     * bound row.
     */
    private AvailableControlAdapter availableControlAdapter;

    public GridListAdapterDelegate(Context mContext,OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        mOnItemOperateListener = listener;
        // Fresco is set up with this context when the delegate is built, before any row binds.
        Fresco.initialize(mContext);
    }


    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> strings, int position) {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return strings.get(position) instanceof GridListItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_controller_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> strings, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final ViewHolder recyclerViewHolder = (ViewHolder) holder;
        // Holders are recycled, so the nested list's old child views are removed before the row is
        // filled for its new item.
        recyclerViewHolder.removeAllImage();
        if (strings.get(position) instanceof GridListItem) {
            // The cast is unchecked: the instanceof test only proves a GridListItem, whose
            // getSubObjects returns the raw list given to setList.
            IDisplayableItem<ThirdControlBean> item = (IDisplayableItem<ThirdControlBean>) strings.get(position);

            List<ThirdControlBean> datas = item.getSubObjects();
            // A null or empty list hides the nested list and detaches its adapter.
            if (datas != null && datas.size() != 0) {
                recyclerViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                RecyclerViewUtils.initRecycler(recyclerViewHolder.mRecyclerView);
                HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(1, 4);
                recyclerViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                // A fresh adapter per bind keeps rows from sharing adapter state; only the operate
                // listener is shared by all of them.
                availableControlAdapter = new AvailableControlAdapter(mContext, mOnItemOperateListener);
                recyclerViewHolder.mRecyclerView.setAdapter(availableControlAdapter);
                availableControlAdapter.setData(datas);
            } else {
                recyclerViewHolder.mRecyclerView.setAdapter(null);
                recyclerViewHolder.mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain a RecyclerView with this id, or the cast fails or
            // mRecyclerView stays null.
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_camera_available_control);
        }

        public void removeAllImage() {
            mRecyclerView.removeAllViews();
        }
    }
}
