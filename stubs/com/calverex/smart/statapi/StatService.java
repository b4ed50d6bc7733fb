package com.calverex.smart.statapi;

import android.util.Log;

import com.calverex.smart.api.service.MicroService;

/** Stand-in for the SDK's statistics service: logs the events it would send (tag "StatService"). */
public class StatService extends MicroService {
    public void logEvent(String eventId) {
        Log.i("StatService", eventId);
    }
}
