/*
 * Renders MistHomeBean entries, the device-list kind of IHomeUIItem, through a Mist template.
 * Holder creation builds a MistItem from the template string and gives its controller the
 * delegate's presenter. It then wraps the inflated Mist view. Binding looks up that MistItem from
 * the item view's tag and hands its controller a state map with the bean under "data" and a
 * first-row flag under "isFirst". The flow mirrors FewStyleDevDelegate, but the entry type it
 * claims differs.
 */
package com.tuya.smart.homepage.family.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.homepage.controller.BaseIndexItemTemplateController;
import com.tuya.smart.homepage.family.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.bean.MistHomeBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MistAdapterDelegate;

/**
 * 设备列表微前端
 */
public class MultiStyleDevDelegate extends MistAdapterDelegate<List<IHomeUIItem>> {

    public MultiStyleDevDelegate(String template, LayoutInflater layoutInflater, WeakReference<Context> screenCtx, Env env) {
        super(template, layoutInflater, screenCtx, env);
    }


    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> iHomeUIItems, int position) {
        return isMistHomeItem(iHomeUIItems, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MistItem mistItem = createMistItem(template);
        ((BaseIndexItemTemplateController) mistItem.getController()).setPresenter(presenter);
        return new ViewHolder(inflateMistView(parent, mistItem));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> iHomeUIItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        bindMistHomeItem(iHomeUIItems, position, viewHolder, list);
    }

    protected boolean isMistHomeItem(@NonNull List<IHomeUIItem> iHomeUIItems, int position) {
        // Only MistHomeBean entries, including subclasses, are claimed; HomeItemUIBean rows go
        // unmatched by this delegate.
        return iHomeUIItems.get(position) instanceof MistHomeBean;
    }

    protected void bindMistHomeItem(@NonNull List<IHomeUIItem> iHomeUIItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        // Safe only after isMistHomeItem accepted this position and when the holder is this
        // class's ViewHolder.
        MistHomeBean homeBean = (MistHomeBean) iHomeUIItems.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update(homeBean, position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept per holder and cleared on each bind, so one map object is allocated per holder
         * rather than per bind.
         */
        private Map mUpdateState = new HashMap();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void update(MistHomeBean mistHomeBean, int position) {
            // Expects the MistItem to sit in the item view's tag; a missing tag makes
            // getController throw.
            MistItem mistItem = (MistItem) itemView.getTag();
            // Without the clear, keys left by an earlier bind would stay in the map passed to the
            // controller.
            mUpdateState.clear();
            mUpdateState.put("data", mistHomeBean);
            // Position 0 yields isFirst true; any later position, e.g. 5, yields false.
            if (position == 0) {
                mUpdateState.put("isFirst", true);
            } else {
                mUpdateState.put("isFirst", false);
            }

            mistItem.getController().updateState(mUpdateState);
        }
    }
}
