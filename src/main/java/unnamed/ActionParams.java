package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** An action for the Provider registered under a key: its name, its parameters and a context. */
public class ActionParams {
    private final String provider;
    private final String action;
    private final Map<String, Object> params = new HashMap<>();
    private Context context;

    public ActionParams(String provider, String action) {
        this.provider = provider;
        this.action = action;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /** The same as put. */
    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    /** The same as getAction. */
    public String getActionName() {
        return action;
    }

    /** The same as get. */
    public Object getParam(String key) {
        return params.get(key);
    }

    public Object get(String key) {
        return params.get(key);
    }

    /** The parameters as extras. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            bundle.putSerializable(param.getKey(), (Serializable) param.getValue());
        }
        return bundle;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
