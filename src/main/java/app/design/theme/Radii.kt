/*
 * Declares the corner radius tokens, typed as CornerBasedShape. Each token is resolved by
 * resolveRadius against the RADII group of the current theme, so the shape and its size come from
 * that theme. The camel-case getters return the same objects.
 */
package app.design.theme

import app.theme2.WelbeTiaDefaults

object Radii {
    val RADIUS_XS = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-xs")
    val RADIUS_SM = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-sm")
    val RADIUS_DEFAULT = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-defaut")
    val RADIUS_MD = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-md")
    val RADIUS_LG = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-lg")
    /**
     * RADIUS_L and RADIUS_LG are distinct tokens with distinct keys; renaming one onto the other
     * would merge two theme entries.
     */
    val RADIUS_L = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-l")
    val RADIUS_XL = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-xl")
    val RADIUS_FULL = WelbeTiaDefaults<androidx.compose.foundation.shape.CornerBasedShape>("rayon-plein")

    // The same tokens under the names the screens and the theme defaults read them by.
    val radiusXs get() = RADIUS_XS
    val radiusSm get() = RADIUS_SM
    val radiusDefault get() = RADIUS_DEFAULT
    val radiusMd get() = RADIUS_MD
    val radiusLg get() = RADIUS_LG
    val radiusL get() = RADIUS_L
    val radiusXl get() = RADIUS_XL
    val radiusFull get() = RADIUS_FULL
}
