/*
 * Failure page for quick (EZ) pairing. Its retry target and button text depend on two flags: a
 * resource flag saying whether AP mode is supported and a stored preference marking a camera
 * pairing.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.PreferencesUtil;

/**
 * 快速配网添加失败
 */

public class BindDeviceEZFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceAPFailureFragment";
    private boolean mIsSupportAp;
    private boolean mCameraConfig;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Defaults to false when the preference was never written.
        mCameraConfig = PreferencesUtil.getBoolean(DeviceEzConfigActivity.CAMERA_CONFIG,false);
        if (null == view) {
            return null;
        }

        mIsSupportAp = container.getResources().getBoolean(R.bool.is_ap_mode_support);

        // AP unsupported: the help link is hidden. AP supported and not a camera pairing: the
        // retry text suggests AP mode. AP supported and a camera pairing: the default text stays.
        if (!mIsSupportAp) {
            BaseActivity.setViewGone(view.findViewById(R.id.tv_add_device_help));
        } else if(!mCameraConfig){
            // tvTryAdd is already bound here because super.onCreateView ran initView.
            tvTryAdd.setText(R.string.ty_ez_status_failed_try_ap_mode);
        }
        return view;
    }

    @Override
    protected void tryConfigDev() {
        // For example, AP supported with no camera flag sends 6. AP unsupported, or a camera
        // pairing, sends 5.
        if (mIsSupportAp && !mCameraConfig) {
            EventSender.sendDevConfigChangePage(6);
        } else {
            EventSender.sendDevConfigChangePage(5);
        }
    }
}
