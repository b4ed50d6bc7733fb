package com.tuya.smart.personal.base.model;

import android.content.Intent;

import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

/** What MessagePresenter shows: the first page, the next pages, the total, and screens it opens. */
public interface IMessageView {
    void updateData(List<IDisplayableItem> messageBeans);

    void addData(List<IDisplayableItem> messageBeans);

    void gotoActivity(Intent intent);

    void upTotalCount(int totalCount);
}
