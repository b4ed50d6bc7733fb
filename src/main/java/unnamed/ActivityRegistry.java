/*
 * One shared instance maps route names to activity classes in a concurrent map, so registration
 * and lookups can happen from different threads.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;

/** The route table: route name to activity, filled by each Provider's loadActivityRouter. */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final ConcurrentHashMap<String, Class<? extends Activity>> routes = new ConcurrentHashMap<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A second put for the same route replaces the earlier class.
     */
    public void put(String route, Class<? extends Activity> activityClass) {
        routes.put(route, activityClass);
    }

    /**
     * Null for an unregistered route; a null route throws, since ConcurrentHashMap takes no null
     * keys.
     */
    public Class<? extends Activity> get(String route) {
        return routes.get(route);
    }
}
