package app.routev2.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableIds
import app.resources6.StringIds2
import k5.i_2
import l2.f6_2
import l2.m6_2
import p1.w3_2
import r4.d_2
import r4.g_2

internal object LegendSheetComposables {
    /**
     * Kept as a value so callers can pass the legend as composable content without naming the
     * function.
     */
    val legendContent: @Composable () -> Unit = { legendBody() }

    // Legend icon, 30 units square, tinted with the theme colour.
    @Composable
    fun legendBody() {
        val modifier = w3_2.s(Modifier.a_6, i_2.q(30))
        f6_2.c(d_2.c(DrawableIds.legendIcon), g_2.d(StringIds2.legendIconDescription), modifier, m6_2.a().j())
    }
}
