package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;

/** The stencil's list set-up for the newer screens' (androidx) lists. */
public class RecyclerViewUtils {
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }
}
