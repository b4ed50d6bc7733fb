package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class xo {
    /** The screen's metrics. */
    public static DisplayMetrics a(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
