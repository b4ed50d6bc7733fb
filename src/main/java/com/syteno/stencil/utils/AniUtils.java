package com.syteno.stencil.utils;

import android.view.View;

/** Small view animations. */
public class AniUtils {
    /** The view grows from nothing to its size. */
    public static void startenlargeAnimation(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
