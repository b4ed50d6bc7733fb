/*
 * Settings screen with two rows, each handing a route name to the URL router. The gesture-lock row
 * picks its route when tapped, and the About row always opens "about".
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.personal.R;

import unnamed.GesturePasswordManager;

/** Settings: the gesture lock (set one, or change the one set) and About. */
public class SettingActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_setting);
        addRow(getString(R.string.personal_gesture_password), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is checked at tap time, not at creation. After a lock is set and the user
                // comes back here, the next tap goes to "change_gesture" instead of
                // "gesture_guide".
                String route = GesturePasswordManager.isGesturePasswordSet() ? "change_gesture" : "gesture_guide";
                UrlRouter.execute(UrlRouter.makeBuilder(SettingActivity.this, route));
            }
        });
        addRow(getString(R.string.personal_about), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(SettingActivity.this, "about"));
            }
        });
    }
}
