/*
 * Hosts a React Native camera panel for one device. onCreate reads the device id, UI path and
 * debug flag from the launching intent, loads the icon font and builds the presenter, then hands
 * over to the base activity, which uses getPackages, getJSBundleFile and getLaunchOptions to start
 * React. The camera package built in getPackages then receives configuration, pause, resume,
 * destroy and device-rename events forwarded from this activity. Between each onResume and the
 * next onPause, a headset receiver is registered and the screen is kept awake.
 */
package com.tuya.smart.camera.reactnative.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.views.text.ReactFontManager;
import com.horcrux.svg.SvgPackage;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.broadcast.HeadsetPlugReceiver;
import com.tuya.smart.camera.reactnative.camera.panel.TYRCTCameraReactPackage;
import com.tuya.smart.camera.reactnative.presenter.TYRCTCameraPresnter;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.BaseReactActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.TYRCTFileUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.DomainWhiteListBusiness;
import unnamed.PanelExtraReactPackage;
import unnamed.SharedPreferencesUtil;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

public class TYRCTSmartCameraPanelActivity extends BaseReactActivity {
    /**
     * Request code matched in onRequestPermissionsResult, where a denial shows the storage toast;
     * EXTERNAL_AUDIO_REQ_CODE does the same for recording.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;

    private static final String TAG = "TYRCTSmartPanelActivity";

    private String mDeviceId;
    private String mUiPath;
    private boolean isDebug;

    /**
     * Set only in getPackages and null until then, so every lifecycle forwarder below checks it
     * for null first.
     */
    private TYRCTCameraReactPackage mTYRCTPanelReactPackage;

