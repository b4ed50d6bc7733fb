/*
 * Fills BindDeviceFragment's presenter slot with an APBindDevicePresenter, built from the host
 * activity with this fragment passed for both remaining arguments; the base class creates and
 * starts it in onCreateView.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.APBindDevicePresenter;

/** AP pairing's progress page. */
public class APBindDeviceFragment extends BindDeviceFragment {
    private static final String TAG = "APBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        return new APBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
