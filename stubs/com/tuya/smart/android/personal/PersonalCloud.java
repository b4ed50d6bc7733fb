package com.tuya.smart.android.personal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the cloud's personal-centre part: the signed-in user's message centre (messages
 * that devices post, newest first, of three types (1 alarm, 2 home, 3 notice), read a page at a
 * time, which marks them read, deleted by id; which types hold unread ones), its push settings
 * (switches by name, the do-not-disturb devices among the user's homes), the mall's login ticket,
 * the devices they share with other accounts, and their feedback. Installed with the SDK stand-in; answers through
 * CloudApis by API name.
 */
public final class PersonalCloud {
    public static final String MSG_LIST = "m.msg.list";
    public static final String MSG_REMOVE = "m.msg.remove";
    public static final String MSG_NEW = "m.msg.new";
    public static final String PUSH_SETTING_GET = "m.push.setting.get";
    public static final String PUSH_SETTING_SET = "m.push.setting.set";
    public static final String NODISTURB_DEVICES = "m.msg.nodisturb.devices";
    public static final String NODISTURB_DEVICES_SAVE = "m.msg.nodisturb.devices.save";
    public static final String MALL_TICKET = "m.mall.ticket";
    public static final String SHARE_ADD = "m.device.share.add";
    public static final String SHARE_LIST = "m.device.share.list";
    public static final String SHARE_REMOVE = "m.device.share.remove";
    public static final String SHARE_FROM = "m.device.share.from";
    public static final String FEEDBACK_ADD = "m.feedback.add";
    public static final String FEEDBACK_LIST = "m.feedback.list";

    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    private static final List<JSONObject> SHARES = new ArrayList<>();
    private static final List<JSONObject> FEEDBACK = new ArrayList<>();
    private static final JSONObject SETTINGS = new JSONObject();
    private static int nextId = 1;

    private PersonalCloud() {
    }

    public static void install() {
        CloudApis.register(MSG_LIST, PersonalCloud::messages);
        CloudApis.register(MSG_REMOVE, params -> {
            String ids = (String) params.getPostData().get("ids");
            synchronized (PersonalCloud.class) {
                for (Iterator<JSONObject> it = MESSAGES.iterator(); it.hasNext(); ) {
                    if (("," + ids + ",").contains("," + it.next().getString("id") + ",")) {
                        it.remove();
                    }
                }
            }
            return Boolean.TRUE;
        });
        CloudApis.register(MSG_NEW, params -> {
            JSONObject types = new JSONObject();
            synchronized (PersonalCloud.class) {
                for (int type = 1; type <= 3; type++) {
                    types.put(String.valueOf(type), false);
                }
                for (JSONObject message : MESSAGES) {
                    if (!message.getBooleanValue("read")) {
                        types.put(message.getString("msgType"), true);
                    }
                }
            }
            return types;
        });
        CloudApis.register(PUSH_SETTING_GET, params -> settings());
        CloudApis.register(PUSH_SETTING_SET, params -> {
            synchronized (PersonalCloud.class) {
                settings().put((String) params.getPostData().get("key"), params.getPostData().get("value"));
            }
            return Boolean.TRUE;
        });
        CloudApis.register(NODISTURB_DEVICES, params -> {
            JSONArray homes = new JSONArray();
            for (HomeBean home : TuyaHomeDataManager.getInstance().getHomeList()) {
                JSONArray devices = new JSONArray();
                for (DeviceBean device : TuyaHomeDataManager.getInstance().getHomeDeviceList(home.getHomeId())) {
                    JSONObject item = new JSONObject();
                    item.put("devId", device.getDevId());
                    item.put("name", device.getName());
                    devices.add(item);
                }
                JSONObject item = new JSONObject();
                item.put("name", home.getName());
                item.put("devices", devices);
                homes.add(item);
            }
            return homes;
        });
        CloudApis.register(NODISTURB_DEVICES_SAVE, params -> {
            String ids = (String) params.getPostData().get("devIds");
            synchronized (PersonalCloud.class) {
                settings().put("dndDevIds", ids == null || ids.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(ids.split(",")))));
            }
            return Boolean.TRUE;
        });
        CloudApis.register(MALL_TICKET, params -> {
            if (!IUserManager.getInstance().isLogin()) {
                throw new CloudApis.Failure("USER_SESSION_INVALID", "not signed in");
            }
            JSONObject ticket = new JSONObject();
            ticket.put("ticket", java.util.UUID.randomUUID().toString().replace("-", ""));
            return ticket;
        });
        CloudApis.register(SHARE_ADD, PersonalCloud::addShare);
        CloudApis.register(SHARE_LIST, params -> list(SHARES));
        CloudApis.register(SHARE_REMOVE, params -> {
            String devId = (String) params.getPostData().get("devId");
            synchronized (PersonalCloud.class) {
                return SHARES.removeIf(share -> share.getString("devId").equals(devId));
            }
        });
        CloudApis.register(SHARE_FROM, params -> {
            JSONObject share = find(SHARES, "devId", (String) params.getPostData().get("devId"));
            if (share == null) {
                throw new CloudApis.Failure("DEVICE_NOT_SHARED", "the device is not shared");
            }
            return share.getString("owner");
        });
        CloudApis.register(FEEDBACK_ADD, params -> {
            String content = (String) params.getPostData().get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new CloudApis.Failure("FEEDBACK_EMPTY", "no feedback text");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("content", content.trim());
            feedback.put("contact", params.getPostData().get("contact"));
            feedback.put("time", now());
            synchronized (PersonalCloud.class) {
                FEEDBACK.add(0, feedback);
            }
            return Boolean.TRUE;
        });
        CloudApis.register(FEEDBACK_LIST, params -> list(FEEDBACK));
    }

    /**
     * A device posts a message to the user's message centre. media: "PIC:url" or
     * "VIDEO:url|frameUrl" entries. Answers the new message's id.
     */
    public static synchronized String postMessage(String title, String icon, String actionUrl, String... media) {
        return postMessage(1, title, icon, actionUrl, media);
    }

    /** The same, of a message type: 1 alarm, 2 home, 3 notice. */
    public static synchronized String postMessage(int msgType, String title, String icon, String actionUrl, String... media) {
        JSONObject message = new JSONObject();
        String id = String.valueOf(nextId++);
        message.put("id", id);
        message.put("msgType", String.valueOf(msgType));
        message.put("title", title);
        message.put("icon", icon);
        message.put("actionUrl", actionUrl);
        message.put("time", now());
        JSONArray list = new JSONArray();
        for (String entry : media) {
            int colon = entry.indexOf(':');
            String[] urls = entry.substring(colon + 1).split("\\|");
            JSONObject medium = new JSONObject();
            medium.put("type", entry.substring(0, colon));
            medium.put("url", urls[0]);
            medium.put("frame", urls.length > 1 ? urls[1] : null);
            list.add(medium);
        }
        message.put("media", list);
        MESSAGES.add(0, message);
        return id;
    }

    /** Empties the user's cloud data (a new account). */
    public static synchronized void clear() {
        MESSAGES.clear();
        SHARES.clear();
        FEEDBACK.clear();
        SETTINGS.clear();
    }

    /** The push switches (all on but do-not-disturb until set) and the do-not-disturb device ids. */
    private static synchronized JSONObject settings() {
        if (SETTINGS.isEmpty()) {
            SETTINGS.put("TAG_NOTIFY", true);
            SETTINGS.put("TAG_FAMILY", true);
            SETTINGS.put("TAG_ALARM", true);
            SETTINGS.put("TAG_ALARM_DND", false);
            SETTINGS.put("dndDevIds", new JSONArray());
        }
        return SETTINGS;
    }

    private static synchronized Object messages(ApiParams params) {
        int offset = ((Number) params.getPostData().get("offset")).intValue();
        int limit = ((Number) params.getPostData().get("limit")).intValue();
        Object msgType = params.getPostData().get("msgType");
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject message : MESSAGES) {
            if (msgType == null || message.getString("msgType").equals(String.valueOf(msgType))) {
                messages.add(message);
            }
        }
        List<JSONObject> datas = messages.subList(Math.min(offset, messages.size()), Math.min(offset + limit, messages.size()));
        for (JSONObject message : datas) {
            message.put("read", true);
        }
        JSONObject page = new JSONObject();
        page.put("totalCount", messages.size());
        page.put("datas", new JSONArray(new ArrayList<Object>(datas)));
        return page;
    }

    private static synchronized Object addShare(ApiParams params) throws CloudApis.Failure {
        String devId = (String) params.getPostData().get("devId");
        String account = (String) params.getPostData().get("account");
        if (devId == null || account == null || account.trim().isEmpty()) {
            throw new CloudApis.Failure("SHARE_ACCOUNT_EMPTY", "no account to share with");
        }
        User user = IUserManager.getInstance().getUser();
        if (account.equals(user.getEmail()) || account.equals(user.getMobile())) {
            throw new CloudApis.Failure("SHARE_SELF", "a device can't be shared with its owner");
        }
        JSONObject share = new JSONObject();
        share.put("devId", devId);
        share.put("name", params.getPostData().get("name"));
        share.put("receiver", account.trim());
        share.put("owner", user.getNickName() != null ? user.getNickName() : user.getUsername());
        share.put("time", now());
        SHARES.add(share);
        return Boolean.TRUE;
    }

    private static synchronized JSONArray list(List<JSONObject> items) {
        return new JSONArray(new ArrayList<Object>(items));
    }

    private static synchronized JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
