package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IUserManager;

/** Stand-in for the device/cloud SDK's home facade over the in-memory cloud (users, homes, pairing). */
public class TuyaHomeSdk {
    private static final ActivatorManager ACTIVATOR = new ActivatorManager();
    private static final HomeCloud.HomeManager HOMES = new HomeCloud.HomeManager();
    private static final HomeCloud.SceneManager SCENES = new HomeCloud.SceneManager();

    public static IUserManager getUserInstance() {
        return IUserManager.getInstance();
    }

    public static TuyaHomeDataManager getDataInstance() {
        return TuyaHomeDataManager.getInstance();
    }

    public static HomeCloud.Home newHomeInstance(long homeId) {
        return new HomeCloud.Home(homeId);
    }

    public static HomeCloud.Device newDeviceInstance(String devId) {
        return new HomeCloud.Device(devId);
    }

    public static HomeCloud.Gateway newGatewayInstance(String gwId) {
        return new HomeCloud.Gateway(gwId);
    }

    public static HomeCloud.Room newRoomInstance(long roomId) {
        return new HomeCloud.Room(roomId);
    }

    public static ActivatorManager getActivatorInstance() {
        return ACTIVATOR;
    }

    public static HomeCloud.HomeManager getHomeManagerInstance() {
        return HOMES;
    }

    public static HomeCloud.SceneManager getSceneManagerInstance() {
        return SCENES;
    }
}
