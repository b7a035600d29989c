package app.icons2

import androidx.compose.ui.text.TextStyle

/**
 * Each token's identity is its name string alone, so names must stay distinct here. The TextStyle type
 * argument plays no part in equality or hashing.
 */
object TypographyTokens {
    val titleToken: DesignToken<TextStyle> = DesignToken("title")
    val title2Token: DesignToken<TextStyle> = DesignToken("title2")
    val title3Token: DesignToken<TextStyle> = DesignToken("title3")
    val headlineToken: DesignToken<TextStyle> = DesignToken("headline")
    val subheadlineToken: DesignToken<TextStyle> = DesignToken("subheadline")
    val calloutToken: DesignToken<TextStyle> = DesignToken("callout")
    val callout2Token: DesignToken<TextStyle> = DesignToken("callout2")
    val callout3Token: DesignToken<TextStyle> = DesignToken("callout3")
    val bodyToken: DesignToken<TextStyle> = DesignToken("body")
    val body2Token: DesignToken<TextStyle> = DesignToken("body2")
    val body3Token: DesignToken<TextStyle> = DesignToken("body3")
    val captionToken: DesignToken<TextStyle> = DesignToken("caption")
    val caption2Token: DesignToken<TextStyle> = DesignToken("caption2")
    val caption3Token: DesignToken<TextStyle> = DesignToken("caption3")
    val footnoteToken: DesignToken<TextStyle> = DesignToken("footnote")
}
