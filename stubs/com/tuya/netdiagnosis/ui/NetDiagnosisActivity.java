package com.tuya.netdiagnosis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.NetDiagnosisHelper;

/** Stand-in for the network-diagnosis module's screen: shows what the last diagnosis found. */
public class NetDiagnosisActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView report = new TextView(this);
        report.setText(NetDiagnosisHelper.getReport());
        setContentView(report);
    }
}
