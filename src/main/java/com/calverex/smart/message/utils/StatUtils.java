package com.calverex.smart.message.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/** The message centre's tracking: an event id to the registered stat service. */
public class StatUtils {
    public static void track(String eventId) {
        StatService service = MicroContext.findService(StatService.class.getName());
        if (service != null) {
            service.logEvent(eventId);
        }
    }
}
