/*
 * Renders HomeItemUIBean entries through a Mist template instead of a native layout. Each new
 * holder gets a MistItem created from the template, and that item's controller receives the
 * delegate's presenter before the Mist view is inflated. On bind, the holder reads the MistItem
 * back from its item view's tag. It then pushes a state map into the controller that holds the
 * bean and whether the row sits at position 0. StyleTipDelegate reuses this ViewHolder class as
 * well.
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
import com.tuya.smart.homepage.family.bean.HomeItemUIBean;
import com.tuya.smart.homepage.family.bean.IHomeUIItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MistAdapterDelegate;

/**
 * 微前端
 */
public class FewStyleDevDelegate extends MistAdapterDelegate<List<IHomeUIItem>> {

    public FewStyleDevDelegate(String template, LayoutInflater layoutInflater, WeakReference<Context> screenCtx, Env env) {
        super(template, layoutInflater, screenCtx, env);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> iHomeUIItems, int position) {
        return isHomeItemBean(iHomeUIItems, position);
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
        bindHomeItemBean(iHomeUIItems, position, viewHolder, list);
    }

    protected boolean isHomeItemBean(@NonNull List<IHomeUIItem> iHomeUIItems, int position) {
        // Claims HomeItemUIBean entries and their subclasses only; other IHomeUIItem kinds are
        // left unclaimed here.
        return iHomeUIItems.get(position) instanceof HomeItemUIBean;
    }

    protected void bindHomeItemBean(@NonNull List<IHomeUIItem> iHomeUIItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        // The casts depend on this position having passed isHomeItemBean and on the holder having
        // been built by onCreateViewHolder.
        HomeItemUIBean uiBean = (HomeItemUIBean) iHomeUIItems.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update(uiBean, position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One map per holder, reused across binds; the controller receives this same instance on
         * every update.
         */
        private Map mUpdateState = new HashMap();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void update(HomeItemUIBean uiBean, int position) {
            // The tag must hold this row's MistItem; if it is null, the getController call below
            // throws NullPointerException.
            MistItem mistItem = (MistItem) itemView.getTag();
            // Clearing first guarantees that no key from an earlier bind survives into the new
            // state.
            mUpdateState.clear();
            mUpdateState.put("data", uiBean);
            // isFirst is true only for position 0: position 0 gives true, position 3 gives false.
            // Rows that move without being rebound keep their old flag.
            if (position == 0) {
                mUpdateState.put("isFirst", true);
            } else {
                mUpdateState.put("isFirst", false);
            }

            mistItem.getController().updateState(mUpdateState);
        }
    }
}
