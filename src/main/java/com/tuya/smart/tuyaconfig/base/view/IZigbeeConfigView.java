package com.tuya.smart.tuyaconfig.base.view;

import android.support.v4.app.Fragment;

/** The gateway list page: the config flow's host that shows the bind fragments. */
public interface IZigbeeConfigView extends IBaseConfigView {
    void showFragment(Fragment fragment);
}
