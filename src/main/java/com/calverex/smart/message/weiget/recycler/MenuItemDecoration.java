/*
 * Gives each row but the last a one-pixel gap below it; only the adapter is kept, for its item
 * count.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A settings list's rows: a line's gap between rows, none after the last. */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter<?> adapter;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // E.g. with 4 items, positions 0 to 2 get a bottom offset of 1 and position 3 gets 0; a
        // view being removed reports -1 and so gets 1.
        outRect.set(0, 0, 0, position < adapter.getItemCount() - 1 ? 1 : 0);
    }
}
