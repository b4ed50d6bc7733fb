/*
 * Callback pair that reports when a guide controller is shown and dismissed.
 */
package com.tuya.smart.homepage.guide.listener;

import unnamed.GuideController;

public interface OnGuideChangedListener {

    void onGuideShown(GuideController guideController);
    void onGuideDismissed(GuideController guideController);
}
