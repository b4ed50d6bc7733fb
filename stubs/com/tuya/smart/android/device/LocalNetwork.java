package com.tuya.smart.android.device;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the world around the phone that the device SDK and the camera player reach: the
 * Wi-Fi networks in range (routers with their passwords, and the hotspot of each camera in
 * pairing mode), the network the phone is on, and the P2P cameras (devices, not rebuilt) with
 * their own state: uuid, product, password, firmware, time zone, link and upgrade. The camera
 * player's native calls are answered from here.
 */
public final class LocalNetwork {
    private static final Map<String, String> routers = new LinkedHashMap<>();
    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final Map<Integer, Camera> sessions = new LinkedHashMap<>();
    private static final Set<String> known = new HashSet<>();
    private static String phoneNetwork;
    private static int nextHandle = 1;

    private LocalNetwork() {
    }

    /** A P2P camera: it keeps its hotspot up until it has joined a network. */
    public static final class Camera {
        public final String uuid;
        public final String pid;
        public final String hotspot;
        public final String mac;
        public final String ip;
        public String platform = "dormelin";
        public String password = "admin";
        public String firmware;
        public String network;
        public String timezone;
        /** -1 while no upgrade runs; the download advances a fifth each time it is asked. */
        public int upgradePercent = -1;
        String upgradeVersion;

        Camera(String uuid, String pid, String firmware, int index) {
            this.uuid = uuid;
            this.pid = pid;
            this.firmware = firmware;
            this.hotspot = "SmartLife-" + uuid.substring(Math.max(0, uuid.length() - 4));
            this.mac = String.format("02:00:00:00:00:%02x", index);
            this.ip = "192.168.1." + (100 + index);
        }

