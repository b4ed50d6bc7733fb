/*
 * Renders list entries that are FamilyItem instances as rows with a title and a check mark. For
 * each position the adapter asks isForViewType, which tests the entry's runtime class. Matching
 * rows get a holder inflated from the family row layout and are then filled by bindFamilyItem. A
 * single click listener, given at construction, is attached to every row. Each bind stores the
 * bound FamilyItem in the row's tag, so that listener can read which entry was tapped.
 */
package com.tuya.smart.homepage.family.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.adapter.item.IHomeFuncItem;

import java.util.List;

import unnamed.AdapterDelegate;
import unnamed.FamilyItem;

/**
 * 适用于家庭列表
 */
public class FamilyItemDelegate extends AdapterDelegate<List<IHomeFuncItem>> {
    /**
     * Built once from the constructor's context and reused for every row this delegate inflates.
     */
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public FamilyItemDelegate(Context context, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeFuncItem> items, int position) {
        return isFamilyItem(items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView can add the row itself; the shared click listener
        // goes into each new holder.
        return new ViewHolder(inflater.inflate(R.layout.homepage_recycle_item_family, parent, false), clickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeFuncItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindFamilyItem(items, position, holder, payloads);
    }

    protected boolean isFamilyItem(@NonNull List<IHomeFuncItem> items, int position) {
        // Matches by runtime class, so subclasses of FamilyItem are claimed too; an out-of-range
        // position throws from List.get.
        return items.get(position) instanceof FamilyItem;
    }

    protected void bindFamilyItem(@NonNull List<IHomeFuncItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Both casts rely on this position having passed isFamilyItem and on the holder coming
        // from onCreateViewHolder; otherwise they throw ClassCastException.
        FamilyItem familyItem = (FamilyItem) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(familyItem);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvChecked;
        TextView mTvTitle;

        public ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            // Wired once per holder rather than on every bind, since the listener never changes;
            // item identity travels through the tag instead.
            itemView.setOnClickListener(listener);
        }

        public void update(FamilyItem familyItem) {
            // The tag is rewritten on every bind because holders are recycled across positions; a
            // stale tag would hand the listener the wrong family.
            itemView.setTag(familyItem);
            // INVISIBLE keeps the check mark's space in the layout, unlike GONE, so the row does
            // not reflow when the checked state changes.
            mIvChecked.setVisibility(familyItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
            mTvTitle.setText(familyItem.getTitle());
        }
    }
}
