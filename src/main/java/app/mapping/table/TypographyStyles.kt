/*
 * Defines two font families from bundled font resources, builds a map from each of 14 typography
 * tokens to a TextStyle in a caller-chosen color, and turns the theme's typography tokens into a
 * Material 3 Typography. buildTextStyles is the single place where sizes, weights and families are
 * set, and defaultTextStyles only fixes its color argument. createTypography looks styles up
 * through the ComposeThemeBuilder by the same TypographyTokens keys that buildTextStyles uses as
 * map keys, so adding a token to one and not the other leaves a gap.
 */
package app.mapping.table

import app.designsystem.button.TypographySizes
import app.icons2.DesignToken
import app.icons2.ThemeTokens
import app.icons2.TypographyTokens
import designsystem.theme.utils.ComposeThemeBuilder
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// Font families built from the bundled font resources
private val textStyles = FontFamily(
    Font(TypographySizes.largeTitleBlack, FontWeight.Normal),
    Font(TypographySizes.titleMedium, FontWeight.Bold),
    Font(TypographySizes.bodyExtraLight, FontWeight.SemiBold),
    Font(TypographySizes.headlineExtraBold, FontWeight.Light),
    Font(TypographySizes.calloutBold, FontWeight.ExtraBold),
    Font(TypographySizes.captionLight, FontWeight.Black),
    Font(
        TypographySizes.largeTitleBlackItalic,
        FontWeight.Normal,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.titleMediumItalic,
        FontWeight.Bold,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.bodyExtraLightItalic,
        FontWeight.SemiBold,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.headlineExtraBoldItalic,
        FontWeight.Light,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.calloutBoldItalic,
        FontWeight.ExtraBold,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.captionLightItalic,
        FontWeight.Black,
        FontStyle.Italic,
    ),
    Font(TypographySizes.footnoteThin, FontWeight.Medium),
    Font(
        TypographySizes.footnoteThinItalic,
        FontWeight.Medium,
        FontStyle.Italic,
    ),
)
/**
 * Holds four weights (Normal, Bold, Light, Black), each once upright and once italic, and is used
 * only by titleToken. Compose picks the face whose weight and style match the request, so
 * titleToken's upright W700 resolves to the title1 resource, and an italic W700 request would
 * resolve to title2.
 */
private val dialogStyles = FontFamily(
    Font(TypographySizes.largeTitle, FontWeight.Normal),
    Font(TypographySizes.title1, FontWeight.Bold),
    Font(
        TypographySizes.title2,
        FontWeight.Bold,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.title3,
        FontWeight.Normal,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.headline,
        FontWeight.Light,
    ),
    Font(
        TypographySizes.subheadline,
        FontWeight.Light,
        FontStyle.Italic,
    ),
    Font(
        TypographySizes.body,
        FontWeight.Black,
    ),
    Font(
        TypographySizes.callout,
        FontWeight.Black,
        FontStyle.Italic,
    ),
)

/**
 * Returns the text style map for all 14 text tokens in the default text color.
 */
fun defaultTextStyles(): Map<DesignToken<TextStyle>, TextStyle> {
    // Color.Unspecified leaves the color unset, so the text takes its color from whatever style or
    // content color it is merged with, instead of a fixed one.
    return buildTextStyles(
        textColor = Color.Unspecified,
    )
}

/**
 * Builds the text style map for all 14 text tokens in the given text color.
 */
