/*
 * A static QR-code help page: onCreate shows its layout under the shared help title with an up
 * button, and nothing else happens here.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** How to pair by QR code. */
public class QCConfigHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_qc_help);
        initToolbar();
        setTitle(R.string.ty_ez_help);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "QCConfigHelpActivity";
    }
}
