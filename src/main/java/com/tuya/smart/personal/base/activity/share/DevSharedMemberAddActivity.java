/*
 * Form screen for sharing one device. On submit it packs the typed account, plus the device id and
 * name from the extras, into a SharedDeviceStatusBean. It passes the bean as JSON, with the
 * account as a separate extra, to SharedDevsStatusActivity. It then finishes itself, so going back
 * from the status screen does not return to the form.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;

import java.util.Collections;

/**
 * Shares the device in extras "devId"/"devName" with the account the user types: the share
 * status screen makes the share and shows how it went.
 */
public class DevSharedMemberAddActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_share_add);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.personal_share);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedDeviceStatusBean bean = new SharedDeviceStatusBean();
                // Whitespace around the typed account is trimmed, and an empty field is passed on
                // as an empty name.
                bean.setReceiverName(((EditText) findViewById(R.id.et_account)).getText().toString().trim());
                // Single-element lists keep the id and the name at the same index, which
                // SharedDevsStatusActivity relies on.
                bean.setDevIds(Collections.singletonList(getIntent().getStringExtra("devId")));
                bean.setDevNames(Collections.singletonList(getIntent().getStringExtra("devName")));
                startActivity(new Intent(DevSharedMemberAddActivity.this, SharedDevsStatusActivity.class)
                        .putExtra("intent_receivername", bean.getReceiverName())
                        .putExtra("SharedDeviceStatusBean", JSONObject.toJSONString(bean)));
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
