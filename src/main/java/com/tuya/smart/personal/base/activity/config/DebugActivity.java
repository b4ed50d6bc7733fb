/*
 * Debug menu screen whose entries either call the debug presenter (language and online checks) or
 * open other screens (device info, account change, config). `init` sets up the toolbar, presenter
 * and title, then binds the entries to one shared click listener. Most entries are made visible
 * only when `GlobalConfig.DEBUG` is set. The listener dispatches on the clicked view's id.
 */
package com.tuya.smart.personal.base.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.DeviceInfoActivity;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.DebugPresenter;

public class DebugActivity extends BaseActivity {
    private static final String TAG = "DebugActivity";

    private TextView btnCheckLanguage;
    private TextView btnCheckOnline;
    private TextView btnDeviceInfo;
    private TextView btnAccountChange;
    private TextView btnNetWork;
    private DebugPresenter mDebugPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_debug);
        init();

    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void init() {
        initToolbar();
        // The presenter is created here so that `mDebugPresenter` is set before any click can
        // reach the listener, which dereferences it.
        initPresenter();
        initTitle();

        btnCheckLanguage = (TextView) findViewById(R.id.btn_check_language);
        btnCheckOnline = (TextView) findViewById(R.id.btn_check_online);
        btnDeviceInfo = (TextView) findViewById(R.id.device_info);
        btnAccountChange = (TextView) findViewById(R.id.stencil_account_change);
        btnNetWork = (TextView) findViewById(R.id.network_test);

        // `device_mode` and `stencil_config` are looked up inline and not kept in fields; every
        // entry gets the same `onClickListener` instance.
        findViewById(R.id.device_mode).setOnClickListener(onClickListener);

        btnCheckLanguage.setOnClickListener(onClickListener);
        btnCheckOnline.setOnClickListener(onClickListener);
        btnDeviceInfo.setOnClickListener(onClickListener);
        btnAccountChange.setOnClickListener(onClickListener);
        btnNetWork.setOnClickListener(onClickListener);
        findViewById(R.id.stencil_config).setOnClickListener(onClickListener);

        // With `GlobalConfig.DEBUG` set, six entries are forced visible; otherwise every entry
        // keeps the visibility from the layout. `network_test` is not in this list, so its
        // visibility always comes from the layout.
        if (GlobalConfig.DEBUG){
            setViewVisible(btnCheckLanguage);
            setViewVisible(btnCheckOnline);
            setViewVisible(btnDeviceInfo);
            setViewVisible(btnAccountChange);
            setViewVisible(findViewById(R.id.device_mode));
            setViewVisible(findViewById(R.id.stencil_config));
        }

    }

    private void initPresenter() {
        mDebugPresenter = new DebugPresenter(this);
    }


    /**
     * This is a field initializer, so the listener already exists when `init()` registers it from
     * `onCreate`. Ids with no matching branch fall through and do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_check_language) {
                mDebugPresenter.checkLanguage();
            } else if (id == R.id.btn_check_online) {
                mDebugPresenter.checkOnline();
            } else if (id == R.id.device_info) {
                // Device info and account change are opened with plain intents, while the config
                // screen goes through `ActivityUtils.gotoActivity` with the arguments 0 and false.
                Intent intent = new Intent(DebugActivity.this, DeviceInfoActivity.class);
                startActivity(intent);
            } else if (id == R.id.stencil_account_change) {
                Intent intent2 = new Intent(DebugActivity.this, AccountChangeActivity.class);
                startActivity(intent2);
            } else if (id == R.id.stencil_config) {
                ActivityUtils.gotoActivity(DebugActivity.this, StencilConfigActivity.class, 0, false);
            }
        }


    };
    private void initTitle() {
        setTitle("调试模式");
        setDisplayHomeAsUpEnabled();
    }
}
