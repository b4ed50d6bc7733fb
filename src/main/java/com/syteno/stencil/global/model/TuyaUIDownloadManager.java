package com.syteno.stencil.global.model;

import android.util.Log;

/**
 * Fetches a device's panel UI package after pairing. The panels are not part of this app, so it
 * only records what it was asked for.
 */
public class TuyaUIDownloadManager {
    private static final TuyaUIDownloadManager INSTANCE = new TuyaUIDownloadManager();

    public static TuyaUIDownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownloader(String ui, String uiType, String uiPhase, String devId, long meshId, int from) {
        Log.i("TuyaUIDownloadManager", "panel " + ui + " (" + uiType + "/" + uiPhase + ") for " + devId);
    }
}
