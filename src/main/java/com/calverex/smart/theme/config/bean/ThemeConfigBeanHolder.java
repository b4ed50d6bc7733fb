/*
 * Builds one process-wide theme configuration from fixed default colors, alpha levels, corner
 * styles and a second ThemeBean held as black, and assembles them in initThemeConfigBean. The
 * static initializer runs that method once at class load, so getThemeConfigBean has a built bean
 * from first use. Each later call replaces all fields and INSTANCE with fresh defaults.
 */
package com.calverex.smart.theme.config.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.HashMap;

@Keep
public class ThemeConfigBeanHolder {
    /**
     * Volatile, so a bean rebuilt on one thread becomes visible to readers on other threads
     * without locking.
     */
    private static volatile ThemeConfigBean INSTANCE;
    /**
     * These field initializers run before the static block below, which at once overwrites them.
     */
    private static ColorBean colors = new ColorBean();
    private static FontBean font = new FontBean();
    private static ColorAlphaBean colorAlpha = new ColorAlphaBean();
    private static CornerBean corner = new CornerBean();
    private static Float maskAlpha = 0f;
    private static ThemeBean black = new ThemeBean();
    private static HashMap<String, String> customColors = new HashMap<>();
    private static CustomCornerValuesBean customCornerValuesBean = new CustomCornerValuesBean();

    static {
        initThemeConfigBean();
    }

    /**
     * Throwing here also blocks construction through reflection.
     */
    private ThemeConfigBeanHolder(){
        throw new UnsupportedOperationException("Can't construct ThemeConfigBeanHolder.");
    }

    @Nullable
    public static ThemeConfigBean getThemeConfigBean() {
        return INSTANCE;
    }

    public static void initThemeConfigBean(){
        colors = new ColorBean("#000000","#1A1A1A","#1A1A1A","#1A1A1A",
                "#1A1A1A","","#00A9EC","#00A9EC","#00A9EC","#00A9EC",
                "#00A9EC");
        font = new FontBean("","");
        colorAlpha = new ColorAlphaBean(1f,0.7f,0.5f,0.3f,0.7f,0.2f,0.1f,0.7f,0.03f);
        corner = new CornerBean("angle","angle","angle");
        black = new ThemeBean(new ColorBean("#202124","#232427","#232427","#37383A",
                "#202124","","#00A9EC","#00A9EC","#00A9EC","#00A9EC",
                "#00A9EC"),new FontBean("",""),
                new ColorAlphaBean(0.9f, 0.7f,0.5f,0.3f,0.7f,0.2f,0.1f,0.4f,0.1f),
                new CornerBean("angle","angle","angle"),0.7f,new HashMap<>());
        maskAlpha = 0f;
        customColors = new HashMap<>();
        customCornerValuesBean = new CustomCornerValuesBean();
        customCornerValuesBean.getPhone();
        customCornerValuesBean.getPad();

        // Assigned last, so readers keep seeing the previous complete bean until the new one is
        // fully built.
        INSTANCE = new ThemeConfigBean(colors,font,colorAlpha,corner,maskAlpha,black,customColors,customCornerValuesBean);
    }
}
