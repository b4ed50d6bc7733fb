/*
 * Besides the type list, this view toggles a gateway section fed with gateway beans, hosts
 * fragments that it can clear, shows or hides a message tip and a background view (with or without
 * animation), and can cancel the config flow.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/** The type-choice screen, which also hosts the gateway pairing pages. */
public interface INewDeviceTypeView extends IDeviceTypeView {
    void showGateway(boolean show);

    void updateGatewayList(List<HgwBean> list);

    void showFragment(BaseFragment fragment);

    boolean getActivityState();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    void showBackgroundView();

    void showBgViewWithoutAnimation();

    void hideBackgroundView();

    void cancelConfigFlow();

    void clearFragments();
}
