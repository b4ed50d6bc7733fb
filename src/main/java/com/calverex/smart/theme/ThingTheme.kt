package com.calverex.smart.theme

import android.content.res.Configuration
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.bean.ColorBean
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder

/** The theme's colours as the screens read them: ThemeConfigBeanHolder's, its dark variant in night mode. */
object ThingTheme {
    private val colors: ColorBean
        get() {
            val theme = ThemeConfigBeanHolder.getThemeConfigBean()!!
            val uiMode = MicroContext.getAppContext().resources.configuration.uiMode
            val night = uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            return if (night) theme.black.colors else theme.colors
        }

    /** The background colour. */
    val b1: Int
        get() = Color.parseColor(colors.b1)

    /** The main colour. */
    val m1: Int
        get() = Color.parseColor(colors.m1)

    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
