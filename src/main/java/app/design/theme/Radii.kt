package app.design.theme

import app.theme2.WelbeTiaDefaults

/**
 * Radius tokens, resolved with resolveRadius(), which looks each one up in the current theme's
 * RADII group.
 */
object Radii {
    val RADIUS_XS = WelbeTiaDefaults<x1.a_2>("rayon-xs")
    val RADIUS_SM = WelbeTiaDefaults<x1.a_2>("rayon-sm")
    val RADIUS_DEFAULT = WelbeTiaDefaults<x1.a_2>("rayon-defaut")
    val RADIUS_MD = WelbeTiaDefaults<x1.a_2>("rayon-md")
    val RADIUS_LG = WelbeTiaDefaults<x1.a_2>("rayon-lg")
    val RADIUS_L = WelbeTiaDefaults<x1.a_2>("rayon-l")
    val RADIUS_XL = WelbeTiaDefaults<x1.a_2>("rayon-xl")
    val RADIUS_FULL = WelbeTiaDefaults<x1.a_2>("rayon-plein")
}
