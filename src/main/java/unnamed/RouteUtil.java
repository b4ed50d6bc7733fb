package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;

/** Opens a route's activity with the extras of the given intent. */
public class RouteUtil {
    public static void startActivity(Activity activity, Class<? extends Activity> target, Intent intent, int anim, boolean finish) {
        if (target == null) {
            return;
        }
        intent.setClass(activity, target);
        ActivityUtils.startActivity(activity, intent, anim, finish);
    }
}
