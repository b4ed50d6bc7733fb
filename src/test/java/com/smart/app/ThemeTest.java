/*
 * Checks that the default theme is read consistently. The config holder's M1 hex string and the
 * integers ThingTheme returns for B1 and M1 must agree. After Robolectric's qualifiers switch to
 * night mode, only B1 is checked, and it must take its dark value.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The default theme that ThemeConfigBeanHolder builds is what the theme's reader answers. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void readerGetsTheDefaultThemeAndItsDarkVariantAtNight() {
        assertEquals("#00A9EC", ThemeConfigBeanHolder.getThemeConfigBean().getColors().getM1());
        assertEquals(Color.parseColor("#000000"), ThingTheme.INSTANCE.getB1());
        assertEquals(Color.parseColor("#00A9EC"), ThingTheme.INSTANCE.getM1());

        // The leading "+" adds night to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(Color.parseColor("#202124"), ThingTheme.INSTANCE.getB1());
    }
}
