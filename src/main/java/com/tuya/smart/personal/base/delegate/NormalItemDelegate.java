/*
 * Supplies rows for NormalItem entries. It claims positions whose entry is a NormalItem, inflates
 * the normal message row and binds it with BaseViewHolder's shared logic alone. Its holder adds no
 * views of its own, so a normal message shows only the icon, title, time and the go-next or
 * selection controls.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.ListItemDelegate;
import unnamed.NormalItem;

public class NormalItemDelegate extends ListItemDelegate {

    private LayoutInflater inflater;
    private MessageCommonAdapter.OnGoNextClickListener goNextListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The cast assumes the adapter's data is a list of IDisplayableItem.
        return isNormalItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindNormalItem((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public NormalItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
        this.inflater = LayoutInflater.from(context);
        goNextListener = goNextClickListener;
    }

    protected boolean isNormalItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof NormalItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_normal, parent, false), goNextListener);
    }

    protected void bindNormalItem(@NonNull List<IDisplayableItem> items, int position,
                                  @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((NormalItem) items.get(position));
    }


    class ViewHolder extends BaseViewHolder {

        NormalItem curItem;


        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
            super(itemView, goNextClickListener);
        }

        /**
         * Left empty because everything a normal item displays is bound in BaseViewHolder.update.
         */
        @Override
        void updateExtendsView(IDisplayableItem item) {

        }


    }


}
