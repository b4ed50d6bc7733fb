/*
 * Callback that receives the index of the page that is now current.
 */
package com.tuya.smart.homepage.guide.listener;

public interface OnPageChangedListener {

    void onPageChanged(int page);
}
