/*
 * Fills BindDeviceFragment's presenter slot with a QCBindDevicePresenter, built from the host
 * activity with this fragment passed for both remaining arguments; the base class creates and
 * starts it in onCreateView.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.QCBindDevicePresenter;

/** QC pairing's progress page. */
public class QCBindDeviceFragment extends BindDeviceFragment {
    private static final String TAG = "QCBindDeviceFragment";

    @Override
    protected BindDevicePresenter initPresenter() {
        return new QCBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
