/*
 * Keeps one CameraPlayer per device id in a single shared instance, so callers that connect and
 * later disconnect a device reach the same player. getCameraPlayer creates and stores a player on
 * first request for an id; disconnectIPC disconnects it and drops it from the map, after which the
 * id gets a fresh player.
 */
package com.tuya.camera.pps.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;

import java.util.HashMap;
import java.util.Map;

public class ZZCameraPlayerManager {
    private Map<String, CameraPlayer> mCameraPlayerMap = new HashMap<>();

    private static ZZCameraPlayerManager sZZCameraPlayerManager = null;

    private ZZCameraPlayerManager() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; there is no
     * synchronization around the check.
     */
    public static ZZCameraPlayerManager getInstance(){
        if(sZZCameraPlayerManager == null){
            sZZCameraPlayerManager = new ZZCameraPlayerManager();
        }
        return sZZCameraPlayerManager;
    }

    public CameraPlayer getCameraPlayer(String devId){
        CameraPlayer cameraPlayer;
        // An empty or null id gets a new player that is not stored, so each such call returns a
        // different player that disconnectIPC can never find.
        if(TextUtils.isEmpty(devId)){
            cameraPlayer = new CameraPlayer();
        } else {
            if(mCameraPlayerMap.containsKey(devId)){
                cameraPlayer = mCameraPlayerMap.get(devId);
            } else {
                cameraPlayer = new CameraPlayer();
                mCameraPlayerMap.put(devId, cameraPlayer);
            }
        }
        return cameraPlayer;
    }

    public void connectIPC(String devId, String uid, String username, String password, CameraPlayerListener listener){
        CameraPlayer cameraPlayer = getCameraPlayer(devId);
        cameraPlayer.connectIPC(uid, username, password, listener);
    }

    public void disconnectIPC(String uid){
        // Only ids already in the map are disconnected; anything else just logs an error.
        if(mCameraPlayerMap.containsKey(uid)){
            CameraPlayer cameraPlayer = getCameraPlayer(uid);
            // The disconnect outcome is ignored by this listener.
            cameraPlayer.disconnectIPC(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {

                }

                @Override
                public void PPFailureError(String errorStr) {

                }
            });
            // Removed right after starting the disconnect, so a later getCameraPlayer for this id
            // builds a new player.
            mCameraPlayerMap.remove(uid);
        } else {
            Log.e("camera_player","error call disconnect.");
        }

    }

    public boolean addCameraPlayer(String devId, CameraPlayer cameraPlayer){
        boolean flag;
        // An existing player is never replaced: a second add for the same id returns false and
        // keeps the first one.
        if(mCameraPlayerMap.containsKey(devId)){
            flag = false;
        } else {
            mCameraPlayerMap.put(devId, cameraPlayer);
            flag = true;
        }
        return flag;
    }
}
