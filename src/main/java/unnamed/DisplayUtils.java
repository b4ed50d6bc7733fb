package unnamed;

import android.content.Context;

/** dp to pixels. */
public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as dip2px. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The same as dip2px. */
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
