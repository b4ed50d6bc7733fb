/*
 * Event payload for the QR code page: a Bundle held as given, and getBundle returns that same
 * instance.
 */
package com.tuya.smart.tuyaconfig.base.event.model;

import android.os.Bundle;

public class QRCodePageEventModel {
    private final Bundle bundle;

    public QRCodePageEventModel(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
