/*
 * Camera-permission gate in front of the QR scanner. If permission is already held it forwards
 * straight to ScanActivity and finishes. Otherwise it shows the capture layout with a permission
 * tip and requests permission with code 13, then forwards on grant or reveals the tip on denial.
 * When the system reports a rationale should be shown, no request is made and the tip is visible
 * from the start.
 */
package com.tuya.smart.personal.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.CheckPermissionUtils;

import unnamed.StatusBarUtils;

/**
 *
 * 申请相机权限，获得后进入扫描界面。
 *
 */
public class ScanForCameraPermissionActivity extends BaseActivity {
    private static final String TAG = "ScanForCameraPermissionActivity";

    private View mVPermissionTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否显示权限提示
        boolean shouldShowTip = false;
        String permissions = Manifest.permission.CAMERA;
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions)) {
            //之前被拒绝过，显示提示
            shouldShowTip = true;
        } else {
            // True means permission is already held; 13 is the request code matched in
            // onRequestPermissionsResult.
            boolean hasPermission = CheckPermissionUtils.requestPermission(this, permissions, 13);
            //有权限就直接跳去扫描界面，没有就通过回调里面去判断权限
            if (hasPermission) {
                gotoScanActivity();
                return;
            }
        }

        // The layout is built only when not forwarding, because the early return above leaves a
        // finishing activity with no content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mVPermissionTip = findViewById(com.syteno.stencil.R.id.rl_permission_tip);
        if (!shouldShowTip) {
            mVPermissionTip.setVisibility(View.GONE);
        }


        String permissionFormat = getString(com.syteno.stencil.R.string.camera_permissions_access);

        // The app name plus a trailing space fills the placeholder in the permission message.
        String text = StatusBarUtils.formatText(permissionFormat, getString(R.string.app_name) + " ");

        ((TextView)findViewById(com.syteno.stencil.R.id.tv_camera_permission_3)).setText(text);

        setTitle(getString(com.syteno.stencil.R.string.ty_profile_scan));
        // The acknowledge button only closes this screen.
        findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void gotoScanActivity() {
        Intent intent = new Intent(ScanForCameraPermissionActivity.this, ScanActivity.class);
        // Passes the caller's source extra through unchanged; it is null when the caller set none.
        intent.putExtra("extra_source_from",getIntent().getStringExtra("extra_source_from"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 13:
                // An empty result array, as from a cancelled request, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    L.d(TAG, "EXTERNAL_CAMERA_REQ_CODE");
                    gotoScanActivity();
                    // Zero animations make the switch to the scanner appear instant.
                    overridePendingTransition(0, 0);
                } else {
                    // The tip view exists here because the layout was built in onCreate whenever a
                    // request was made.
                    mVPermissionTip.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
