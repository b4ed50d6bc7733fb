/*
 * Configuration screen for adding a child device under a gateway. It gives the shared config base
 * a DeviceGWChildConfigPresenter and passes that presenter the gateway id from the intent's
 * "devid" extra. Switching to another mode returns RESULT_CANCELED to the caller, and ending the
 * join flow only clears fragments without finishing the activity.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.DeviceGWChildConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class DeviceGWChildConfigActivity extends BaseDeviceConfigActivity {

    private final String TAG = "DeviceGWChildConfigActivity";
    private String mDevId;
    private DeviceGWChildConfigPresenter mPresenter;
    private View mBackgroundView;
    private View mRlMessageTip;
    private TextView mCancelTv;

    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initMenu() {

    }

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView iDeviceConfigView) {
        // Kept in mPresenter because onCreate later gives the device id to this same instance.
        mPresenter = new DeviceGWChildConfigPresenter(this, iDeviceConfigView);
        return mPresenter;
    }

    @Override
    public void finishActivity() {        //结束加网流程
        clearFragments();
    }


    @Override
    public void goToOtherModeByCamera() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mDevId = getIntent().getStringExtra("devid");
        // mPresenter is set only in getPresenter, so getPresenter must have run during
        // super.onCreate for this call to reach a presenter.
        mPresenter.setDevId(mDevId);
    }

    private void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);
        mRlMessageTip = findViewById(R.id.rl_message_tip);
    }

}
