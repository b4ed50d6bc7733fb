package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

    private CameraCloud() {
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
