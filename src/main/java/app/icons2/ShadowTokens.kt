/*
 * Shadow tokens: five carry OuterShadow values and only the halo-inner one carries InnerShadow.
 * Type arguments are not part of equality, so each name string alone distinguishes a token.
 */
package app.icons2

import app.icons2.Shadow.InnerShadow
import app.icons2.Shadow.OuterShadow

object ShadowTokens {
    val shadowDefaultToken: DesignToken<OuterShadow> = DesignToken("shadow-default")
    val shadowDiffuseToken: DesignToken<OuterShadow> = DesignToken("shadow-diffuse")
    val shadowEnhancedToken: DesignToken<OuterShadow> = DesignToken("shadow-enhanced")
    val shadowHaloInnerToken: DesignToken<InnerShadow> = DesignToken("shadow-halo-inner")
    val shadowHaloPrimaryToken: DesignToken<OuterShadow> = DesignToken("shadow-halo-primary")
    val shadowHaloAccentToken: DesignToken<OuterShadow> = DesignToken("shadow-halo-accent")
}
