package com.tuya.smart.camera.camerasdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.camerasdk.util.Constants;

/** Stand-in for the camera SDK's headset receiver: sound goes back to the speaker when a headset leaves. */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 0) {
            Constants.changeToSpeaker(context);
        }
    }
}
