/*
 * Lets a view receive a forwarded Activity result as the request code, the result code and the
 * returned Intent.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.content.Intent;

public interface IOnResultView {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
