/*
 * Bind-progress screen for a child device added under a gateway. It plugs a
 * GatewayChildDevBindPresenter into the BindDeviceFragment flow and passes itself for both view
 * arguments.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.GatewayChildDevBindPresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

public class GWChildBindDeviceFragment  extends BindDeviceFragment implements IBindDeviceView {
    private final String TAG = "GWChildBindDeviceFragment";

    private GatewayChildDevBindPresenter mPresenter;

    @Override
    protected BindDevicePresenter initPresenter() {
        // Kept in a field as well as returned, so this class holds the concrete presenter type.
        mPresenter = new GatewayChildDevBindPresenter(getActivity(), this, this);
        return mPresenter;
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
