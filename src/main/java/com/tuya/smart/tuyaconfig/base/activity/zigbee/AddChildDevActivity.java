/*
 * Shows a vertical list of device types that a presenter fetches for the "capability" passed in
 * the intent. On a tap it stores the chosen item's display data as JSON in preferences and opens
 * the gateway child-config screen for the intent's "devid". The presenter calls updateList, which
 * refreshes the adapter and copies the same items into deviceList, so tap positions map to the
 * same beans. The activity finishes when the child-config screen returns under request 911, or
 * when a page-close event arrives on the SDK event bus, which it joins in onCreate and leaves in
 * onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayChildAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.SpacesItemDecoration;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.AddChildDevPresenter;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddChildDevActivity extends BaseActivity implements IAddChild.IAddChildDevView, PageCloseEvent {

    private RecyclerView mRecyclerView;
    private GatewayChildAdapter mAdapter;
    /**
     * Kept in step with the adapter's data by updateList, and childDevConfig reads the tapped item
     * from here by position.
     */
    private List<DeviceTypeBean> deviceList = new ArrayList<>();
    private AddChildDevPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_add_child_dev);
        initTitle();
        initView();
        // initView must run before this, because it creates mAdapter and updateList writes to it.
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        // Defaults to 0 when the intent carries no "capability" extra.
        int capability = getIntent().getIntExtra("capability", 0);
        mPresenter = new AddChildDevPresenter(this, this);
        mPresenter.queryList(capability);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_device_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mAdapter = new GatewayChildAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GatewayChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                childDevConfig(postion);
            }
        });
        deviceList.addAll(Collections.EMPTY_LIST);
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.add_child_dev);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "AddChildDevActivity";
    }

    /**
     * The preference is written before the "devid" check, so it is stored even when no screen is
     * launched.
     */
    public void childDevConfig(int position) {
        if (deviceList == null || deviceList.get(position) == null) {
            return;
        }
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(deviceList.get(position).getDisplay()));
        final Intent intent;
        // 跳转到zigbee子设备配置
        String devId = getIntent().getStringExtra("devid");
        // A screen is launched only when the caller supplied a non-empty "devid", and otherwise
        // the tap does nothing more.
        if (!TextUtils.isEmpty(devId)) {
            intent = new Intent(this, DeviceGWChildConfigActivity.class);
            intent.putExtra("devid", getIntent().getStringExtra("devid"));
            // Request code 911 is matched in onActivityResult, which closes this screen whatever
            // result comes back.
            startActivityForResult(intent, 911);
        } else {
            return;
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops sending page-close events to
        // this destroyed activity.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateList(List<DeviceTypeBean> list) {
        // The adapter and deviceList get the same items, which keeps a tapped position a valid
        // index into deviceList.
        mAdapter.updateData(list);
        deviceList.clear();
        deviceList.addAll(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 911) {
            finish();
        }
    }
}
