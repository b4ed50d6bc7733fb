/*
 * Homes, devices, tokens and waiting devices live only in this process's memory and change at
 * once, with no network request, whereas the real Tuya home SDK asks its cloud for all of these.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.LocalNetwork;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaSceneExecuteCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the device/cloud SDK's pairing side of the cloud, over the homes of
 * TuyaHomeDataManager: the device types it offers, the pairing tokens it issues for a home, and
 * the unpaired devices near the phone waiting in a pairing mode (see powerOnDevice). A Wi-Fi
 * device joins a home only through an activator started with a token of that home and the right
 * password of a LocalNetwork router. Its calls answer on the main thread.
 */
public final class HomeCloud {
    private static final HomeCloud INSTANCE = new HomeCloud();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TuyaHomeDataManager DATA = TuyaHomeDataManager.getInstance();
    private static final List<String> WIFI_MODES = java.util.Arrays.asList("EZ", "AP", "QC");

    /** An unpaired device near the phone, waiting in a pairing mode. */
    public static class WaitingDevice {
        public final String devId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        public final String name;
        public final String category;
        public final String mode;
        /** What a "QC" device read from the QR code it scanned. */
        JSONObject scanned;

        WaitingDevice(String name, String category, String mode) {
            this.name = name;
            this.category = category;
            this.mode = mode;
        }
    }

    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final List<WaitingDevice> waiting = new ArrayList<>();

    /** The cloud's device types ("tuya.m.category.scheme"): name, category, capability, link modes, page texts. */
    private final List<JSONObject> categories = new ArrayList<>();

    public static HomeCloud get() {
        return INSTANCE;
    }

    private HomeCloud() {
        setCategories(defaultCategories());
    }

