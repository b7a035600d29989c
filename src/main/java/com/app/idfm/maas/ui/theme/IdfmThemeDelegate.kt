/*
 * Supplies the theme values that the design library's Compose UI asks a ThemeDelegate for. These
 * are dark-mode detection from the application's configuration, a Material Typography built once
 * at construction, a Theme assembled from color ids resolved by the caller, a fixed shadow and two
 * extra text styles. The built appTypography is shared by getTypography, getDefaultTextStyle and
 * getToolbarTextStyle, so all three stay consistent with each other. Most Theme colors use one
 * value for both light and dark; only backgroundColor, screenBackgroundColor and errorColor take
 * their light and dark values from different sources.
 */
package com.app.idfm.maas.ui.theme

import android.app.Application
import android.content.res.Configuration
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calberio.design.R
import com.calberio.design.compose.model.LightDarkColors
import com.calberio.design.compose.model.Theme
import com.calberio.design.compose.model.ThemeFontFamily
import com.calberio.design.compose.model.ThemeShapeCornerFamily
import com.calberio.design.compose.ui.ThemeDelegate
import com.calberio.design.compose.util.Shadow
import com.`is`.android.billetique.nfc.R as ticketingR

class IdfmThemeDelegate : ThemeDelegate {
    
    override fun getFontFamily(): FontFamily = FontFamily()

