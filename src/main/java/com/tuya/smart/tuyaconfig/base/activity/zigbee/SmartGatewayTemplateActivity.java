package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.os.Bundle;

import com.tuya.smart.mistbase.MistReactPageActivity;

import java.util.HashMap;

/**
 * The gateway page's template host: the template smart_gateway with the gateway of the extra
 * "devid" as the bizData "devId" that its controller (SmartGatewayController) reads.
 */
public class SmartGatewayTemplateActivity extends MistReactPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HashMap<String, Object> bizData = new HashMap<>();
        bizData.put("devId", getIntent().getStringExtra("devid"));
        getIntent().putExtra("_template_id_", "config_smart_gateway");
        getIntent().putExtra("_template_data_", bizData);
        super.onCreate(savedInstanceState);
    }
}
