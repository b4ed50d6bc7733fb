package com.tuya.smart.android.network;

import com.tuya.smart.android.base.ApiParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the cloud's record of the notices a user has clicked. */
public final class AppCloud {
    public static final String API_NOTICE_CLICK = "tuya.m.notice.click";

    /** The ids of the notices clicked, in order. */
    public static final List<Long> CLICKED_NOTICES = new CopyOnWriteArrayList<>();

    private AppCloud() {
    }

    static void register() {
        CloudApis.register(API_NOTICE_CLICK, new CloudApis.Api() {
            @Override
            public Object call(ApiParams params) {
                CLICKED_NOTICES.add((Long) params.getPostData().get("noticeId"));
                return Boolean.TRUE;
            }
        });
    }
}
