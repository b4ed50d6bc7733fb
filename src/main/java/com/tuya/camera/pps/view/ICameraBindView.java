/*
 * Extends IECBindView with a call that closes the screen with a result code and intent.
 */
package com.tuya.camera.pps.view;

import android.content.Intent;

public interface ICameraBindView extends IECBindView{
    void exit(int resultCode, Intent data);
}