    /**
     * uiMode packs the UI type bits together with the night bits, so masking with
     * UI_MODE_NIGHT_MASK keeps only the night setting. Only UI_MODE_NIGHT_YES returns true;
     * undefined and any other value fall back to light mode.
     */
    override fun isInDarkMode(application: Application): Boolean {
        val appResources = application.resources
        return when (appResources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true

            Configuration.UI_MODE_NIGHT_NO -> false

            Configuration.UI_MODE_NIGHT_UNDEFINED -> false

            // Will never happen
            else -> false
        }
    }
    /**
     * Has no initializer and is assigned exactly once in the init block below, before any getter
     * can be called on a constructed instance.
     */
    private val appTypography: Typography
    override fun getTypography(): Typography = appTypography
    override fun getDefaultTextStyle(): TextStyle = appTypography.body1
    /**
     * Starts from the stock Material Typography and overrides only size and weight (plus body1
     * line height and button letter spacing); every other attribute keeps the Material default.
     * Note that h5, h6, subtitle1, subtitle2 and body1 are all 15 sp. They differ only by weight
     * (Bold vs Medium vs default) and by body1's 22 sp line height.
     */
    init {
        val defaultTypography = Typography()
        appTypography = defaultTypography.copy(
            h1 = defaultTypography.h1.copy(fontSize = 34.sp, fontWeight = FontWeight.Bold),
            h2 = defaultTypography.h2.copy(fontSize = 30.sp, fontWeight = FontWeight.Bold),
            h3 = defaultTypography.h3.copy(fontSize = 26.sp, fontWeight = FontWeight.Bold),
            h4 = defaultTypography.h4.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold),
            h5 = defaultTypography.h5.copy(fontSize = 15.sp, fontWeight = FontWeight.Bold),
            h6 = defaultTypography.h6.copy(fontSize = 15.sp, fontWeight = FontWeight.Bold),
            subtitle1 = defaultTypography.subtitle1.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium),
            subtitle2 = defaultTypography.subtitle2.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium),
            body1 = defaultTypography.body1.copy(fontSize = 15.sp, lineHeight = 22.sp),
            body2 = defaultTypography.body2.copy(fontSize = 12.sp),
            button = defaultTypography.button.copy(fontWeight = FontWeight.SemiBold, letterSpacing = 0.15.sp),
            caption = defaultTypography.caption.copy(fontSize = 11.sp)
        )
    }

    /**
     * takeInAttrs decides which kind of id is passed to getColor. For example, with true,
     * primaryColor comes from getColor(R.attr.networkPrimaryColor); with false, it comes from
     * getColor(R.color.networkPrimaryColor). The returned Int is wrapped with Color(Int) as an
     * ARGB value. validateColor, screenBackgroundColor and gradientScreenBackgroundColor always
     * pass color resource ids, even when takeInAttrs is true, so getColor must accept both kinds
     * in that mode. The corner sizes are passed through unchanged, while the font family and
     * corner family are fixed.
     */
    override fun getTheme(
        takeInAttrs: Boolean,
        smallCornerSize: Int,
        mediumCornerSize: Int,
        largeCornerSize: Int,
        getColor: (Int) -> Int
    ): Theme {
        // backgroundColor is hard-coded, and errorColor comes from the default Material light and
        // dark palettes rather than from getColor, so neither depends on takeInAttrs.
        return Theme(
            primaryColor = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.networkPrimaryColor)) else Color(getColor(R.color.networkPrimaryColor)),
                if (takeInAttrs) Color(getColor(R.attr.networkPrimaryColor)) else Color(getColor(R.color.networkPrimaryColor))
            ),
            onPrimaryColor = LightDarkColors(
                if (takeInAttrs) Color(getColor(com.google.android.material.R.attr.colorOnPrimary)) else Color(getColor(R.color.networkOnPrimaryColor)),
                if (takeInAttrs) Color(getColor(com.google.android.material.R.attr.colorOnPrimary)) else Color(getColor(R.color.networkOnPrimaryColor))
            ),
            secondaryColor = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.networkSecondaryColor)) else Color(getColor(R.color.networkSecondaryColor)),
                if (takeInAttrs) Color(getColor(R.attr.networkSecondaryColor)) else Color(getColor(R.color.networkSecondaryColor))
            ),
            toolbarBackground = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.toolbarBackgroundColor)) else Color(getColor(R.color.toolbarBackgroundColor)),
                if (takeInAttrs) Color(getColor(R.attr.toolbarBackgroundColor)) else Color(getColor(R.color.toolbarBackgroundColor))
            ),
            toolbarForeground = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.toolbarForegroundColor)) else Color(getColor(R.color.toolbarForegroundColor)),
                if (takeInAttrs) Color(getColor(R.attr.toolbarForegroundColor)) else Color(getColor(R.color.toolbarForegroundColor))
            ),
            tabLayoutTextNormalColor = (if (takeInAttrs) Color(getColor(R.attr.tabLayoutTextNormalColor)) else Color(getColor(R.color.tabLayoutTextNormalColor))).let { LightDarkColors(it, it) },
            tabLayoutIndicatorColor = (if (takeInAttrs) Color(getColor(R.attr.tabLayoutIndicatorColor)) else Color(getColor(R.color.tabLayoutIndicatorColor))).let { LightDarkColors(it, it) },
            tabLayoutTextSelectedColor = (if (takeInAttrs) Color(getColor(R.attr.tabLayoutTextSelectedColor)) else Color(getColor(R.color.tabLayoutTextSelectedColor))).let { LightDarkColors(it, it) },
            validateColor = LightDarkColors(Color(getColor(ticketingR.color.ticketing_green)), Color(getColor(ticketingR.color.ticketing_green))),
            backgroundColor = LightDarkColors(Color.White, Color(0xFF121212)),
            screenBackgroundColor = LightDarkColors(Color(getColor(R.color.light_background)), Color(getColor(R.color.black_light))),
            errorColor = LightDarkColors(lightColors().error, darkColors().error),
            gradientScreenBackgroundColor = LightDarkColors(
                Color(getColor(ticketingR.color.ticketing_window_background)),
                Color(getColor(ticketingR.color.ticketing_window_background))
            ),
            networkGradientStart = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.networkGradientStart)) else Color(getColor(R.color.networkGradientStart)),
                if (takeInAttrs) Color(getColor(R.attr.networkGradientStart)) else Color(getColor(R.color.networkGradientStart))
            ),
            networkGradientEnd = LightDarkColors(
                if (takeInAttrs) Color(getColor(R.attr.networkGradientEnd)) else Color(getColor(R.color.networkGradientEnd)),
                if (takeInAttrs) Color(getColor(R.attr.networkGradientEnd)) else Color(getColor(R.color.networkGradientEnd))
            ),
            fontFamily = ThemeFontFamily.Default,
            cornerFamily = ThemeShapeCornerFamily.Rounded,
            smallCornerSize = smallCornerSize,
            mediumCornerSize = mediumCornerSize,
            largeCornerSize = largeCornerSize
        )
    }

    /**
     * Returns a new Shadow with constant values on every call; nothing here varies with dark mode
     * or the theme colors.
     */
    override fun getShadow(): Shadow {
        return Shadow(
            blurRadius = 10.dp,
            spotColor = Color(0xFF1972D2),
            ambientColor = Color(0xFF333333)
        )
    }

    /**
     * Reuses the h3 size from appTypography (26 sp) and sets only size and bold weight. Any other
     * attribute stays unspecified, so it is left to whatever style this is merged with.
     */
    override fun getToolbarTextStyle() = TextStyle(
        fontSize = appTypography.h3.fontSize,
        fontWeight = FontWeight.Bold
    )

    /**
     * Uses a literal 18 sp rather than a value from appTypography, so changing the typography in
     * init does not affect this style.
     */
    override fun getListHeaderLargeTextStyle() = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
