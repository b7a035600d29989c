/*
 * Builds the app's composite theme by running basicTheme with the two theme wrappers and layering
 * an extended theme inside its content. The extended theme adds the NLP color tokens and a shadow
 * token whose color is the current primary color. The primary color is read inside basicTheme's
 * content, and the configure lambda is remembered keyed on that color. So rememberExtendedTheme
 * receives the same lambda instance until the primary color changes.
 */
package app.dallanor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.icons2.ColorTokens
import app.icons2.Shadow
import app.icons2.ShadowTokens
import app.icons2.ThemeTokens
import app.icons2.TokenBuilder
import app.icons2.rememberExtendedTheme
import app.mapping.table.basicTheme
import app.mapping.table.buildThemesWithDefaults
import app.mapping.table.readColor
import designsystem.theme.utils.ComposeThemeBuilder

// Composite theme with additional tokens
@Composable
fun IdfmDefaultTheme(
    themes: Pair<
        @Composable ((@Composable () -> Unit) -> Unit),
        @Composable ((@Composable () -> Unit) -> Unit)
    > = buildThemesWithDefaults(),
    content: @Composable () -> Unit
) {
    basicTheme(
        themes = themes,
        content = {
            val borderColor = readColor(ColorTokens.primary)

            val configure: ComposeThemeBuilder.() -> Unit = remember(borderColor) {
                { configureExtendedTheme(borderColor) }
            }

            rememberExtendedTheme(configure)(
                { content() }
            )
        }
    )
}

private fun ComposeThemeBuilder.configureExtendedTheme(
    color: Color
) {
    extend(ThemeTokens.colors, buildColorTokens())
    extend(ThemeTokens.shadows, buildBorderTokens(color))
}

private fun buildColorTokens(): TokenBuilder<Color> {
    return {
        // Each value is a packed ARGB Long passed to Color(Long), one for every token declared in
        // NlpColors.
        mapOf(
            NlpColors.sampleNlpSentenceBackground to Color(4294178815),
            NlpColors.aiHighlight to Color(4283380619),
            NlpColors.micAnimationBlue1 to Color(3858788553),
            NlpColors.micAnimationBlue2 to Color(3858780330),
            NlpColors.micAnimationPurple1 to Color(3863950219),
            NlpColors.micAnimationPurple2 to Color(3864408484),
            NlpColors.nlpGrey to Color(4283654254),
            NlpColors.nlpDisabled to Color(4292730333),
            NlpColors.nlpError to Color(4291110437)
        )
    }
}

private fun buildBorderTokens(
    color: Color
): TokenBuilder<Shadow> {
    return {
        // The shadow takes the primary color at 0.2 opacity with a 15.dp radius, no spread and a
        // 12.dp dy offset.
        mapOf(
            ShadowTokens.shadowEnhancedToken to Shadow.OuterShadow(
                color = color,
                opacity = 0.2f,
                radius = 15.dp,
                spread = 0.dp,
                dy = 12.dp
            )
        )
    }
}
