package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.syteno.stencil.app.Wgine;
import com.tuya.smart.personal.R;

/** The environment the app talks to: its app key and its web host. */
public class ENVActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_env);
        addRow(Wgine.appId, null);
        addRow(getString(R.string.personal_web_host), null);
    }
}
