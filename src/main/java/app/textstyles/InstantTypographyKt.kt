package app.textstyles

import app.font.e0_2
import app.font.z_2
import androidx.compose.runtime.Composable
import k5.x
import l2.jf_2
import l2.m6_2
import theme.ThemeDefaults
import v2.n0_2
import w4.l4_2

/**
 * The lambda supplies DefaultInstantTypography as the fallback value read through current.
 */
val LocalInstantTypography = n0_2.j { DefaultInstantTypography }

/**
 * Built once at initialisation, so theme colors are read from ThemeDefaults.defaultTheme only
 * then, not on later access.
 */
val DefaultInstantTypography = InstantTypography(
    material = jf_2(),
    listHeader = l4_2(
        color = ThemeDefaults.defaultTheme.primary().colorValue,
        fontSize = x.i(16),
        fontWeight = e0_2.c.b(),
        letterSpacing = x.g(0.1)
    ),
    listMinorHeader = l4_2(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = x.i(12),
        fontWeight = e0_2.c.e()
    ),
    listHeaderLarge = l4_2(
        color = ThemeDefaults.defaultTheme.primary().colorValue,
        fontSize = x.i(18),
        fontWeight = e0_2.c.b(),
        letterSpacing = x.g(0.1)
    ),
    informationMessage = l4_2(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = x.i(12),
        fontWeight = e0_2.c.f(),
        fontStyle = z_2.c(z_2.b.a())
    ),
    toolBarTitle = l4_2(
        color = ThemeDefaults.defaultTheme.secondary().colorValue,
        fontSize = x.i(24),
        fontWeight = e0_2.c.f(),
        fontStyle = z_2.c(z_2.b.b())
    )
)

/**
 * Extension on m6_2, so the typography is reachable beside the material theme values.
 */
val m6_2.instantTypography: InstantTypography
    /**
     * Readable only from composable code.
     */
    @Composable get() = LocalInstantTypography.current
