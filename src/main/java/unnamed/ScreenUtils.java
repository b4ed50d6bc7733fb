/*
 * Returns the context's resource display metrics, which hold density and screen size.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** The screen's metrics. */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
