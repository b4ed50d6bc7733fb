package com.syteno.stencil.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's device list drawn with templates: the templates' names are given (mMistModelList), each
 * row's view carries its MistItem as tag. setData replaces the rows; calcDiffResult tells what changed.
 */
public abstract class BaseDeviceListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    protected final List<String> mMistModelList;
    private final List<MistItem> mItems = new ArrayList<>();

    public BaseDeviceListAdapter(Context context, List<String> nameList, long roomId) {
        mContext = context;
        mMistModelList = nameList;
    }

    public abstract DiffUtil.DiffResult calcDiffResult(List<T> oldList, List<T> newList);

    public abstract void setPresenter(BasePresenter basePresenter);

    public abstract void setData(List<T> list);

    protected MistItem generateMistItem(String templateName) {
        MistItem item = new MistItem(mContext, new Env(mContext.getPackageName()), templateName, null);
        mItems.add(item);
        return item;
    }

    /** The template's view, with its MistItem as tag. */
    protected View generateView(ViewGroup parent, MistItem item) {
        View view = item.buildView(parent);
        view.setTag(item);
        return view;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void onDestroy() {
        for (MistItem item : mItems) {
            item.destroy();
        }
        mItems.clear();
    }
}
