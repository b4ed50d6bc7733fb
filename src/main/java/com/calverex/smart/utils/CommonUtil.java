package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import unnamed.StatusBarUtils;

/** The status bar of a screen. */
public class CommonUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }

    /** The status bar's colour; the content keeps clear of it and clips to its padding or not. */
    public static void initStatusBar(Activity activity, int statusBarColor, boolean clipToPadding) {
        setStatusBarColor(activity, statusBarColor);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof ViewGroup) {
            root.setFitsSystemWindows(true);
            ((ViewGroup) root).setClipToPadding(clipToPadding);
        }
    }
}
