package app.theme.defaults

import app.design.theme.Radii
import app.theme2.WelbeTiaDefaults
import k5.i_2
import x1.a_2
import x1.g_2

/**
 * radiusFull comes from g_2.g() rather than a fixed size. radiusL (16) is larger than radiusLg
 * (12).
 */
internal fun createShapes(): Map<WelbeTiaDefaults<a_2>, a_2> =
    mapOf(
        Radii.radiusXs to g_2.d(i_2(2f)),
        Radii.radiusSm to g_2.d(i_2(4f)),
        Radii.radiusDefault to g_2.d(i_2(6f)),
        Radii.radiusMd to g_2.d(i_2(8f)),
        Radii.radiusLg to g_2.d(i_2(12f)),
        Radii.radiusL to g_2.d(i_2(16f)),
        Radii.radiusXl to g_2.d(i_2(20f)),
        Radii.radiusFull to g_2.g(),
    )
