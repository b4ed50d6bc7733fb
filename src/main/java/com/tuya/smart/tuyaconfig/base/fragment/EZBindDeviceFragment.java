/*
 * Fills BindDeviceFragment's presenter slot with an EZBindDevicePresenter, built from the host
 * activity with this fragment passed for both remaining arguments; the base class creates and
 * starts it in onCreateView.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.EZBindDevicePresenter;

/** EZ pairing's progress page. */
public class EZBindDeviceFragment extends BindDeviceFragment {
    private static final String TAG = "EZBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        return new EZBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
