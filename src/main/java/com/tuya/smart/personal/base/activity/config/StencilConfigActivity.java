/*
 * Debug screen showing a single row with the style name of the current app configuration. The row
 * has no listener, so it does nothing when tapped.
 */
package com.tuya.smart.personal.base.activity.config;

import android.os.Bundle;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PlainListActivity;

import unnamed.AppConfigManager;

/** The app configuration's style (debug menu). */
public class StencilConfigActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_stencil_config);
        addRow(AppConfigManager.getInstance().getConfig().getStyleName(), null);
    }
}
