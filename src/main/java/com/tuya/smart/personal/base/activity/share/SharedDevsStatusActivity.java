/*
 * Reads the share request from the extras, adds a "sharing" row for each device and starts one
 * addShare call per device, all at once. Each callback rewrites only its own row: to a success
 * text, or to the device name followed by the server's error message. Results can therefore arrive
 * in any order without landing on the wrong row. Pending requests are released in onDestroy.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PlainListActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;

import unnamed.ShareDeviceBusiness;

/**
 * Shares the devices of extra "SharedDeviceStatusBean" (JSON) with the account in
 * "intent_receivername", one row per device showing whether its share was made.
 */
public class SharedDevsStatusActivity extends PlainListActivity {
    private final ShareDeviceBusiness mBusiness = new ShareDeviceBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_share_status);
        SharedDeviceStatusBean bean = JSONObject.parseObject(getIntent().getStringExtra("SharedDeviceStatusBean"), SharedDeviceStatusBean.class);
        String receiver = getIntent().getStringExtra("intent_receivername");
        for (int i = 0; i < bean.getDevIds().size(); i++) {
            // Names and ids are matched by index. Without a name list, the id is shown instead;
            // for example, id "d1" with no names gives a row built from "d1".
            String name = bean.getDevNames() != null ? bean.getDevNames().get(i) : bean.getDevIds().get(i);
            final TextView row = addRow(getString(R.string.personal_share_sharing, name, receiver), null);
            // A final copy of the name, for use inside the callbacks.
            final String shown = name;
            mBusiness.addShare(bean.getDevIds().get(i), name, receiver, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                    row.setText(shown + ": " + response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                    row.setText(getString(R.string.personal_share_shared, shown, receiver));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
