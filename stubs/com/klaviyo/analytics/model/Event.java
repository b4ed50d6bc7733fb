package com.klaviyo.analytics.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Klaviyo SDK's event (analytics service, not served): a name and its properties. */
public class Event {
    private final String metric;
    private final Map<String, Serializable> properties = new LinkedHashMap<>();

    public Event(String metric) {
        this.metric = metric;
    }

    /** Sets one property of the event. */
    public Event e(String key, Serializable value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return metric + properties;
    }
}
