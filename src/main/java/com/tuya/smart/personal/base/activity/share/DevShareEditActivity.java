/*
 * Lists shares fetched from ShareDeviceBusiness and lets each one be removed. load fetches the
 * whole share list and keeps the entries whose device id equals extra "devId" or whose receiver
 * equals extra "receiver", so either extra alone selects the rows. remove deletes one share by its
 * device id and then calls load again, so the rows are rebuilt from the server after each removal.
 * The business object is released in onDestroy.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PlainListActivity;

import unnamed.ShareDeviceBusiness;
import unnamed.ToastUtils;

/**
 * The shares of the device in extra "devId" (or, for a member, of every device shared with the
 * account in extra "receiver"): each row removes its share.
 */
public class DevShareEditActivity extends PlainListActivity {
    /**
     * Shared by load and remove, and released in onDestroy.
     */
    protected final ShareDeviceBusiness mBusiness = new ShareDeviceBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_share);
        load();
    }

    private void load() {
        final String devId = getIntent().getStringExtra("devId");
        final String receiver = getIntent().getStringExtra("receiver");
        mBusiness.getShareList(new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse response, JSONArray list, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONArray list, String apiName) {
                // Cleared first so a reload after a removal does not add a second copy of the
                // rows. A failed fetch leaves the old rows in place.
                mRows.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    final JSONObject share = list.getJSONObject(i);
                    // A missing extra is null, and no fetched string equals null. So when only
                    // "devId" is given, the receiver test matches nothing.
                    if (share.getString("devId").equals(devId) || share.getString("receiver").equals(receiver)) {
                        addRow(getString(R.string.personal_share_remove, share.getString("name"), share.getString("receiver")), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remove(share.getString("devId"));
                            }
                        });
                    }
                }
            }
        });
    }

    private void remove(String devId) {
        mBusiness.removeShare(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                ToastUtils.showToast(DevShareEditActivity.this, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                load();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
