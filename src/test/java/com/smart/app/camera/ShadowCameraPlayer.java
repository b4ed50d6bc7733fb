/*
 * Replaces some of CameraPlayer's native methods with Java that forwards to LocalNetwork: Wi-Fi
 * provisioning, LAN search, login, link status, password reset, device info, upgrade and JSON
 * requests. Two of them block in loops: the Wi-Fi broadcast and the device search. Each repeats
 * about every 200 ms until the matching stop call, made from another thread, clears its flag. The
 * search also ends at its time limit.
 */
package com.smart.app.camera;

import com.dormelin.ppsplayer.CameraPlayer;
import com.tuya.smart.android.device.LocalNetwork;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The camera player's native calls (robolectric.properties installs this for every test): each
 * goes to the stand-in cameras of the SDK stand-in's LocalNetwork. The player's own Java runs as
 * written; native calls not listed here answer 0 or null.
 */
@Implements(CameraPlayer.class)
public class ShadowCameraPlayer {
    /**
     * Static because both Wi-Fi methods are static, and volatile so the stop call's write is seen
     * by the thread looping in setDeviceWifi.
     */
    private static volatile boolean broadcasting;
    /**
     * Robolectric injects the CameraPlayer being shadowed, and search replies go back into that
     * player's own Java callback.
     */
    @RealObject
    private CameraPlayer player;
    /**
     * Per instance, so stopping one player's search does not stop another's.
     */
    private volatile boolean searching;

    @Implementation
    protected static int setDeviceWifi(String ssid, int ssidlength, String password, int passwordlength, int authMode) {
        broadcasting = true;
        // Blocks the calling thread, broadcasting the same credentials each round, until
        // setDeviceWifiStop runs elsewhere. Only then does it return 0.
        while (broadcasting) {
            LocalNetwork.broadcastWifi(ssid, password);
            pause();
        }
        return 0;
    }

    @Implementation
    protected static int setDeviceWifiStop() {
        broadcasting = false;
        return 0;
    }

    @Implementation
    protected int setApwifi(String wifi, String password) {
        return LocalNetwork.setApWifi(wifi, password);
    }

    /** Replies come one camera at a time through searchDeviceCallback until the search stops. */
    @Implementation
    protected void searchDevice2(int time, String serverip) {
        searching = true;
        // time is in seconds, and zero or less sets no deadline, so only stopSearchDevice2 ends
        // the loop. For example, time 5 ends the loop about 5000 ms after start.
        long end = time > 0 ? System.currentTimeMillis() + time * 1000L : Long.MAX_VALUE;
        while (searching && System.currentTimeMillis() < end) {
            // Every round passes on each reply LocalNetwork.search returns, so a reply returned in
            // several rounds reaches searchDeviceCallback each time.
            for (String reply : LocalNetwork.search()) {
                player.searchDeviceCallback(reply);
            }
            pause();
        }
    }

    @Implementation
    protected void stopSearchDevice2() {
        searching = false;
    }

    @Implementation
    protected int login(String uuid, String extranet, int serverip_len, String username, int username_len,
                        String password, int password_len, int quorum) {
        // Only uuid and password reach LocalNetwork, and its result is what the player's caller
        // gets back.
        return LocalNetwork.login(uuid, password);
    }

    @Implementation
    protected void loginOut(int lhandle) {
        LocalNetwork.logout(lhandle);
    }

    @Implementation
    protected int checkconnectstatus(int handle) {
        return LocalNetwork.linkStatus(handle);
    }

    @Implementation
    protected int resetpwd(int handle, String username, String ip, String oldpwd, String newpwd) {
        return LocalNetwork.resetPassword(handle, oldpwd, newpwd);
    }

    @Implementation
    protected String ppsDevGetDevInfo(int handle) {
        return LocalNetwork.deviceInfo(handle);
    }

    @Implementation
    protected int ppsdevUpgradeIpc(int handle, String upgradeurl, String firmwareversion) {
        return LocalNetwork.startUpgrade(handle, upgradeurl, firmwareversion);
    }

    @Implementation
    protected int ppsdevUpgradePercent(int handle) {
        return LocalNetwork.upgradePercent(handle);
    }

    @Implementation
    protected String commomrequest(int handle, String jsondata) {
        return LocalNetwork.request(handle, jsondata);
    }

    /**
     * Sleeps 200 ms between rounds. An interrupt re-sets the thread's flag and cuts this sleep
     * short, and the loop goes on until its own flag clears.
     */
    private static void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
