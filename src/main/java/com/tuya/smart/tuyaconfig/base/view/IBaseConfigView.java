/*
 * Contract a config-flow screen offers its logic: showing the background with or without
 * animation, showing or hiding a message tip, clearing its fragments, finishing the activity and
 * cancelling the network config flow.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public interface IBaseConfigView<T> {
    void showBackgroundView();

    void hideBackgroundView();

    void showBgViewWithoutAnimation();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();
    /*
     * 清空该Activity容器内的fragment
     */
    void clearFragments();

    /*
    * 窗口退出
    * */
    void finishActivity();

    /*
     * 取消配网流程
     */
    void cancelConfigFlow();
}
