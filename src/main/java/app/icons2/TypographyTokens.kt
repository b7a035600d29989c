package app.icons2

import w4.l4_2

/**
 * Each token's identity is its name string alone, so names must stay distinct here. The l4_2 type
 * argument plays no part in equality or hashing.
 */
object TypographyTokens {
    val titleToken: DesignToken<l4_2> = DesignToken("title")
    val title2Token: DesignToken<l4_2> = DesignToken("title2")
    val title3Token: DesignToken<l4_2> = DesignToken("title3")
    val headlineToken: DesignToken<l4_2> = DesignToken("headline")
    val subheadlineToken: DesignToken<l4_2> = DesignToken("subheadline")
    val calloutToken: DesignToken<l4_2> = DesignToken("callout")
    val callout2Token: DesignToken<l4_2> = DesignToken("callout2")
    val callout3Token: DesignToken<l4_2> = DesignToken("callout3")
    val bodyToken: DesignToken<l4_2> = DesignToken("body")
    val body2Token: DesignToken<l4_2> = DesignToken("body2")
    val body3Token: DesignToken<l4_2> = DesignToken("body3")
    val captionToken: DesignToken<l4_2> = DesignToken("caption")
    val caption2Token: DesignToken<l4_2> = DesignToken("caption2")
    val caption3Token: DesignToken<l4_2> = DesignToken("caption3")
    val footnoteToken: DesignToken<l4_2> = DesignToken("footnote")
}
