package app.mapping.table

import app.font.e0_2
import app.font.n_2
import app.font.t_2
import app.font.z_2
import app.designsystem.button.TypographySizes
import app.icons2.DesignToken
import app.icons2.ThemeTokens
import app.icons2.TypographyTokens
import designsystem.theme.utils.ComposeThemeBuilder
import h5.h_2
import k5.x
import app.compose.s3_2
import app.graphics2.o1_2
import w4.l4_2

// Font families built from the bundled font resources
private val textStyles = n_2.b(
    t_2.b(TypographySizes.largeTitleBlack, e0_2.c.f(), 0, 0, 12, null),
    t_2.b(TypographySizes.titleMedium, e0_2.c.b(), 0, 0, 12, null),
    t_2.b(TypographySizes.bodyExtraLight, e0_2.c.g(), 0, 0, 12, null),
    t_2.b(TypographySizes.headlineExtraBold, e0_2.c.d(), 0, 0, 12, null),
    t_2.b(TypographySizes.calloutBold, e0_2.c.c(), 0, 0, 12, null),
    t_2.b(TypographySizes.captionLight, e0_2.c.a(), 0, 0, 12, null),
    t_2.b(
        TypographySizes.largeTitleBlackItalic,
        e0_2.c.f(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.titleMediumItalic,
        e0_2.c.b(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.bodyExtraLightItalic,
        e0_2.c.g(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.headlineExtraBoldItalic,
        e0_2.c.d(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.calloutBoldItalic,
        e0_2.c.c(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.captionLightItalic,
        e0_2.c.a(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(TypographySizes.footnoteThin, e0_2.c.e(), 0, 0, 12, null),
    t_2.b(
        TypographySizes.footnoteThinItalic,
        e0_2.c.e(),
        z_2.b.a(),
        0, 8, null,
    ),
)
/**
 * Second font family, used only by titleToken; every other token in buildTextStyles uses
 * textStyles.
 */
private val dialogStyles = n_2.b(
    t_2.b(TypographySizes.largeTitle, e0_2.c.f(), 0, 0, 12, null),
    t_2.b(TypographySizes.title1, e0_2.c.b(), 0, 0, 12, null),
    t_2.b(
        TypographySizes.title2,
        e0_2.c.b(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.title3,
        e0_2.c.f(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.headline,
        e0_2.c.d(),
        0, 0, 12, null,
    ),
    t_2.b(
        TypographySizes.subheadline,
        e0_2.c.d(),
        z_2.b.a(),
        0, 8, null,
    ),
    t_2.b(
        TypographySizes.body,
        e0_2.c.a(),
        0, 0, 12, null,
    ),
    t_2.b(
        TypographySizes.callout,
        e0_2.c.a(),
        z_2.b.a(),
        0, 8, null,
    ),
)

/**
 * Returns the text style map for all 14 text tokens in the default text color.
 */
fun defaultTextStyles(): Map<DesignToken<l4_2>, l4_2> {
    // Same 14-entry map as buildTextStyles; only the text color is fixed here.
    return buildTextStyles(
        textColor = o1_2.b.h(),
    )
}

/**
 * Builds the text style map for all 14 text tokens in the given text color.
 */
fun buildTextStyles(textColor: Long): Map<DesignToken<l4_2>, l4_2> {
    // One layout value, attached only to titleToken; all other entries pass null in that slot.
    val layout = h_2(
        h_2.a_2.b.a(),
        h_2.d_2.b.b(),
        null,
    )
    // Each token must appear once: mapOf keeps the last value for a repeated key, so a duplicate
    // would silently replace an earlier entry. Sizes step down from 30 for the titles through
    // 20/18, 16 and 14 to 12 for captions and footnote. title2Token and title3Token share the
    // title size range but use textStyles, not dialogStyles.
    return mapOf(
        // Titles
        TypographyTokens.titleToken to l4_2(
            textColor, x.i(30), e0_2.c.k(), null, null, dialogStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, layout, 0, 0, null, 15728600, null,
        ),
        TypographyTokens.title2Token to l4_2(
            textColor, x.i(30), e0_2.c.h(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.title3Token to l4_2(
            textColor, x.i(24), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),

        // Headlines
        TypographyTokens.headlineToken to l4_2(
            textColor, x.i(20), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.subheadlineToken to l4_2(
            textColor, x.i(18), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),

        // Callouts
        TypographyTokens.calloutToken to l4_2(
            textColor, x.i(16), e0_2.c.h(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.callout2Token to l4_2(
            textColor, x.i(16), e0_2.c.j(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.callout3Token to l4_2(
            textColor, x.i(16), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),

        // Body
        TypographyTokens.bodyToken to l4_2(
            textColor, x.i(14), e0_2.c.h(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.body2Token to l4_2(
            textColor, x.i(14), e0_2.c.j(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.body3Token to l4_2(
            textColor, x.i(14), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),

        // Captions (smaller supporting text)
        TypographyTokens.captionToken to l4_2(
            textColor, x.i(12), e0_2.c.j(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
        TypographyTokens.caption2Token to l4_2(
            textColor, x.i(12), e0_2.c.k(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),

        // Footnote
        TypographyTokens.footnoteToken to l4_2(
            textColor, x.i(12), e0_2.c.h(), null, null, textStyles, null, 0L, null, null, null, 0L, null, null,
            null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null,
        ),
    )
}

/**
 * Creates the typography from the theme's typography tokens (13 text styles).
 * The caption style is switched to italic.
 */
fun ComposeThemeBuilder.createTypography(): s3_2 {
    // Arguments are positional, so moving a getToken call changes which slot it fills. body2Token
    // fills three slots and footnoteToken two. bodyToken, calloutToken, callout2Token and
    // caption2Token from the map are not used here. The first two slots are null and the caption
    // slot is a copy of captionToken.
    return s3_2(
        null,
        null,
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.titleToken
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.title2Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.title3Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.headlineToken
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.subheadlineToken
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.callout3Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.body3Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.footnoteToken
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.body2Token
        ),
        this.getToken(
            ThemeTokens.typography,
            TypographyTokens.footnoteToken
        ),
        l4_2.c(
            this.getToken(
                ThemeTokens.typography,
                TypographyTokens.captionToken
            ),
            0L, 0L, null, z_2.c(z_2.b.a()), null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
            null, null, null, 0, 0, null, 16777207, null,
        ),
        3,
        null,
    )
}
