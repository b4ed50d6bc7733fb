/*
 * The bind view for several devices: it also takes their list and can hide the progress bar.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.bean.DevConfigFacadeBean;

import java.util.List;

public interface IMultiECBindView extends IECBindView {
    void updateDevList(List<DevConfigFacadeBean> devices);

    void hideProgressBar();
}
