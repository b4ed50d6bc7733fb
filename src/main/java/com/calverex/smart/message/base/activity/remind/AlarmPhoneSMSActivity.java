/*
 * Opened through start with a type string; onCreate picks the title from that type and shows the
 * shared plain layout with the up button.
 */
package com.calverex.smart.message.base.activity.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** Alarms by phone ("TAG_PHONE") or by SMS ("TAG_SMS"): a plain screen with its title. */
public class AlarmPhoneSMSActivity extends BaseActivity {
    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, AlarmPhoneSMSActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        // Only "TAG_SMS" gives the SMS title; "TAG_PHONE", any other value or a missing extra
        // (null) gives the phone title.
        setTitle("TAG_SMS".equals(getIntent().getStringExtra("type")) ? R.string.message_alarm_sms : R.string.message_alarm_phone);
        setDisplayHomeAsUpEnabled();
    }
}
