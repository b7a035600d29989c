package app.design.searchfield

import androidx.compose.runtime.Composable
import app.resources4.DrawableIds
import app.resources6.StringIds2
import l2.f6_2
import l2.m6_2
import r4.d_2
import r4.g_2

/**
 * The slot lambdas are built once in this object, so every caller gets the same instance.
 */
internal object SearchTextFieldSingletons {
    val leadingIconSlot: @Composable () -> Unit =
        { leadingIconContent() }

    val trailingIconSlot: @Composable () -> Unit =
        { trailingIconContent() }

    @Composable
    private fun leadingIconContent() {
        // The tint overrides the drawable's own colors. The description is what accessibility
        // services read out.
        f6_2.c(
            painter = d_2.c(DrawableIds.searchFieldIcon),
            contentDescription = g_2.d(StringIds2.searchFieldIconDescription),
            tint = m6_2.a.a().i(),
        )
    }

    @Composable
    private fun trailingIconContent() {
        SearchTextFieldIcon()
    }
}
