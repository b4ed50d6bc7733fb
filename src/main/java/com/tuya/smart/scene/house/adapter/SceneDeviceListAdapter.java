/*
 * Shows scene device beans in a RecyclerView by rendering each row through a Mist template item
 * instead of an inflated layout. setData replaces the whole list and redraws it. An entry whose
 * devId is "-1" is a placeholder. When it is the only entry, every view is built from the second
 * template in mMistModelList; otherwise the first template is used. Each bind sends a state map
 * holding the bean and an "end" flag to the row's Mist controller, and a click on the row hands
 * its bean to the registered listener.
 */
package com.tuya.smart.scene.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.utils.MultiSceneDeviceDiffCallBack;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.syteno.stencil.adapter.BaseDeviceListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDeviceListAdapter extends BaseDeviceListAdapter<SceneDeviceBean, SceneDeviceListAdapter.ViewHolder> {

    private OnItemClickListener mListener;
    @Override
    public DiffUtil.DiffResult calcDiffResult(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        return DiffUtil.calculateDiff(new MultiSceneDeviceDiffCallBack(oldList, newList));
    }

    /**
     * Overwritten by every onCreateViewHolder call, so it only holds the template item of the most
     * recently created view.
     */
    private MistItem mMistItem;

    public SceneDeviceListAdapter(Context activity, List<String> nameList, long roomId) {
        super(activity, nameList, roomId);
        Log.i("SSSSSSROOMID",roomId+"");
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void setData(List<SceneDeviceBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return "-1".equals(mData.get(position).getDevId()) ? 1 : super.getItemViewType(position);
    }

    /**
     * The template depends on the whole list, not on the row. For example, [placeholder] builds
     * template 1, while [placeholder, device] builds template 0 for both rows.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // a single placeholder entry uses the alternative (empty) template
        if(mData.size() == 1 && "-1".equals(mData.get(0).getDevId())) {
            mMistItem = generateMistItem(mMistModelList.get(1));
        } else {
            mMistItem = generateMistItem(mMistModelList.get(0));
        }
        return new ViewHolder(generateView(parent, mMistItem));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.update(mData.get(position), position);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mData.get(position));
                }

            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private Map mUpdateState = new HashMap();
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * The controller is taken from the item view's tag. The same state map is cleared and
         * refilled on each bind. "end" is true only for the last row; with 3 items, only position
         * 2 gets true.
         */
        private void update(SceneDeviceBean itemData, int position) {
            MistItem item = (MistItem) itemView.getTag();
            mUpdateState.clear();
            mUpdateState.put("data", itemData);
            if(position == getItemCount() - 1) {
                mUpdateState.put("end", true);
            } else {
                mUpdateState.put("end", false);
            }
            item.getController().updateState(mUpdateState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(SceneDeviceBean bean);
    }

}
