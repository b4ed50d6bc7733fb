/*
 * A config view that also shows a QR code bitmap and can be told to refresh it.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.Bitmap;

public interface IDeviceQRCodeConfigView extends IDeviceConfigView{

    void showQRCodeImage(Bitmap bitmap);

    void refreshQRCodeImage();
}
