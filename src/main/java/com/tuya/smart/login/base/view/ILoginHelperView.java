package com.tuya.smart.login.base.view;

import android.content.Intent;

/** A login page's controller: its screen hands it the results of the screens it opened. */
public interface ILoginHelperView {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