    /** The cloud side of pairing's APIs. */
    public static void registerApis() {
        CloudApis.register("tuya.m.category.scheme", new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) {
                return INSTANCE.getCategories(params.getPostData().get("capability"));
            }
        });
        // a GPRS device (mode "GPRS") joins the home gid by the uuid printed on it
        CloudApis.register("tuya.m.device.bind", new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) throws CloudApis.Failure {
                Object uuid = params.getPostData().get("uuid");
                Object gid = params.getPostData().get("gid");
                synchronized (INSTANCE) {
                    for (WaitingDevice device : INSTANCE.waiting) {
                        if ("GPRS".equals(device.mode) && device.devId.equals(uuid) && gid instanceof Long) {
                            String token = INSTANCE.issueToken((Long) gid);
                            DeviceBean bean = token == null ? null : INSTANCE.join(device, null, null, token, null);
                            if (bean != null) {
                                JSONObject answer = new JSONObject();
                                answer.put("devId", bean.getDevId());
                                answer.put("name", bean.getName());
                                return answer;
                            }
                        }
                    }
                }
                throw new CloudApis.Failure("DEVICE_NOT_FOUND", "no device with this code");
            }
        });
    }

    /** Replaces the cloud's device types. */
    public synchronized void setCategories(List<JSONObject> types) {
        categories.clear();
        categories.addAll(types);
    }

    /** The types, all or those of one capability. */
    synchronized List<JSONObject> getCategories(Object capability) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject type : categories) {
            if (capability == null || capability.equals(type.getInteger("capability"))) {
                list.add(type);
            }
        }
        return list;
    }

    /** One type: its pairing pages' texts come from the cloud with it. */
    public static JSONObject category(String name, String category, int capability, Integer... linkModes) {
        JSONObject display = new JSONObject();
        display.put("ezTip", "Make sure the indicator of the " + name + " blinks quickly");
        display.put("ezAddBtText", "Indicator blinks quickly");
        display.put("ezHelpBtText", "How to make the indicator blink quickly");
        display.put("ezHelpUrl", "file:///android_asset/config_help.html");
        display.put("apTip", "Make sure the indicator of the " + name + " blinks slowly");
        display.put("apAddBtText", "Indicator blinks slowly");
        display.put("apHelpBtText", "How to make the indicator blink slowly");
        display.put("apHelpUrl", "file:///android_asset/config_help.html");
        display.put("qcTip", "Point the " + name + " at the QR code on the phone");
        display.put("qcAddBtText", "I heard a beep");
        display.put("qcHelpBtText", "Help");
        display.put("qcHelpUrl", "file:///android_asset/config_help.html");
        JSONObject type = new JSONObject();
        type.put("name", name);
        type.put("category", category);
        type.put("capability", capability);
        type.put("pid", category + "_pid");
        type.put("type", "std");
        type.put("linkModes", java.util.Arrays.asList(linkModes));
        type.put("display", display);
        return type;
    }

    private static List<JSONObject> defaultCategories() {
        List<JSONObject> list = new ArrayList<>();
        list.add(category("Socket", "cz", 1, 1, 2));
        list.add(category("Light", "dj", 1, 1, 2));
        list.add(category("Camera", "sp", 1, 4, 1, 2));
        list.add(category("GPRS tracker", "gprs", 4));
        list.add(category("Gateway", "wg", 4097, 1));
        list.add(category("Zigbee device", "zigbee", 4096));
        list.add(category("Bluetooth device", "ble", 1024));
        return list;
    }

    /** Forgets the tokens and the waiting devices; the default device types. */
    public synchronized void reset() {
        tokens.clear();
        waiting.clear();
        SUB_DEV_LISTENERS.clear();
        setCategories(defaultCategories());
    }

    /** A new unpaired device switched on in a pairing mode: "EZ", "AP", "QC", "GW" (a gateway), "ZIGBEE" (a gateway's sub-device) or "GPRS" (bound by its devId as uuid). */
    public synchronized WaitingDevice powerOnDevice(String name, String category, String mode) {
        WaitingDevice device = new WaitingDevice(name, category, mode);
        waiting.add(device);
        return device;
    }

    /** A waiting "QC" device scans a QR code: JSON with the SSID "s", the password "p" and the token "t". */
    public synchronized boolean scanQrCode(String text) {
        JSONObject code;
        try {
            code = JSONObject.parseObject(text);
        } catch (RuntimeException e) {
            return false;
        }
        for (WaitingDevice device : waiting) {
            if ("QC".equals(device.mode) && device.scanned == null) {
                device.scanned = code;
                return true;
            }
        }
        return false;
    }

    /**
     * A token issued here stays valid for the life of the process and for any number of devices,
     * whereas the real SDK's pairing tokens expire after a short time.
     */
    synchronized String issueToken(long homeId) {
        if (DATA.getHomeBean(homeId) == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        tokens.put(token, homeId);
        return token;
    }

    /** The first waiting device that an activator of this mode and token reaches, or null. */
    synchronized WaitingDevice findWaiting(String mode, String token) {
        for (WaitingDevice device : waiting) {
            if (mode.equals(device.mode) || ("AP".equals(mode) && "QC".equals(device.mode) && device.scanned != null
                    && token != null && token.equals(device.scanned.getString("t")))) {
                return device;
            }
        }
        return null;
    }

    /**
     * The device joins: a Wi-Fi device tries the router with the Wi-Fi it was given (a QC device
     * with what it scanned) and joins the token's home; a gateway joins the token's home; a
     * sub-device joins its gateway's home. The new DeviceBean (its type's product id, a new local
     * key), or null when it cannot.
     */
    synchronized DeviceBean join(WaitingDevice device, String ssid, String password, String token, String gwId) {
        if (device.scanned != null) {
            ssid = device.scanned.getString("s");
            password = device.scanned.getString("p");
            token = device.scanned.getString("t");
        }
        Long homeId = token == null ? null : tokens.get(token);
        if (gwId != null) {
            homeId = homeOf(gwId);
        } else if (WIFI_MODES.contains(device.mode) && !LocalNetwork.routerAccepts(ssid, password)) {
            return null;
        }
        if (homeId == null) {
            return null;
        }
        waiting.remove(device);
        DeviceBean bean = new DeviceBean();
        bean.setDevId(device.devId);
        bean.setName(device.name);
        bean.setCategory(device.category);
        bean.setProductId(productOf(device.category));
        bean.setLocalKey(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        bean.getProductBean().setCapability("GW".equals(device.mode) ? 0x1001 : 1);
        RoomBean gwRoom = gwId == null ? null : DATA.getDeviceRoomBean(gwId);
        bean.setParentId(gwId);
        DATA.addDevice(homeId, gwRoom == null ? 0 : gwRoom.getRoomId(), bean);
        if (gwId != null && SUB_DEV_LISTENERS.containsKey(gwId)) {
            SUB_DEV_LISTENERS.get(gwId).onSubDevAdded(bean.getDevId());
        }
        return bean;
    }

    /** The product id of the cloud's device type of this category. */
    private String productOf(String category) {
        for (JSONObject type : categories) {
            if (type.getString("category").equals(category)) {
                return type.getString("pid");
            }
        }
        return null;
    }

    private Long homeOf(String devId) {
        for (HomeBean home : DATA.getHomeList()) {
            for (DeviceBean bean : home.getDeviceList()) {
                if (bean.getDevId().equals(devId)) {
                    return home.getHomeId();
                }
            }
        }
        return null;
    }

    synchronized RoomBean getRoom(long roomId) {
        for (HomeBean home : DATA.getHomeList()) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
        }
        return null;
    }

    /** TuyaHomeSdk.newHomeInstance(homeId). */
    public static class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public HomeBean getHomeBean() {
            return DATA.getHomeBean(homeId);
        }

        public void getHomeDetail(final ITuyaHomeResultCallback callback) {
            final HomeBean home = DATA.getHomeBean(homeId);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (home == null) {
                        callback.onError("HOME_NOT_EXIST", "no such home");
                    } else {
                        callback.onSuccess(home);
                    }
                }
            });
        }

        /** A new name (an empty one is refused) and place of the home. */
        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            String error;
            synchronized (DATA) {
                HomeBean home = DATA.getHomeBean(homeId);
                error = home == null ? "HOME_NOT_EXIST" : name == null || name.trim().isEmpty() ? "NAME_EMPTY" : null;
                if (error == null) {
                    home.setName(name);
                    home.setLon(lon);
                    home.setLat(lat);
                    home.setGeoName(geoName);
                }
            }
            answer(callback, error);
        }

        /** A new room of the home; an empty name is refused. */
        public void addRoom(String name, final ITuyaResultCallback<RoomBean> callback) {
            final boolean exists = DATA.getHomeBean(homeId) != null;
            final RoomBean room = exists && name != null && !name.trim().isEmpty() ? DATA.addRoom(homeId, name) : null;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (room == null) {
                        callback.onError(exists ? "NAME_EMPTY" : "HOME_NOT_EXIST", "no room added");
                    } else {
                        callback.onSuccess(room);
                    }
                }
            });
        }

        /** The rooms of this home that hold any of the devices. */
        public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
            List<RoomBean> rooms = new ArrayList<>();
            for (RoomBean room : DATA.getHomeRoomList(homeId)) {
                for (DeviceBean device : devices) {
                    if (room.getDeviceList().contains(device) && !rooms.contains(room)) {
                        rooms.add(room);
                    }
                }
            }
            return rooms;
        }

        public void queryRoomList(final ITuyaGetRoomListCallback callback) {
            final HomeBean home = DATA.getHomeBean(homeId);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (home == null) {
                        callback.onError("HOME_NOT_EXIST", "no such home");
                    } else {
                        callback.onSuccess(new ArrayList<>(home.getRooms()));
                    }
                }
            });
        }
    }

    /** The gateways in pairing mode ("GW") on the LAN, as its search sees them. */
    synchronized List<HgwBean> lanGateways() {
        List<HgwBean> found = new ArrayList<>();
        for (WaitingDevice device : waiting) {
            if ("GW".equals(device.mode)) {
                HgwBean bean = new HgwBean();
                bean.setGwId(device.devId);
                bean.setProductKey(device.category);
                found.add(bean);
            }
        }
        return found;
    }

    private static final Map<String, ISubDevListener> SUB_DEV_LISTENERS = new java.util.HashMap<>();

    /** TuyaHomeSdk.newGatewayInstance(gwId): its sub-devices (in the gateway's room when they join). */
    public static class Gateway {
        private final String gwId;

        Gateway(String gwId) {
            this.gwId = gwId;
        }

        public void getSubDevList(final ITuyaDataCallback<List<DeviceBean>> callback) {
            final DeviceBean gateway = DATA.getDeviceBean(gwId);
            final List<DeviceBean> list = DATA.getSubDeviceBean(gwId);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (gateway == null) {
                        callback.onError("DEVICE_NOT_EXIST", "no such gateway");
                    } else {
                        callback.onSuccess(list);
                    }
                }
            });
        }

        public void registerSubDevListener(ISubDevListener listener) {
            SUB_DEV_LISTENERS.put(gwId, listener);
        }
    }

    /** TuyaHomeSdk.newDeviceInstance(devId). */
    public static class Device {
        private final String devId;

        Device(String devId) {
            this.devId = devId;
        }

        public void renameDevice(String name, IResultCallback callback) {
            DeviceBean bean = DATA.getDeviceBean(devId);
            if (bean != null && name != null && !name.trim().isEmpty()) {
                bean.setName(name);
            }
            answer(callback, bean == null ? "DEVICE_NOT_EXIST" : name == null || name.trim().isEmpty() ? "NAME_EMPTY" : null);
        }

        /** Sets the data points of a JSON object such as {"chime_type":"DIGITAL"} on the device. */
        public void publishDps(String dps, IResultCallback callback) {
            // The values go straight into the bean's data points with no device answer and no
            // data-point report, whereas the real call sends the command to the device, which
            // reports its own changes.
            DeviceBean bean = DATA.getDeviceBean(devId);
            JSONObject values = null;
            try {
                values = JSONObject.parseObject(dps);
            } catch (RuntimeException ignored) {
                // answered below as an illegal command
            }
            String error = bean == null ? "DEVICE_NOT_EXIST" : values == null || values.isEmpty() ? "PARAM_ILLEGAL" : null;
            if (error == null) {
                synchronized (bean) {
                    bean.getDps().putAll(values);
                }
            }
            answer(callback, error);
        }
    }

    /** TuyaHomeSdk.newRoomInstance(roomId). */
    public static class Room {
        private final long roomId;

        Room(long roomId) {
            this.roomId = roomId;
        }

        public void addDevice(String devId, IResultCallback callback) {
            String error;
            synchronized (INSTANCE) {
                RoomBean room = INSTANCE.getRoom(roomId);
                DeviceBean bean = DATA.getDeviceBean(devId);
                error = room == null ? "ROOM_NOT_EXIST" : bean == null ? "DEVICE_NOT_EXIST" : null;
                if (error == null) {
                    RoomBean old = DATA.getDeviceRoomBean(devId);
                    if (old != null) {
                        for (Iterator<DeviceBean> it = old.getDeviceList().iterator(); it.hasNext(); ) {
                            if (it.next().getDevId().equals(devId)) {
                                it.remove();
                            }
                        }
                    }
                    room.getDeviceList().add(bean);
                }
            }
            answer(callback, error);
        }
    }

    static void answer(final IResultCallback callback, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, error);
                }
            }
        });
    }

    /** TuyaHomeSdk.getHomeManagerInstance(): the account's homes. */
    public static class HomeManager {
        public void queryHomeList(final ITuyaGetHomeListCallback callback) {
            final List<HomeBean> homes = DATA.getHomeList();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(homes);
                }
            });
        }

        /** A new home with the rooms named; an empty name is refused. */
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               final ITuyaHomeResultCallback callback) {
            HomeBean created = null;
            if (name != null && !name.trim().isEmpty()) {
                created = DATA.addHome(name);
                created.setLon(lon);
                created.setLat(lat);
                created.setGeoName(geoName);
                for (String room : rooms) {
                    DATA.addRoom(created.getHomeId(), room);
                }
            }
            final HomeBean home = created;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (home == null) {
                        callback.onError("NAME_EMPTY", "a home needs a name");
                    } else {
                        callback.onSuccess(home);
                    }
                }
            });
        }
    }

    /** TuyaHomeSdk.getSceneManagerInstance(): the scenes of each home. */
    public static class SceneManager {
        /** Switches the scene of the home on or off. */
        public void enableScene(long homeId, String sceneId, boolean enabled, IResultCallback callback) {
            SceneBean scene = findScene(homeId, sceneId);
            if (scene != null) {
                scene.setEnabled(enabled);
            }
            answer(callback, scene == null ? "SCENE_NOT_EXIST" : null);
        }

        /**
         * Runs the scene's actions on their devices: a device the home no longer has fails with code 5
         * (other error), an offline one with code 2 (time out).
         */
        public void executeScene(long homeId, String sceneId, final ITuyaSceneExecuteCallback callback) {
            final List<SceneTask> success = new ArrayList<>();
            final List<SceneTask> fail = new ArrayList<>();
            final Map<String, Integer> codes = new LinkedHashMap<>();
            SceneBean scene = findScene(homeId, sceneId);
            for (SceneTask task : scene == null ? new ArrayList<SceneTask>() : scene.getActions()) {
                DeviceBean device = null;
                for (DeviceBean bean : DATA.getHomeDeviceList(homeId)) {
                    if (bean.getDevId().equals(task.getEntityId())) {
                        device = bean;
                    }
                }
                if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
                    fail.add(task);
                    codes.put(task.getEntityId(), device == null ? 5 : 2);
                } else {
                    success.add(task);
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success, fail, codes);
                }
            });
        }

        private static SceneBean findScene(long homeId, String sceneId) {
            HomeBean home = DATA.getHomeBean(homeId);
            for (SceneBean scene : home == null ? new ArrayList<SceneBean>() : home.getSceneList()) {
                if (scene.getId().equals(sceneId)) {
                    return scene;
                }
            }
            return null;
        }

        public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
            final HomeBean home = DATA.getHomeBean(homeId);
            final List<SceneBean> scenes = home == null ? null : new ArrayList<>(home.getSceneList());
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (scenes == null) {
                        callback.onError("HOME_NOT_EXIST", "no such home");
                    } else {
                        callback.onSuccess(scenes);
                    }
                }
            });
        }
    }
}
