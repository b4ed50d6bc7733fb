/*
 * Reads the signed-in user from the SDK once, in onCreate, and shows three rows. With no user the
 * list stays empty.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;

/** The signed-in user: nickname, phone and e-mail. */
public class PersonalInfoActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_info);
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            // The nickname falls back to the username. A missing phone or e-mail shows an empty
            // row, so the three rows keep a fixed order.
            addRow(user.getNickName() != null ? user.getNickName() : user.getUsername(), null);
            addRow(user.getMobile() != null ? user.getMobile() : "", null);
            addRow(user.getEmail() != null ? user.getEmail() : "", null);
        }
    }
}
