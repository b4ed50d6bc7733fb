/*
 * Shared progress page of pairing: each subclass supplies its presenter, which drives the page
 * through the IBindDeviceView methods, moving the status text from searching to found, bound and
 * success.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.ToastUtils;

/** The pairing progress page: its presenter pairs with the Wi-Fi and token of the arguments. */
public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {
    protected BindDevicePresenter mPresenter;
    private ProgressBar mProgressBar;
    private TextView mTvStatus;

    protected abstract BindDevicePresenter initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_bind_device, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_config);
        mTvStatus = (TextView) view.findViewById(R.id.tv_config_status);
        // The views are looked up before the presenter is made and started, since startConfig may
        // report progress at once and every show method touches them.
        mPresenter = initPresenter();
        mPresenter.startConfig();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before super runs, while the views it might still update
        // exist.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    /** Back asks to stop pairing first. */
    @Override
    public boolean onBackDown() {
        mPresenter.confirmStopConfig();
        // isCancel is read straight after confirmStopConfig, so it reports whatever state that
        // call left.
        return mPresenter.isCancel();
    }

    @Override
    public void showProgressAnimation() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvStatus.setText(R.string.ty_config_searching);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        // The device id is not shown; only the status text changes.
        mTvStatus.setText(R.string.ty_config_device_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        mTvStatus.setText(R.string.ty_config_device_bound);
    }

    @Override
    public void showSuccessView() {
        // Only the final step hides the progress bar.
        mProgressBar.setVisibility(View.GONE);
        mTvStatus.setText(R.string.ty_config_device_success);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }
}
