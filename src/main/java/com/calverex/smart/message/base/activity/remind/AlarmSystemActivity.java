/*
 * Opened through start, which needs only a Context and passes no extras, and shows the shared
 * plain layout under the system alarm title with the up button on.
 */
package com.calverex.smart.message.base.activity.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** The system's alarm settings: a plain screen with its title. */
public class AlarmSystemActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AlarmSystemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        setTitle(R.string.message_alarm_system);
        setDisplayHomeAsUpEnabled();
    }
}
