package com.calverex.android.tracker.core;

import android.view.View;

/** Stand-in for the maker's view-click tracker: it sends nothing anywhere, so it only logs the click. */
public class ViewTrackerAgent {
    public static void onClick(View view) {
        com.calverex.smart.android.common.utils.L.d("ViewTrackerAgent", "click " + view.getId());
    }
}
