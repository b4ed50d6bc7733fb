/*
 * Bind-progress screen that gives BindDeviceFragment a GatewayNewDevBindPresenter, with this
 * fragment passed for both view arguments. showSuccessView only defers to the parent, and TAG is
 * the page name.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.GatewayNewDevBindPresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

public class GatewayNewBindDeviceFragment  extends BindDeviceFragment implements IBindDeviceView {
    private final String TAG = "GatewayNewBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        return new GatewayNewDevBindPresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
