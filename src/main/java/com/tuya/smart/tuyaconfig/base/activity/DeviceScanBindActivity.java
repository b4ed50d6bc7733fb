/*
 * Binds a device by a uuid. The scan button opens the page registered as "scan", and that page's
 * result is passed on to the presenter; updateUUid and updateConfirm let the presenter fill the
 * field and enable confirm. Confirm sends the uuid with the phone's time zone to be bound, and on
 * success gotoSucc returns the new device id to the caller and closes the page.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityHashMap;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceScanPresenter;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;

/**
 * Binds a GPRS device by the uuid that the scan page reads (a ScanGpsConfigEventModel): scan,
 * confirm, then it answers with 1012 and the new device's id.
 */
public class DeviceScanBindActivity extends BaseActivity implements IDeviceScanView, View.OnClickListener {
    private DeviceScanPresenter mPresenter;
    private TextView mTvUuid;
    private View mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_scan_bind);
        initToolbar();
        setTitle(R.string.ty_add_device_sort);
        setDisplayHomeAsUpEnabled();
        mTvUuid = (TextView) findViewById(R.id.tv_uuid);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // Confirm starts disabled; only updateConfirm enables it, once the uuid text is non-empty.
        mBtnConfirm.setEnabled(false);
        mPresenter = new DeviceScanPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_scan) {
            // The scan page class is looked up by key at run time rather than referenced directly.
            Intent intent = new Intent(this, ActivityHashMap.getInstance().getActivityClass("scan"));
            startActivityForResult(intent, DeviceScanPresenter.REQUEST_FROM);
        } else if (v.getId() == R.id.btn_confirm) {
            // Loading is shown before the bind request is sent.
            showLoading();
            mPresenter.deviceGprsBind(mTvUuid.getText().toString(), TyCommonUtil.getTimeZone());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void gotoSucc(String devId) {
        Intent data = new Intent();
        // The caller reads the new device id from this extra under the success result code.
        data.putExtra(AddDeviceUtils.EXTRA_DEVICE_ID, devId);
        setResult(AddDeviceUtils.RESULT_ADD_DEVICE_SUCCESS, data);
        finish();
    }

    @Override
    public void updateUUid(String uuid) {
        mTvUuid.setText(uuid);
    }

    @Override
    public void updateConfirm() {
        // length() counts the characters shown, so an empty uuid keeps confirm disabled.
        mBtnConfirm.setEnabled(mTvUuid.length() > 0);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "DeviceScanBindActivity";
    }
}
