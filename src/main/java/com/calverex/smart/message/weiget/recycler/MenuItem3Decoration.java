package com.calverex.smart.message.weiget.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The lower sections' rows: the same gaps as MenuItemDecoration. */
public class MenuItem3Decoration extends MenuItemDecoration {
    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        super(recyclerView, layoutManager, adapter);
    }
}
