package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Stand-in for the cloud's camera storage: the clips each camera uploads (seconds since the epoch)
 * and its motion messages with their videos, the cloud-storage APIs that answer from them, and the
 * read authority and media keys the player stand-in checks; also the domains device panels may open.
 * For the P2P cameras of the pairing screens: their products (name, latest firmware), which account
 * each camera is bound to, and the local key a bind gives it; a bind puts the camera in the
 * signed-in user's home.
 */
public final class CameraCloud {
    /** A camera's cloud service state while it uploads. */
    public static final String SERVICE_RUNNING = "running";

    private static final Map<String, List<long[]>> CLIPS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> MESSAGES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> MEDIA_LENGTHS = new ConcurrentHashMap<>();
    private static final Map<String, String> MEDIA_KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> AUTHORITIES = new ConcurrentHashMap<>();
    private static final Set<String> PANEL_DOMAINS = new ConcurrentSkipListSet<>();

    public static final String API_DEVICE_EXIST = "tuya.m.device.exist";
    public static final String API_CAMERA_BIND = "s.m.camera.bind.thirdparty";
    public static final String API_FIRMWARE_CHECK = "tuya.m.camera.hardware.upgrade.get";

    private static final Map<String, JSONObject> products = new HashMap<>();
    /** Camera uuid to its bind: binder and local key. */
    private static final Map<String, JSONObject> binds = new HashMap<>();

    private CameraCloud() {
    }

    /** No camera products and no camera binds. */
    public static synchronized void reset() {
        products.clear();
        binds.clear();
    }

    /** A camera product: its name, and its latest firmware with the file to get it from. */
    public static synchronized void addProduct(String pid, String name, String firmware, String firmwareUrl) {
        JSONObject product = new JSONObject();
        product.put("name", name);
        product.put("firmware", firmware);
        product.put("url", firmwareUrl);
        products.put(pid, product);
    }

