package com.tuya.smart.android.network;

import com.tuya.smart.android.base.ApiParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud's app settings for a country (its service agreement and, where the country
 * has one of its own, its privacy policy) and its record of the notices a user has clicked.
 */
public final class AppCloud {
    public static final String API_NOTICE_CLICK = "tuya.m.notice.click";
    /** Where the cloud keeps its legal pages, one folder a country code. */
    private static final String LEGAL_PAGES = "https://legal.example.com/";
    /** The country codes with a privacy policy of their own; the app shows its own to the others. */
    private static final List<String> OWN_PRIVACY_POLICY = Arrays.asList("49", "86");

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
        CloudApis.register("thing.m.app.common.config.get", params -> {
            Map<String, String> config = new HashMap<>();
            config.put("privacy", OWN_PRIVACY_POLICY.contains(params.getCountryCode()) ? LEGAL_PAGES + params.getCountryCode() + "/privacy" : "");
            return config;
        });
        CloudApis.register("thing.m.app.service.agreement.get", params -> {
            Map<String, String> agreement = new HashMap<>();
            agreement.put("service_url", LEGAL_PAGES + params.getCountryCode() + "/service-agreement");
            return agreement;
        });
    }
}
