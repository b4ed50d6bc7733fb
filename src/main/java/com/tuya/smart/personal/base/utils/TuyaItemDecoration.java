/*
 * Adds a one-pixel bottom offset under every row of a list except the last, and counts the rows
 * with the adapter given at construction.
 */
package com.tuya.smart.personal.base.utils;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One pixel between the rows of a list, none after the last. */
public class TuyaItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter mAdapter;

    public TuyaItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 rows, positions 0 to 3 get 1 pixel and position 4 gets 0. A view with no adapter
        // position (-1) also gets 1.
        outRect.set(0, 0, 0, position < mAdapter.getItemCount() - 1 ? 1 : 0);
    }
}