        String searchReply() {
            try {
                return new JSONObject().put("p2p_uuid", uuid).put("sn", uuid).put("ip", ip).put("mac", mac)
                        .put("gw", "192.168.1.1").put("pid", pid).put("platform", platform).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized void reset() {
        routers.clear();
        cameras.clear();
        sessions.clear();
        known.clear();
        phoneNetwork = null;
    }

    public static synchronized void addRouter(String ssid, String password) {
        routers.put(ssid, password);
    }

    /** A camera in pairing mode (on no network yet). */
    public static synchronized Camera addCamera(String uuid, String pid, String firmware) {
        Camera camera = new Camera(uuid, pid, firmware, cameras.size() + 1);
        cameras.put(uuid, camera);
        return camera;
    }

    public static synchronized Camera getCamera(String uuid) {
        return cameras.get(uuid);
    }

    /** True when the router of this SSID takes this password. */
    public static synchronized boolean routerAccepts(String ssid, String password) {
        return ssid != null && routers.containsKey(ssid) && routers.get(ssid).equals(password == null ? "" : password);
    }

    public static synchronized String getPhoneNetwork() {
        return phoneNetwork;
    }

    /** The user picks a network in the phone's settings: a router or a camera hotspot in range. */
    public static synchronized boolean joinNetwork(String ssid) {
        if (!routers.containsKey(ssid) && hotspotOwner(ssid) == null) {
            return false;
        }
        phoneNetwork = ssid;
        known.add(ssid);
        return true;
    }

    public static synchronized void rejoin(String ssid) {
        if (known.contains(ssid)) {
            joinNetwork(ssid);
        }
    }

    public static synchronized void forget(String ssid) {
        known.remove(ssid);
        if (ssid != null && ssid.equals(phoneNetwork)) {
            phoneNetwork = null;
        }
    }

    private static Camera hotspotOwner(String ssid) {
        for (Camera camera : cameras.values()) {
            if (camera.network == null && camera.hotspot.equals(ssid)) {
                return camera;
            }
        }
        return null;
    }

    private static boolean join(Camera camera, String ssid, String password) {
        if (camera.network == null && password != null && password.equals(routers.get(ssid))) {
            camera.network = ssid;
        }
        return ssid.equals(camera.network);
    }

    /** EZ mode: every camera in pairing mode hears the SSID and password that the phone sends. */
    public static synchronized int broadcastWifi(String ssid, String password) {
        int joined = 0;
        for (Camera camera : cameras.values()) {
            if (camera.network == null && join(camera, ssid, password)) {
                joined++;
            }
        }
        return joined;
    }

    /** AP mode: the camera whose hotspot the phone is on gets the SSID and password; &lt; 0 if none. */
    public static synchronized int setApWifi(String ssid, String password) {
        Camera camera = hotspotOwner(phoneNetwork);
        if (camera == null) {
            return -1;
        }
        if (!join(camera, ssid, password)) {
            return -2;
        }
        phoneNetwork = null;
        return 0;
    }

    /** The search replies of the cameras on the phone's network. */
    public static synchronized List<String> search() {
        List<String> replies = new ArrayList<>();
        for (Camera camera : cameras.values()) {
            if (phoneNetwork != null && phoneNetwork.equals(camera.network)) {
                replies.add(camera.searchReply());
            }
        }
        return replies;
    }

    /** A P2P session: a handle, -4 when the camera is not online, -13 for a wrong password. */
    public static synchronized int login(String uuid, String password) {
        Camera camera = cameras.get(uuid);
        if (camera == null || camera.network == null) {
            return -4;
        }
        if (!camera.password.equals(password)) {
            return -13;
        }
        sessions.put(nextHandle, camera);
        return nextHandle++;
    }

    public static synchronized void logout(int handle) {
        sessions.remove(handle);
    }

    /** 1 while the session's link is up, else 0. */
    public static synchronized int linkStatus(int handle) {
        Camera camera = sessions.get(handle);
        return camera != null && camera.network != null ? 1 : 0;
    }

    /** Whether a client holds a P2P link to the camera. */
    public static synchronized boolean linked(String uuid) {
        for (Camera camera : sessions.values()) {
            if (camera.uuid.equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /** The camera drops every P2P link (another client took it over); new logins work again. */
    public static synchronized void dropLinks(String uuid) {
        sessions.values().removeIf(camera -> camera.uuid.equals(uuid));
    }

    public static synchronized int resetPassword(int handle, String oldPassword, String newPassword) {
        Camera camera = sessions.get(handle);
        if (camera == null || !camera.password.equals(oldPassword) || newPassword == null) {
            return -1;
        }
        camera.password = newPassword;
        return 0;
    }

    public static synchronized String deviceInfo(int handle) {
        Camera camera = sessions.get(handle);
        if (camera == null) {
            return null;
        }
        try {
            return new JSONObject().put("deviceid", camera.uuid).put("softwareversion", camera.firmware)
                    .put("mac", camera.mac).put("ip", camera.ip).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized int startUpgrade(int handle, String url, String version) {
        Camera camera = sessions.get(handle);
        if (camera == null || camera.upgradePercent >= 0) {
            return -1;
        }
        camera.upgradeVersion = version;
        camera.upgradePercent = 0;
        return 0;
    }

    public static synchronized int upgradePercent(int handle) {
        Camera camera = sessions.get(handle);
        if (camera == null || camera.upgradePercent < 0) {
            return -1;
        }
        int percent = camera.upgradePercent;
        if (percent >= 100) {
            camera.firmware = camera.upgradeVersion;
            camera.upgradePercent = -1;
        } else {
            camera.upgradePercent = percent + 20;
        }
        return percent;
    }

    /** The camera's local HTTP API, reached through the P2P link: {action, deviceurl, ...}. */
    public static synchronized String request(int handle, String jsondata) {
        Camera camera = sessions.get(handle);
        if (camera == null) {
            return null;
        }
        try {
            JSONObject request = new JSONObject(jsondata);
            String url = request.optString("deviceurl");
            if (url.endsWith("/devices/timezone")) {
                if ("POST".equals(request.optString("action"))) {
                    camera.timezone = request.getString("timezone");
                }
                return new JSONObject().put("code", 0).put("timezone", camera.timezone).toString();
            }
            return new JSONObject().put("code", 404).put("msg", "no such path: " + url).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
