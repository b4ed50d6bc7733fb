/*
 * Lists the gateways found on the LAN and binds the one the user activates. initPresenter builds
 * the presenter and the list, seeds the list with one row for the gateway id from the "devid"
 * extra, and registers for scan events; each ZigbeeGatewayListModel event replaces the whole list.
 * Activating a row sends its id and the "token" extra to the presenter. showFragment and
 * clearFragments keep mFragments and the fragment manager in step, one fragment at a time.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.ZigbeeGatewayAdapter;
import com.tuya.smart.tuyaconfig.base.event.ScanZigbeeGWEvent;
import com.tuya.smart.tuyaconfig.base.event.model.ZigbeeGatewayListModel;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.ZigbeeGatewayListPresenter;
import com.tuya.smart.tuyaconfig.base.view.IZigbeeConfigView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * The gateways found on the LAN (extras "token" and "devid": the first one found; the rest come
 * with the scan's list event). Connecting one binds it with the token.
 */
public class ZigbeeGatewayListActivity extends BaseConfigActivity implements IZigbeeConfigView, ScanZigbeeGWEvent {
    private ZigbeeGatewayAdapter mAdapter;

    @Override
    public void initPresenter() {
        initToolbar();
        setTitle(R.string.ty_zigbee_gateway_scan);
        mPresenter = new ZigbeeGatewayListPresenter(this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_gateway);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ZigbeeGatewayAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The seed row carries only an id; its other fields stay unset until a scan event replaces
        // the list.
        HgwBean first = new HgwBean();
        first.setGwId(getIntent().getStringExtra("devid"));
        mAdapter.updateData(Collections.singletonList(first));
        mAdapter.setOnActivateClickListener(new GatewayAdapter.OnActivateClickListener() {
            @Override
            public void onActivateClick(HgwBean bean) {
                mPresenter.config(bean.getGwId(), getIntent().getStringExtra("token"));
            }
        });
        // Registered last, after the adapter exists, so an event that arrives at once has a list
        // to fill.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEvent(ZigbeeGatewayListModel model) {
        // Replaces every row, including the seeded one.
        mAdapter.updateData(model.getList());
    }

    @Override
    public void showFragment(Fragment fragment) {
        clearFragments();
        // The cast throws if the fragment passed in is not a BaseFragment.
        BaseFragment baseFragment = (BaseFragment) fragment;
        mFragments.put(baseFragment.toString(), baseFragment);
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void clearFragments() {
        FragmentManager manager = getSupportFragmentManager();
        Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = manager.findFragmentByTag(iterator.next().getKey());
            if (fragment != null && !fragment.isDetached()) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // Removing through the iterator avoids a ConcurrentModificationException; the entry is
            // dropped even when no fragment has that tag.
            iterator.remove();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the presenter is released, so no later event reaches this page.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ZigbeeGatewayListActivity";
    }
}
