package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import java.io.File;

/** Stand-in for the camera SDK's audio route and media-scan helpers. */
public class Constants {
    public static void changeToSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /** Tells the phone's gallery about a new file. */
    public static void sendBroadCastToPhone(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
