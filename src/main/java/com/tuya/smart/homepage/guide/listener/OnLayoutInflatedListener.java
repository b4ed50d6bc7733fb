/*
 * Callback that receives an inflated view together with the guide controller it belongs to.
 */
package com.tuya.smart.homepage.guide.listener;

import android.view.View;

import unnamed.GuideController;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, GuideController guideController);
}