    /** The camera is bound to another account. */
    public static synchronized void bindElsewhere(String uuid, String binder) {
        JSONObject bind = new JSONObject();
        bind.put("binder", binder);
        bind.put("localKey", newKey());
        binds.put(uuid, bind);
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    private static String userName() {
        User user = IUserManager.getInstance().getUser();
        return user.getUsername() != null ? user.getUsername() : user.getUid();
    }

    private static JSONObject product(ApiParams params) throws CloudApis.Failure {
        JSONObject product = products.get(String.valueOf(params.getPostData().get("productId")));
        if (product == null) {
            throw new CloudApis.Failure("PRODUCT_NOT_EXIST", "no such product");
        }
        return product;
    }

    /** A camera uploads a clip from start to end (seconds). */
    public static void uploadClip(String devId, long start, long end) {
        List<long[]> clips = CLIPS.computeIfAbsent(devId, k -> new ArrayList<>());
        synchronized (clips) {
            clips.add(new long[]{start, end});
            clips.sort((a, b) -> Long.compare(a[0], b[0]));
        }
    }

    /** A camera reports motion at time (seconds) with a video of the given length; returns the message. */
    public static JSONObject uploadMotionMessage(String devId, long time, int seconds) {
        String id = UUID.randomUUID().toString();
        String url = "cloud://" + devId + "/" + id + ".media";
        MEDIA_LENGTHS.put(url, seconds);
        MEDIA_KEYS.put(url, id.substring(0, 16));
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("devId", devId);
        message.put("time", time);
        JSONArray videos = new JSONArray();
        videos.add(url);
        message.put("attachVideos", videos);
        message.put("encryptKey", MEDIA_KEYS.get(url));
        MESSAGES.computeIfAbsent(devId, k -> new ArrayList<>()).add(0, message);
        return message;
    }

    /** The length in seconds of a message video, or -1 when the URL is unknown or the key wrong. */
    public static int mediaLength(String url, String key) {
        Integer length = url == null ? null : MEDIA_LENGTHS.get(url);
        return length != null && MEDIA_KEYS.get(url).equals(key) ? length : -1;
    }

    /** A domain that device panels may open (the panels' white list). */
    public static void addPanelDomain(String domain) {
        PANEL_DOMAINS.add(domain);
    }

    public static boolean isAuthority(String authority) {
        return authority != null && AUTHORITIES.containsValue(authority);
    }

    static void install() {
        CloudApis.register(API_DEVICE_EXIST, new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) throws CloudApis.Failure {
                synchronized (CameraCloud.class) {
                    JSONObject product = product(params);
                    JSONObject bind = binds.get(String.valueOf(params.getPostData().get("devId")));
                    JSONObject answer = new JSONObject();
                    answer.put("bound", bind != null);
                    answer.put("binder", bind == null ? null : bind.getString("binder"));
                    answer.put("devName", product.getString("name"));
                    return answer;
                }
            }
        });
        CloudApis.register(API_CAMERA_BIND, new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) throws CloudApis.Failure {
                synchronized (CameraCloud.class) {
                    JSONObject product = product(params);
                    String uuid = String.valueOf(params.getPostData().get("devId"));
                    JSONObject bind = binds.get(uuid);
                    if (bind != null && !userName().equals(bind.getString("binder"))) {
                        throw new CloudApis.Failure("DEVICE_ALREADY_BIND", "bound by another account");
                    }
                    if (bind == null) {
                        bind = new JSONObject();
                        bind.put("binder", userName());
                        bind.put("localKey", newKey());
                        binds.put(uuid, bind);
                        DeviceBean device = new DeviceBean();
                        device.setDevId(uuid);
                        device.setName(product.getString("name"));
                        device.setLocalKey(bind.getString("localKey"));
                        device.setProductId(String.valueOf(params.getPostData().get("productId")));
                        device.setIsOnline(true);
                        TuyaHomeSdk.getDataInstance().addDevice(params.getGid(), 0, device);
                    }
                    JSONObject answer = new JSONObject();
                    answer.put("uid", uuid);
                    answer.put("localKey", bind.getString("localKey"));
                    return answer;
                }
            }
        });
        CloudApis.register(API_FIRMWARE_CHECK, new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) throws CloudApis.Failure {
                synchronized (CameraCloud.class) {
                    JSONObject product = product(params);
                    String latest = product.getString("firmware");
                    if (latest.equals(params.getPostData().get("version"))) {
                        throw new CloudApis.Failure("NO_UPGRADE", "the firmware is the latest");
                    }
                    JSONObject answer = new JSONObject();
                    answer.put("newVersion", latest);
                    answer.put("url", product.getString("url"));
                    return answer;
                }
            }
        });
    
        CloudApis.register("tuya.customer.user.instance.served.get", params -> {
            JSONObject served = new JSONObject();
            served.put("instanceId", params.getPostData().get("instanceId"));
            served.put("status", CLIPS.containsKey(devId(params, "instanceId")) ? SERVICE_RUNNING : null);
            return served;
        });
        CloudApis.register("tuya.m.ipc.storage.info.day.count", params -> {
            TimeZone zone = TimeZone.getTimeZone(String.valueOf(params.getPostData().get("timeZone")));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(zone);
            Map<String, Integer> days = new TreeMap<>();
            for (long[] clip : clips(devId(params, "devId"))) {
                days.merge(day.format(new Date(clip[0] * 1000)), (int) (clip[1] - clip[0]), Integer::sum);
            }
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, Integer> entry : days.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("uploadDay", entry.getKey());
                item.put("sumDuration", entry.getValue());
                answer.add(item);
            }
            return answer;
        });
        CloudApis.register("tuya.m.ipc.storage.timeline.get", params -> {
            long from = Long.parseLong(String.valueOf(params.getPostData().get("timeGT")));
            long to = Long.parseLong(String.valueOf(params.getPostData().get("timeLT")));
            JSONArray answer = new JSONArray();
            for (long[] clip : clips(devId(params, "devId"))) {
                if (clip[1] > from && clip[0] < to) {
                    JSONObject item = new JSONObject();
                    item.put("startTime", Math.max(clip[0], from));
                    item.put("endTime", Math.min(clip[1], to));
                    answer.add(item);
                }
            }
            return answer;
        });
        CloudApis.register("tuya.m.ipc.storage.read.authority.get", params -> {
            String devId = devId(params, "devId");
            JSONObject answer = new JSONObject();
            answer.put("authority", AUTHORITIES.computeIfAbsent(devId, k -> UUID.randomUUID().toString()));
            return answer;
        });
        CloudApis.register("tuya.m.app.domain.whitelist.get", params -> {
            JSONObject answer = new JSONObject();
            answer.put("domainWhiteList", String.join(",", PANEL_DOMAINS));
            return answer;
        });
        CloudApis.register("tuya.m.msg.list.by.json", params -> {
            JSONObject query = JSON.parseObject(String.valueOf(params.getPostData().get("json")));
            List<JSONObject> all = MESSAGES.getOrDefault(query.getString("devId"), new ArrayList<>());
            int offset = query.getIntValue("offset");
            int limit = query.containsKey("limit") ? query.getIntValue("limit") : all.size();
            JSONObject answer = new JSONObject();
            answer.put("totalCount", all.size());
            answer.put("datas", new JSONArray(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())))));
            return answer;
        });
    }

    private static String devId(ApiParams params, String name) throws CloudApis.Failure {
        Object devId = params.getPostData().get(name);
        if (devId == null) {
            throw new CloudApis.Failure("PARAM_ILLEGAL", name + " missing");
        }
        return devId.toString();
    }

    private static List<long[]> clips(String devId) {
        List<long[]> clips = CLIPS.getOrDefault(devId, new ArrayList<>());
        synchronized (clips) {
            return new ArrayList<>(clips);
        }
    }
}
