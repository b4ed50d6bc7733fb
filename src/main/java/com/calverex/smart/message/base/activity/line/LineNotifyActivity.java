package com.calverex.smart.message.base.activity.line;

import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** The notification settings' LINE notify: a plain screen with its title. */
public class LineNotifyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        setTitle(R.string.message_line_notify);
        setDisplayHomeAsUpEnabled();
    }
}
