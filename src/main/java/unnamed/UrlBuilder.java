package unnamed;

import android.app.Activity;

import com.syteno.stencil.utils.ActivityHashMap;

/** A route name to the activity the route table holds for it (the style's first). */
public class UrlBuilder {
    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getRoute(String route) {
        return ActivityHashMap.getInstance().getActivityClass(route);
    }
}
