/*
 * Maps each shadow design token to a concrete shadow, with the halo shadows tinted by colors
 * passed in. The theme builder extension reads primary and accent from the theme's color tokens
 * and hands them to createShadows, so the halo shadows follow the theme while the other shadows
 * keep fixed dark colors.
 */
package app.mapping.table

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.icons2.ColorTokens
import app.icons2.DesignToken
import app.icons2.Shadow
import app.icons2.Shadow.InnerShadow
import app.icons2.Shadow.OuterShadow
import app.icons2.ShadowTokens as IconShadowTokens
import app.icons2.ThemeTokens
import designsystem.theme.utils.ComposeThemeBuilder

/** Create a map of shadow tokens and their mappings. */
fun createShadows(primary: Color, accent: Color): Map<DesignToken<Shadow>, Shadow> = with(IconShadowTokens) {
    // The let blocks only give names to literal numbers, so the diffuse entry builds the same
    // shadow as passing 20.dp, 0.dp, 8.dp directly.
    mapOf(
            8.let { d ->
                shadowDefaultToken to OuterShadow(Color(0xFF000000), 0.2f, d.dp, 0.dp, 0.dp)
            },
            20.let { d ->
                8.let { y ->
                    shadowDiffuseToken to OuterShadow(Color(0xFF2D2D2D), 0.1f, d.dp, 0.dp, y.dp)
                }
            },
            shadowEnhancedToken to OuterShadow(Color(0xFF000000), 0.2f, 20.dp, 0.dp, 16.dp),
            shadowHaloInnerToken to InnerShadow(primary, 0.2f, 6.dp, 0.dp, 0.dp),
            shadowHaloPrimaryToken to OuterShadow(primary, 0.3f, 8.dp, 0.dp, 0.dp),
            shadowHaloAccentToken to OuterShadow(accent, 0.5f, 8.dp, 0.dp, 0.dp),
    )
}

/** Builds the shadows from the theme's primary and accent colors. */
fun ComposeThemeBuilder.shadowsFor() = createShadows(
        get(ThemeTokens.colors, ColorTokens.primary),
        get(ThemeTokens.colors, ColorTokens.accent),
)
