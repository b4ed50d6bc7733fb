/*
 * Serves as a base for Mist-template delegates that create a view but bind no data to it. Holder
 * creation hands over the presenter only when the template's controller is a
 * FamilyHomeListController. Templates with other controllers therefore still inflate, with no cast
 * failure. isForViewType is not defined here, so subclasses decide which entries this delegate
 * serves.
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
import com.tuya.smart.homepage.controller.FamilyHomeListController;
import com.tuya.smart.homepage.family.bean.IHomeUIItem;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.MistAdapterDelegate;

/**
 * 主要用于占位
 */
public abstract class StyleTipDelegate extends MistAdapterDelegate<List<IHomeUIItem>> {


    public StyleTipDelegate(String template, LayoutInflater layoutInflater, WeakReference<Context> screenCtx, Env env) {
        super(template, layoutInflater, screenCtx, env);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MistItem mistItem = createMistItem(template);
        // Unlike the other Mist delegates, presenter wiring here is optional; a non-matching
        // controller is simply left without one.
        if (mistItem.getController() instanceof FamilyHomeListController) {
            FamilyHomeListController listController = (FamilyHomeListController) mistItem.getController();
            listController.setPresenter(presenter);
        }
        // The holder is FewStyleDevDelegate's type, but binding here never calls its update, so no
        // state map reaches the controller.
        return new FewStyleDevDelegate.ViewHolder(inflateMistView(parent, mistItem));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> iHomeUIItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        bindStyleTip(iHomeUIItems, position, viewHolder, list);
    }


    /**
     * Empty by default: a recycled holder keeps the Mist view as created. Subclasses can override
     * this to push data.
     */
    protected void bindStyleTip(@NonNull List<IHomeUIItem> iHomeUIItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
