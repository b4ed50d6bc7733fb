/*
 * RecyclerView adapter that shows a row of icons for third-party controls. setData replaces the
 * list the adapter holds. onBindViewHolder loads each bean's mini icon through a Fresco controller
 * with animations playing, and a tap passes that bean's URL to the OnItemOperateListener given to
 * the constructor.
 */
package com.tuya.smart.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableControlAdapter extends RecyclerView.Adapter<AvailableControlAdapter.ViewHolder> {
    /**
     * The adapter's own list, cleared and refilled by setData instead of keeping the caller's
     * list, so later changes to the caller's list do not show until setData is called again.
     */
    private List<ThirdControlBean> list = new ArrayList<>();
    private Context mContext;
    private OnItemOperateListener onItemOperateListener;

    public AvailableControlAdapter(Context context, OnItemOperateListener onItemOperateListener) {
        mContext = context;
        this.onItemOperateListener = onItemOperateListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.camera_recycle_item_available_control, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the click listener captures this position's item; rebinding a recycled
        // holder sets a new listener in place of the old one.
        final ThirdControlBean bean = list.get(position);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(bean.getIconMini())
                .setAutoPlayAnimations(true)
                .build();
        holder.mThirdControlIv.setController(controller);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor must be given a
                // non-null listener for taps to work.
                onItemOperateListener.onThirdSupportClick(bean.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<ThirdControlBean> thirdControlBeanList){
        list.clear();
        // A null list leaves the adapter empty, and notifyDataSetChanged still runs so the view
        // redraws with no items.
        if(thirdControlBeanList!=null){
            list.addAll(thirdControlBeanList);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mThirdControlIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's iv_camera_third_control view must be a SimpleDraweeView, or this
            // cast throws.
            mThirdControlIv = (SimpleDraweeView) itemView.findViewById(R.id.iv_camera_third_control);
        }
    }
}
