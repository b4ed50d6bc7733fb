/*
 * Wi-Fi page of pairing: the presenter, made with the pairing type from the arguments, pushes the
 * phone's network through showSSID or showNoWifi, and on Next reads the SSID label and password
 * field back through getSSID and getPwd. Its Wi-Fi receiver lives from onCreateView to
 * onDestroyView, and each pause and resume is passed on to the presenter.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.WifiChooseFragmentPresenter;
import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;

/** The Wi-Fi page of pairing: the phone's network (with a 5 GHz warning) and its password. */
public class WifiChooseFragment extends BaseFragment implements IWifiChooseView, View.OnClickListener {
    private static final String TAG = "WifiChooseFragment";
    private WifiChooseFragmentPresenter mPresenter;
    private TextView mTvSsid;
    private TextView mTv5gTip;
    private EditText mEtPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_wifi_choose, container, false);
        mTvSsid = (TextView) view.findViewById(R.id.tv_wifi_ssid);
        mTv5gTip = (TextView) view.findViewById(R.id.tv_5g_tip);
        mEtPassword = (EditText) view.findViewById(R.id.et_wifi_pass);
        view.findViewById(R.id.tv_other_wifi).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        // Expects arguments holding EXTRA_CONFIG_TYPE; getInt yields 0 when the key is absent.
        mPresenter = new WifiChooseFragmentPresenter(getActivity(), this, getArguments().getInt(DeviceConfigPresenter.EXTRA_CONFIG_TYPE));
        // Registered here and unregistered in onDestroyView, so the pair stays balanced across
        // view recreation.
        mPresenter.registerWifiReceiver();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background flag is set before the presenter's onResume and onPause run, so those
        // calls already see the new state.
        mPresenter.setIsBackend(false);
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.setIsBackend(true);
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The receiver is released before the presenter is destroyed.
        mPresenter.unRegisterWifiReceiver();
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            mPresenter.confirm();
        } else if (v.getId() == R.id.tv_other_wifi) {
            useOtherWifi();
        }
    }

    @Override
    public String getSSID() {
        // Reads back the label, so the SSID confirmed is the one last shown by showSSID or cleared
        // by showNoWifi.
        return mTvSsid.getText().toString();
    }

    @Override
    public String getPwd() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void openIme() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus goes to the field first so the soft keyboard opens for it.
        mEtPassword.requestFocus();
        imm.showSoftInput(mEtPassword, 0);
    }

    @Override
    public void closeIme() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the password field's window token.
        imm.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0);
    }

    @Override
    public void showSSID(String ssid, boolean is5G) {
        mTvSsid.setText(ssid);
        // The 5 GHz warning appears only when the presenter flags the network.
        mTv5gTip.setVisibility(is5G ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWifiPass(String password) {
        mEtPassword.setText(password);
    }

    @Override
    public void showNoWifi() {
        mTvSsid.setText("");
        mTv5gTip.setVisibility(View.GONE);
    }

    /**
     * Same as the other-network link: opens the system Wi-Fi settings, and returning brings the
     * page back through onResume.
     */
    @Override
    public void useOtherWifi() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
