package com.calverex.smart.uibizcomponents.utils;

import android.util.TypedValue;

import com.calverex.smart.api.MicroContext;

/**
 * Sizes written as sums of the design tokens: P<n> a spacing of 4n dp, IC<n> an icon of 8(n+1) dp.
 * "P6+IC3+P6" is 24 + 32 + 24 dp, in pixels.
 */
public class UIBizComponentUtils {
    public static float parseDimension(String tokens) {
        float dp = 0;
        for (String token : tokens.split("\\+")) {
            token = token.trim();
            if (token.startsWith("IC")) {
                dp += 8 * (Integer.parseInt(token.substring(2)) + 1);
            } else if (token.startsWith("P")) {
                dp += 4 * Integer.parseInt(token.substring(1));
            }
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MicroContext.getAppContext().getResources().getDisplayMetrics());
    }
}
