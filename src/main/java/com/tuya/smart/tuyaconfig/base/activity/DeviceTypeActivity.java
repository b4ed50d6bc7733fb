/*
 * Screen for picking a device type (选择设备类型). DeviceTypePresenter loads the type list and sends it
 * back through updateTypeList, which fills the adapter. Tapping a row passes that wrapper to
 * DeviceTypePresenter.gotoTipActivity. A mesh header is added above the list when
 * MeshHeadViewManager supplies one. The page registers on the SDK event bus in onCreate and
 * unregisters in onDestroy, and it closes when a PageCloseEventModel arrives. It also closes on
 * certain result codes returned from the add-device flow.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypePresenter;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;
import com.tuya.smart.tuyaconfig.base.utils.ListViewUtils;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.tuya.smart.tuyaconfig.base.widget.MeshHeadViewManager;
import com.tuya.smart.tuyaconfig.base.widget.NoConflictListView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.extra.ScanExtra;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

import unnamed.ToastUtils;

/**
 * 选择设备类型
 */
public class DeviceTypeActivity extends BaseActivity implements IDeviceTypeView, PageCloseEvent {

    private static final String TAG = "DeviceTypeActivity";
    /**
     * onActivityResult handles this code and also 912.
     */
    private static final int REQUEST_ADD_DEVICE = 911;
    private DevTypeAdapter mAdapter;
    private NoConflictListView mListView;
    private ScrollView mScrollView;
    /**
     * Created when the activity is constructed, so posted Runnables run on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private DeviceTypePresenter mPresenter;

    private MeshHeadViewManager mMeshHeadViewManager;
    private View mMeshHeadView;
    RelativeLayout rlMeshContain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.config_activity_gw_device_type);

        initTitle();

        initView();

        initPresenter();

        // Must stay paired with the unregister in onDestroy, or events keep reaching a destroyed
        // page.
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new DeviceTypePresenter(this, this);
        // The result comes back asynchronously through updateTypeList.
        mPresenter.requestTypeList();
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_add_device_sort));
        setDisplayHomeAsUpEnabled();
        int menuRes = R.menu.config_toolbar_dev_type;
        // A white title bar gets the alternate menu resource.
        if (mTitleBarColor == Color.WHITE) {
            menuRes = R.menu.config_toolbar_dev_type_white;
        }

        setMenu(menuRes, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item opens the scanner with the argument "4".
                ScanExtra.gotoScanActivity(DeviceTypeActivity.this,"4");
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 911, result 1012 completes the add, 1013 goes to sharing, 1014 just closes, and any
        // other code leaves the page open. For 912, only 1012 is handled, and data is
        // dereferenced, so a null intent would throw.
        switch (requestCode) {
            case REQUEST_ADD_DEVICE:
                switch (resultCode) {
                    case 1012:
                        AddDeviceUtils.addDeviceSuccDone(this, getIntent(), data);
                        finish();
                        break;
                    case 1013:
                        AddDeviceUtils.addDeviceSuccShare(getIntent(), this);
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

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mListView = (NoConflictListView) findViewById(R.id.rv_device_type);
        mAdapter = new DevTypeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceTypeBeanWrapper wrapper = (DeviceTypeBeanWrapper) mAdapter.getItem(position);
                // The row position indexes the adapter directly, so the adapter must hold the same
                // data the list shows.
                DeviceTypePresenter.gotoTipActivity(DeviceTypeActivity.this, wrapper);
            }

        });


        mMeshHeadViewManager = new MeshHeadViewManager(this);
        LayoutInflater infalter = getLayoutInflater();
        rlMeshContain = (RelativeLayout) findViewById(R.id.rl_mesh_contain);
        mMeshHeadView = mMeshHeadViewManager.getView(infalter, rlMeshContain, false);
        // A null view means no mesh section is shown.
        if (mMeshHeadView != null) {
            rlMeshContain.addView(mMeshHeadView);
        }
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> beanList) {
        mAdapter.setData(beanList);
        // The list sits inside a ScrollView, so its height is set from its children to show every
        // row. The scroll to the top is posted so it runs after this layout change.
        ListViewUtils.setListViewHeightBasedOnChildren(getApplicationContext(), mListView, false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through ActivityUtils with 4 instead of the default back behavior.
        ActivityUtils.back(this, 4);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // Relies on onCreate having created the presenter and mesh manager; both are used here
        // without null checks.
        mPresenter.onDestroy();
        mMeshHeadViewManager.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }
}
