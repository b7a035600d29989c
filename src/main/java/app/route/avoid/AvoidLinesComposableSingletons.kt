/*
 * Holds composable lambdas for the avoid-lines lazy list in one object, so each recomposition
 * reuses the same instances instead of creating new ones.
 */
package app.route.avoid

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.route.avoid.limit.ExceedLimitType
import app.ui.avoid.AvoidLineModeRowShimmer
import app.ui.avoid.ExceedLimitErrorView

/**
 * To cache lambdas and have them remain scoped to the composition callsite.
 *
 */
object AvoidLinesComposableSingletons {
    /**
     * Ignores the item index, so every placeholder row draws the same shimmer.
     */
    val itemsLambda: @Composable (LazyItemScope.(Int) -> Unit) =  {
        AvoidLineModeRowShimmer()
    }

    /**
     * Draws a small gap, then the lines limit error with small side padding and large bottom
     * padding.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit =  {
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm))
        )
        ExceedLimitErrorView(
            ExceedLimitType.LINES,
            modifier = Modifier.padding(
                start = resolveSpacing(SpacingTokens.spacingSm),
                end = resolveSpacing(SpacingTokens.spacingSm),
                bottom = resolveSpacing(SpacingTokens.spacingLg)
            )
        )
    }
}