fun buildTextStyles(textColor: Color): Map<DesignToken<TextStyle>, TextStyle> {
    // Centers the glyphs vertically within the line height and trims neither the space above the
    // first line nor below the last; only titleToken carries this setting.
    val layout = LineHeightStyle(
        LineHeightStyle.Alignment.Center,
        LineHeightStyle.Trim.None,
    )
    // Sizes step down from 30sp to 12sp, and within one size the weight tells tokens apart: W400
    // is Normal, W600 SemiBold, W700 Bold. For example, body2Token asks for 14sp at W600 upright
    // from textStyles, which matches the bodyExtraLight resource registered as SemiBold. Each
    // token must appear once, because mapOf keeps only the last value for a repeated key.
    return mapOf(
        // Titles
        TypographyTokens.titleToken to TextStyle(
            color = textColor, fontSize = 30.sp, fontWeight = FontWeight.W700, fontFamily = dialogStyles, lineHeightStyle = layout,
        ),
        TypographyTokens.title2Token to TextStyle(
            color = textColor, fontSize = 30.sp, fontWeight = FontWeight.W400, fontFamily = textStyles,
        ),
        TypographyTokens.title3Token to TextStyle(
            color = textColor, fontSize = 24.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),

        // Headlines
        TypographyTokens.headlineToken to TextStyle(
            color = textColor, fontSize = 20.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),
        TypographyTokens.subheadlineToken to TextStyle(
            color = textColor, fontSize = 18.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),

        // Callouts
        TypographyTokens.calloutToken to TextStyle(
            color = textColor, fontSize = 16.sp, fontWeight = FontWeight.W400, fontFamily = textStyles,
        ),
        TypographyTokens.callout2Token to TextStyle(
            color = textColor, fontSize = 16.sp, fontWeight = FontWeight.W600, fontFamily = textStyles,
        ),
        TypographyTokens.callout3Token to TextStyle(
            color = textColor, fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),

        // Body
        TypographyTokens.bodyToken to TextStyle(
            color = textColor, fontSize = 14.sp, fontWeight = FontWeight.W400, fontFamily = textStyles,
        ),
        TypographyTokens.body2Token to TextStyle(
            color = textColor, fontSize = 14.sp, fontWeight = FontWeight.W600, fontFamily = textStyles,
        ),
        TypographyTokens.body3Token to TextStyle(
            color = textColor, fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),

        // Captions (smaller supporting text)
        TypographyTokens.captionToken to TextStyle(
            color = textColor, fontSize = 12.sp, fontWeight = FontWeight.W600, fontFamily = textStyles,
        ),
        TypographyTokens.caption2Token to TextStyle(
            color = textColor, fontSize = 12.sp, fontWeight = FontWeight.W700, fontFamily = textStyles,
        ),

        // Footnote
        TypographyTokens.footnoteToken to TextStyle(
            color = textColor, fontSize = 12.sp, fontWeight = FontWeight.W400, fontFamily = textStyles,
        ),
    )
}

/**
 * Creates the typography from the theme's typography tokens (13 text styles).
 * The caption style is switched to italic.
 */
fun ComposeThemeBuilder.createTypography(): Typography {
    // Material slots not passed here, displayLarge and displayMedium, keep the library defaults.
    // Several slots share one token: body2Token feeds bodyLarge, bodyMedium and labelLarge, and
    // footnoteToken feeds bodySmall and labelMedium, while callout, callout2, body and caption2
    // tokens go unused. labelSmall uses copy, which returns a new italic TextStyle and leaves the
    // captionToken style itself upright.
    return Typography(
        displaySmall = this.get(
            ThemeTokens.typography,
            TypographyTokens.titleToken
        ),
        headlineLarge = this.get(
            ThemeTokens.typography,
            TypographyTokens.title2Token
        ),
        headlineMedium = this.get(
            ThemeTokens.typography,
            TypographyTokens.title3Token
        ),
        headlineSmall = this.get(
            ThemeTokens.typography,
            TypographyTokens.headlineToken
        ),
        titleLarge = this.get(
            ThemeTokens.typography,
            TypographyTokens.subheadlineToken
        ),
        titleMedium = this.get(
            ThemeTokens.typography,
            TypographyTokens.callout3Token
        ),
        titleSmall = this.get(
            ThemeTokens.typography,
            TypographyTokens.body3Token
        ),
        bodyLarge = this.get(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        bodyMedium = this.get(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        bodySmall = this.get(
            ThemeTokens.typography,
            TypographyTokens.footnoteToken
        ),
        labelLarge = this.get(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        labelMedium = this.get(
            ThemeTokens.typography,
            TypographyTokens.footnoteToken
        ),
        labelSmall = this.get(
                ThemeTokens.typography,
                TypographyTokens.captionToken
            ).copy(fontStyle = FontStyle.Italic),
    )
}
