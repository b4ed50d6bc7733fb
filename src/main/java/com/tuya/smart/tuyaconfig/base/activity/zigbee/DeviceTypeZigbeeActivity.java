/*
 * Lists zigbee device types and gateway types in two list views inside a scroll view, filled when
 * the presenter delivers the type list to updateTypeList. Tapping a gateway starts the gateway
 * connect flow. Tapping a zigbee device stores its display data as JSON in preferences, then
 * either picks a gateway when the presenter reports an active one, or prompts to set up the
 * gateway type kept in gatewayTypeBean. Results from the launched screens decide whether to report
 * the added device and close, and a page-close event on the SDK bus also closes the screen.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.DeviceTypeZigbeePresenter;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;
import com.tuya.smart.tuyaconfig.base.utils.ListViewUtils;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.tuya.smart.tuyaconfig.base.widget.NoConflictListView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeZigbeeActivity extends BaseActivity implements IDeviceTypeView, PageCloseEvent {
    private final static String TAG = "DeviceTypeZigbeeActivity";

    private DeviceTypeZigbeePresenter mPresenter;

    private NoConflictListView mZigbeeListView;
    private DevTypeAdapter mZigbeeAdapter;
    /**
     * The first gateway entry from the latest list, used when prompting to configure a gateway. It
     * stays null until a list with at least one gateway arrives.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;
    private ScrollView mScrollView;

    private NoConflictListView mGatewayListView;
    private DevTypeAdapter mGatewayAdapter;

    /**
     * Used to delay the scroll reset until a later turn of the main thread's message loop.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_type_zigbee);
        initTitle();
        initView();
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new DeviceTypeZigbeePresenter(this, this);
        mPresenter.requestTypeList();
    }

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mGatewayListView = (NoConflictListView) findViewById(R.id.gateway_config_rl);
        mGatewayAdapter = new DevTypeAdapter(this);
        mGatewayListView.setAdapter(mGatewayAdapter);
        mGatewayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceTypeBeanWrapper deviceTypeBeanWrapper = (DeviceTypeBeanWrapper) mGatewayAdapter.getItem(position);
                // A null item is ignored.
                if (deviceTypeBeanWrapper != null) {
                    mPresenter.gotoConnectGatewayActivity(DeviceTypeZigbeeActivity.this, deviceTypeBeanWrapper);
                }
            }
        });

        mZigbeeListView = (NoConflictListView) findViewById(R.id.rv_device_type);
        mZigbeeAdapter = new DevTypeAdapter(this);
        mZigbeeListView.setAdapter(mZigbeeAdapter);
        mZigbeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preference is written before the branch, so it is set whether a gateway is
                // then chosen or gateway setup is suggested.
                PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(((DeviceTypeBeanWrapper) mZigbeeAdapter.getItem(position)).getTypeBean().getDisplay()));
                if (mPresenter.isHasActivedGateview()) {
                    mPresenter.gotoDeviceGatewayChooseActivity(DeviceTypeZigbeeActivity.this);
                } else {
                    // Passes the stored gateway type, which is null if updateTypeList has not yet
                    // received one.
                    mPresenter.remindToConfigGateway(DeviceTypeZigbeeActivity.this, gatewayTypeBean);
                }

            }
        });
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.zigbee_dev));
        setDisplayHomeAsUpEnabled();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 911 closes the screen on result 1012, 1013 or 1014, and reports success through
        // addDeviceSuccDone or addDeviceSuccShare for the first two. Request 912 closes only on
        // 1012 and reports the id from the "extra_device_id" extra. Any other code leaves the
        // screen open.
        switch (requestCode) {
            case 911:
                switch (resultCode) {
                    case 1012:
                        AddDeviceUtils.addDeviceSuccDone(DeviceTypeZigbeeActivity.this, getIntent(), data);
                        finish();
                        break;
                    case 1013:
                        AddDeviceUtils.addDeviceSuccShare(getIntent(), DeviceTypeZigbeeActivity.this);
                        finish();
                        break;
                    case 1014:
                        finish();
                        break;
                }
                break;
            case 912:
                if (resultCode == 1012) {
                    AddDeviceUtils.addDeviceSuccDone(getIntent(), data.getStringExtra("extra_device_id"));
                    finish();
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> deviceTypeList) {
        // Items are split by capability: 4096 goes to the zigbee list, 4097 goes to the gateway
        // list, and any other value is dropped. For example, capabilities [4096, 4097, 4096, 5]
        // give two zigbee items and one gateway item.
        List<DeviceTypeBeanWrapper> mZigbeedata = new ArrayList<>();
        List<DeviceTypeBeanWrapper> mGatewaydata = new ArrayList<>();
        for (DeviceTypeBeanWrapper typeBean : deviceTypeList) {
            if (typeBean.getTypeBean().getCapability() == 4096) {
                mZigbeedata.add(typeBean);
            } else if (typeBean.getTypeBean().getCapability() == 4097) {
                mGatewaydata.add(typeBean);
            }
        }
        // With no gateway entry the method returns before touching either adapter, so zigbee items
        // are not shown either.
        if (mGatewaydata == null || mGatewaydata.size() == 0) {
            return;
        }
        // Wraps the first gateway's bean in a new wrapper instead of reusing the listed one.
        gatewayTypeBean = new DeviceTypeBeanWrapper(mGatewaydata.get(0).getTypeBean());

        mZigbeeAdapter.setData(mZigbeedata);
        mGatewayAdapter.setData(mGatewaydata);

        // Heights are recomputed from the new rows, so both lists show every item inside the outer
        // ScrollView.
        ListViewUtils.setListViewHeightBasedOnChildren(getApplicationContext(), mZigbeeListView, false);
        ListViewUtils.setListViewHeightBasedOnChildren(getApplicationContext(), mGatewayListView, false);

        // Posted, not run at once, so the return to the top happens after the current work on the
        // main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // The presenter is told the screen is gone after the bus registration is dropped.
        mPresenter.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

}
