package com.tuya.smart.tuyaconfig.base.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

/** A pairing host: its tips, its overlay and tip bar, and the pages it switches between. */
public interface IDeviceConfigView {
    void setTvTip(String nextText, String helpText);

    void setScrollBottomTip(String tip);

    void showImageGuide(String tipIconUrl);

    void addFragmentWithDefaultAnimation(Fragment fragment);

    void showBgViewWithoutAnimation();

    void showBackgroundView();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    void cancelConfigFlow();

    void changeToOtherMode();

    void exit();

    void startActivityForResult(Intent intent, int requestCode, int anim, boolean finish);

    void finishActivity();
}
