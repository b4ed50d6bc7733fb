/*
 * Mutable carrier of an event name, a string-keyed parameter map, and a context that is set after
 * construction.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** An event sent to every Provider: its name, parameters and a context. */
public class EventParams {
    private final String event;
    /**
     * Keys are unique: putting a key again replaces its value, and get returns null for a key that
     * was never put.
     */
    private final Map<String, Object> params = new HashMap<>();
    private Context context;

    public EventParams(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
