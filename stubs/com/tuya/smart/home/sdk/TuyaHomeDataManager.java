package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the device/cloud SDK's data of the signed-in account: its homes, their rooms and
 * devices, held in memory. The add methods are the cloud's side (a home created, a room added, a
 * device that joined); the getters are what the SDK answers the app from.
 */
public class TuyaHomeDataManager {
    private static final TuyaHomeDataManager INSTANCE = new TuyaHomeDataManager();

    private final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public static TuyaHomeDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized HomeBean addHome(String name) {
        HomeBean home = new HomeBean();
        home.setHomeId(ids.incrementAndGet());
        home.setName(name);
        homes.put(home.getHomeId(), home);
        return home;
    }

    public synchronized RoomBean addRoom(long homeId, String name) {
        RoomBean room = new RoomBean();
        room.setRoomId(ids.incrementAndGet());
        room.setName(name);
        homes.get(homeId).getRooms().add(room);
        return room;
    }

    /** A scene of the home that runs the given device actions. */
    public synchronized SceneBean addScene(long homeId, String name, SceneTask... tasks) {
        SceneBean scene = new SceneBean();
        scene.setId(String.valueOf(ids.incrementAndGet()));
        scene.setName(name);
        scene.getActions().addAll(Arrays.asList(tasks));
        homes.get(homeId).getSceneList().add(scene);
        return scene;
    }

    /** A device joins the home, in the given room (0: in none). */
    public synchronized void addDevice(long homeId, long roomId, DeviceBean device) {
        HomeBean home = homes.get(homeId);
        home.getDeviceList().add(device);
        for (RoomBean room : home.getRooms()) {
            if (room.getRoomId() == roomId) {
                room.getDeviceList().add(device);
            }
        }
    }

    /** The account's data is gone (sign-out, or a fresh cloud). */
    public synchronized void clear() {
        homes.clear();
    }

    public synchronized List<HomeBean> getHomeList() {
        return new ArrayList<>(homes.values());
    }

    public synchronized HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    public synchronized List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.<DeviceBean>emptyList() : new ArrayList<>(home.getDeviceList());
    }

    public synchronized List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? Collections.<RoomBean>emptyList() : new ArrayList<>(home.getRooms());
    }

    public synchronized DeviceBean getDeviceBean(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** The room the device is in, or null. */
    public synchronized RoomBean getDeviceRoomBean(String devId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean room : home.getRooms()) {
                for (DeviceBean device : room.getDeviceList()) {
                    if (device.getDevId().equals(devId)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    /** The sub-devices of a gateway. */
    public synchronized List<DeviceBean> getSubDeviceBean(String gwId) {
        List<DeviceBean> list = new ArrayList<>();
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (gwId.equals(device.getParentId())) {
                    list.add(device);
                }
            }
        }
        return list;
    }
}
