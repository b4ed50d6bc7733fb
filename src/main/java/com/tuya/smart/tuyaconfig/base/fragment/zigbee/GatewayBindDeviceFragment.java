/*
 * Bind-progress screen for a gateway. It gives BindDeviceFragment a GatewayDevBindPresenter built
 * with the host activity and this fragment in both view roles, reports TAG as its page name, and
 * leaves success display to the parent.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.GatewayDevBindPresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

public class GatewayBindDeviceFragment  extends BindDeviceFragment implements IBindDeviceView {
    private final String TAG = "GatewayBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        return new GatewayDevBindPresenter(getActivity(), this, this);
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
