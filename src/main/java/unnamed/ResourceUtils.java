/*
 * Converts dp to pixels and reads the screen size in pixels from the context's display metrics.
 */
package unnamed;

import android.content.Context;

/** Screen sizes and dp in pixels. */
public class ResourceUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /**
     * Multiplies by density without rounding, so 10 dp at density 2.75 gives 27.5, while dp2px
     * returns an int.
     */
    public static float getHeightInPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