    private static final String FONT_FAMILY_NAME = "iconfont";
    /**
     * registerHeadSetPlugListener replaces this with a fresh instance on each resume, and onPause
     * unregisters whichever instance it holds at that moment.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private TYRCTCameraPresnter mPresenter;

    @Override
    protected String getMainComponentName() {
        return "TYRCTApp";
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        return mPresenter.getLaunchOptions();
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        // Developer support comes from a stored preference, so it can be switched without a new
        // intent; it defaults to false when the key was never written.
        return PreferencesUtil.getBoolean("tyrct_is_rn_debug", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code that came back with RESULT_OK are handled here; any
        // other result only reaches super.
        if (requestCode == 1092 && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                return;
            }

            // The exit flag wins. A title change is forwarded to the React package only when no
            // exit was asked for and the title is non-empty.
            boolean needExit = data.getBooleanExtra("extra_result_need_exit", false);
            if (needExit) {
                finish();
            } else {
                String result_name = data.getStringExtra("extra_result_change_title");
                if (!TextUtils.isEmpty(result_name)) {
                    mTYRCTPanelReactPackage.devInfoChanged(result_name);
                }
            }
        }
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The device is looked up again because initParams only calls finish and does not stop
        // creation. If the device is missing, this returns null instead of a package list.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        if (deviceBean == null) {
            finish();
            return null;
        }
        // The package is kept in a field so later lifecycle calls and onActivityResult can reach
        // it.
        mTYRCTPanelReactPackage = new TYRCTCameraReactPackage(this, mDeviceId);
        return Arrays.asList(
                new MainReactPackage(),
                mTYRCTPanelReactPackage,
                new PanelExtraReactPackage(),
                new SvgPackage());
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        // A null or empty UI path falls back to the base bundle; otherwise the bundle path is
        // resolved from the UI path through TYRCTFileUtil.
        return TextUtils.isEmpty(mUiPath) ? super.getJSBundleFile() :
                TYRCTFileUtil.RNUIMainPath(mUiPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParams must run first, because the mDeviceId it sets is passed to the presenter and
        // read later by getPackages.
        initParams();

        initFonts();
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"));

        // getLaunchOptions reads mPresenter, so the presenter is created before super.onCreate
        // starts the base activity.
        mPresenter = new TYRCTCameraPresnter(this, mDeviceId);
        super.onCreate(savedInstanceState);
        CameraConstant.attachActivity(this);
        requestWhiteList();
        // This instance is not registered; onResume replaces it with a newly registered one.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        if (mTYRCTPanelReactPackage != null) {
            // Rotation and other configuration changes are passed on to the React package, if it
            // has been built.
            mTYRCTPanelReactPackage.onConfigurationChanged(newConfig);
        }

    }

    /**
     * Fetches the domain whitelist and caches it under the key "domainWhiteList" in the
     * "whiteList" preferences. A failed request is ignored, so the previously cached list stays in
     * place.
     */
    private void requestWhiteList() {
        DomainWhiteListBusiness browserBusiness = new DomainWhiteListBusiness();
        browserBusiness.request(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // Only a present and non-empty list is written. The put happens when nothing is
                // stored yet or when the stored value differs, so after any such response the
                // cache holds exactly the latest list.
                if (jsonObject.containsKey("domainWhiteList")) {
                    String domainWhiteList = jsonObject.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(domainWhiteList)) {
                        SharedPreferencesUtil sharedUtil = new SharedPreferencesUtil(getApplicationContext(), "whiteList");
                        String defaultValue = sharedUtil.get("domainWhiteList", null);
                        if (defaultValue == null) {
                            //没有白名单，将新的list保存
                            sharedUtil.put("domainWhiteList", domainWhiteList);
                        } else {
                            if (!defaultValue.equals(domainWhiteList)) {
                                //list发生了变化，重新保存
                                sharedUtil.put("domainWhiteList", domainWhiteList);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag lasts only while the activity is in the foreground, matching the
        // addFlags call in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onPause();
        }
        if (mHeadsetPlugReceiver != null) {
            // This pairs with the registration in onResume, so the receiver only hears broadcasts
            // while the activity is resumed.
            unregisterReceiver(mHeadsetPlugReceiver);
        }
    }

    /**
     * Each call creates a new receiver that listens for both wired headset plug events and
     * Bluetooth headset connection-state changes.
     */
    private void registerHeadSetPlugListener() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadSetPlugListener();
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onResume();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initParams() {
        mDeviceId = getIntent().getStringExtra("devId");
        mUiPath = getIntent().getStringExtra("uiPath");
        isDebug = getIntent().getBooleanExtra("debug", false);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        // A missing id or an id the SDK does not know shows a system-error toast and finishes.
        // Execution still returns to onCreate.
        if (TextUtils.isEmpty(mDeviceId) || deviceBean == null) {
            ToastUtils.showToast(this, R.string.system_error);
            finish();
        }

    }

    private void initFonts() {
        try {
            // Reads the font from the path TYRCTFileUtil provides and registers it for React text
            // under the "iconfont" family in normal style.
            Typeface typeface = Typeface.createFromFile(TYRCTFileUtil.getFontsFileName());
            ReactFontManager.getInstance().setTypeface(FONT_FAMILY_NAME, Typeface.NORMAL, typeface);
        } catch (RuntimeException e) {
            // 字体文件被删或有问题时会导致异常，删除该文件
            TYRCTFileUtil.deleteFontsFile();
        }
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "cameraPanelActivity onDestroy");

        // On API 27 (O_MR1) and above, the orientation request is reset to sensor portrait before
        // teardown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The React package and the presenter are released before super.onDestroy, and the
        // activity is detached from CameraConstant only after it.
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onDestroy();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        super.onDestroy();
        CameraConstant.detachActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Granting does nothing here; only a denial shows a toast. An empty grantResults array, as
        // from a cancelled request, is treated as a denial.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtils.showToast(this, getString(com.tuya.smart.camera.R.string.pps_not_storage));
                }
                break;
            case EXTERNAL_AUDIO_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtils.showToast(this, getString(com.tuya.smart.camera.R.string.pps_not_recording));
                }
                break;
            default:
                break;
        }
    }
}
