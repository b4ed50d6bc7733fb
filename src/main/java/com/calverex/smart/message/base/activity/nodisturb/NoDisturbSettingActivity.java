/*
 * Shows how many devices do-not-disturb covers and opens the device chooser. Each onResume fetches
 * the push settings again, stores the "dndDevIds" array in deviceIds and rewrites the row, so
 * returning from the chooser shows the new count. The row's click passes the latest deviceIds to
 * NodisturbDeviceActivity under the "extra_choose_day_mode" key.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.personal.PersonalCloud;

/**
 * Do-not-disturb settings: the devices it covers (all, or the ones saved in the cloud); the row
 * opens NodisturbDeviceActivity with the saved device ids.
 */
public class NoDisturbSettingActivity extends BaseActivity {
    private final Business business = new Business();
    /**
     * Empty until the first fetch succeeds, so a click before then passes an empty array.
     */
    private String[] deviceIds = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        setTitle(R.string.message_switch_dnd);
        setDisplayHomeAsUpEnabled();
        TextView row = findViewById(R.id.tv_message_row);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoDisturbSettingActivity.this, NodisturbDeviceActivity.class)
                        .putExtra("extra_choose_day_mode", deviceIds));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, not only on create; a failed fetch leaves the row text and
        // the previous ids as they were.
        business.asyncRequest(new ThingApiParams(PersonalCloud.PUSH_SETTING_GET, "1.0"), JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject settings, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject settings, String apiName) {
                JSONArray ids = settings.getJSONArray("dndDevIds");
                // An empty array gives the all-devices text; e.g. three ids give
                // message_dnd_devices formatted with 3.
                deviceIds = ids.toArray(new String[0]);
                ((TextView) findViewById(R.id.tv_message_row)).setText(deviceIds.length == 0
                        ? getString(R.string.message_dnd_all_devices) : getString(R.string.message_dnd_devices, deviceIds.length));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request helper when the screen closes.
        business.onDestroy();
    }
}
