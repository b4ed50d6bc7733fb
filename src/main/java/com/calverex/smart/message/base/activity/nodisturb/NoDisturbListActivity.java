/*
 * Turns the shared plain layout's row into the list's single entry, titled like the screen;
 * tapping it starts NoDisturbSettingActivity with no extras.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** The do-not-disturb list: its one entry opens the do-not-disturb settings. */
public class NoDisturbListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_plain);
        setTitle(R.string.message_switch_dnd);
        setDisplayHomeAsUpEnabled();
        TextView row = findViewById(R.id.tv_message_row);
        // Screens that use this layout for a title only leave the row alone; here it is shown and
        // given text.
        row.setVisibility(View.VISIBLE);
        row.setText(R.string.message_switch_dnd);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoDisturbListActivity.this, NoDisturbSettingActivity.class));
            }
        });
    }
}
