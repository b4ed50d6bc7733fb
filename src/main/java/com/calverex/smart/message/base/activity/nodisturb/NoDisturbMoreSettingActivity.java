package com.calverex.smart.message.base.activity.nodisturb;

import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** The notification settings' more settings: a plain screen with its title. */
public class NoDisturbMoreSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        setTitle(R.string.message_more_setting);
        setDisplayHomeAsUpEnabled();
    }
}
