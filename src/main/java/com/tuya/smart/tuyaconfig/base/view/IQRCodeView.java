/*
 * A view that shows a QR code bitmap and can refresh it.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.Bitmap;

public interface IQRCodeView {
    void showQRCode(Bitmap bitmap);

    void refreshQRCode();
}
