/*
 * Binds the parts shared by every message row. The constructor finds the icon, title, time,
 * go-next and selection views in the row layout and wires their listeners. Later, update copies
 * one IDisplayableItem into those views and then hands the item to the subclass through
 * updateExtendsView. Both listeners read mCurItem, so update must run before the row can be
 * tapped. The item's display type decides whether the row offers a go-next control or a selection
 * checkbox.
 */
package com.tuya.smart.personal.base.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.syteno.stencil.global.FrescoManager;

import unnamed.ViewVisibilityUtil;

abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the item bound most recently. It is set first in update, so the listeners and
     * updateExtendsView act on it.
     */
    protected IDisplayableItem mCurItem;
    private final ImageView msgTypeImageView;
    private final TextView msgTitleTextView;
    private final View goNext;
    private final TextView msgTime;
    private final CheckBox chooseStatus;
    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;

    public BaseViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener) {
        super(itemView);
        msgTypeImageView = (ImageView) itemView.findViewById(R.id.iv_message_type);
        msgTitleTextView = (TextView) itemView.findViewById(R.id.tv_message_title);
        goNext = itemView.findViewById(R.id.message_click);
        msgTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
        chooseStatus = (CheckBox) itemView.findViewById(R.id.iv_choose);
        this.mOnGoNextClickListener = goNextClickListener;

        chooseStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the selection back into the bound item. This also fires when update calls
                // setChecked, and then it stores the value the item already holds.
                mCurItem.setChecked(isChecked);
            }
        });

        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item's id and action URL to the adapter's listener. The control is
                // visible only in NORMAL mode with a non-empty action URL.
                mOnGoNextClickListener.onGoNextClick(mCurItem.getId(), mCurItem.getActionUrl());
            }
        });

    }

    public void update(IDisplayableItem titleItem) {
        this.mCurItem = titleItem;
        msgTitleTextView.setText(titleItem.getTitle());
        msgTime.setText(titleItem.getTime());

        FrescoManager.getInstance().load(titleItem.getImageUrl(), msgTypeImageView);

        // Each branch sets goNext and the checkbox explicitly, because a recycled holder can still
        // carry the visibility left by its previous item. Other display types leave both views as
        // they were.
        switch (titleItem.getDisplayType()) {
            case NORMAL:
                if (TextUtils.isEmpty(titleItem.getActionUrl())) {
                    ViewVisibilityUtil.hide(goNext);
                } else {
                    ViewVisibilityUtil.show(goNext);
                }
                ViewVisibilityUtil.hide(chooseStatus);
                break;
            case CHOOSE:
                ViewVisibilityUtil.hide(goNext);
                ViewVisibilityUtil.show((View) chooseStatus);
                // Runs after mCurItem has been reassigned, so the change listener updates the new
                // item rather than the previous one.
                chooseStatus.setChecked(titleItem.isChecked());
                break;
            default:
                break;
        }

        // Called last, so a subclass sees mCurItem already pointing at this item.
        updateExtendsView(titleItem);
    }

    // Binds the part of the item specific to each subclass.
    abstract void updateExtendsView(IDisplayableItem item);

}
