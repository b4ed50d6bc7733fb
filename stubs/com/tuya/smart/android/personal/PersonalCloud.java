package com.tuya.smart.android.personal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.user.bean.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the cloud's personal-centre part: the signed-in user's message centre (messages
 * that devices post, newest first, read a page at a time, deleted by id), the devices they share
 * with other accounts, and their feedback. Installed with the SDK stand-in; answers through
 * CloudApis by API name.
 */
public final class PersonalCloud {
    public static final String MSG_LIST = "m.msg.list";
    public static final String MSG_REMOVE = "m.msg.remove";
    public static final String SHARE_ADD = "m.device.share.add";
    public static final String SHARE_LIST = "m.device.share.list";
    public static final String SHARE_REMOVE = "m.device.share.remove";
    public static final String SHARE_FROM = "m.device.share.from";
    public static final String FEEDBACK_ADD = "m.feedback.add";
    public static final String FEEDBACK_LIST = "m.feedback.list";

    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    private static final List<JSONObject> SHARES = new ArrayList<>();
    private static final List<JSONObject> FEEDBACK = new ArrayList<>();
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
        JSONObject message = new JSONObject();
        String id = String.valueOf(nextId++);
        message.put("id", id);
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
    }

    private static synchronized Object messages(ApiParams params) {
        int offset = ((Number) params.getPostData().get("offset")).intValue();
        int limit = ((Number) params.getPostData().get("limit")).intValue();
        JSONObject page = new JSONObject();
        page.put("totalCount", MESSAGES.size());
        page.put("datas", new JSONArray(new ArrayList<Object>(
                MESSAGES.subList(Math.min(offset, MESSAGES.size()), Math.min(offset + limit, MESSAGES.size())))));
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
