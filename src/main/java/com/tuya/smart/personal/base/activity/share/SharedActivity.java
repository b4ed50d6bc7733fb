/*
 * Lists every share returned by ShareDeviceBusiness as "device name → receiver". Tapping a row
 * routes to "dev_share_edit" with that share's device id. The list is fetched in onResume rather
 * than onCreate, so it is rebuilt each time the screen returns to the foreground, for example
 * after a share is removed on the edit screen.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PlainListActivity;

import unnamed.ShareDeviceBusiness;

/** The devices the user shares: each with the account it is shared with; a tap edits that share. */
public class SharedActivity extends PlainListActivity {
    private final ShareDeviceBusiness mBusiness = new ShareDeviceBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_share);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBusiness.getShareList(new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse response, JSONArray list, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONArray list, String apiName) {
                // Clearing first keeps each resume from appending a second set of rows. A failed
                // fetch leaves the previous rows on screen.
                mRows.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Final so that each click listener captures this entry.
                    final JSONObject share = list.getJSONObject(i);
                    addRow(share.getString("name") + " → " + share.getString("receiver"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.execute(UrlRouter.makeBuilder(SharedActivity.this, "dev_share_edit")
                                    .putString("devId", share.getString("devId")));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
