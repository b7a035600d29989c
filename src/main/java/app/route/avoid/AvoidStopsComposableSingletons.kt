package app.route.avoid

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.avoid.AvoidStopCheckboxShimmer

/**
 * To cache lambdas and have them remain scoped to the composition callsite.
 *
 */
object AvoidStopsComposableSingletons {
    /**
     * The index is ignored, so each placeholder row draws the same checkbox shimmer.
     */
    val itemsLambda: @Composable (LazyItemScope.(Int) -> Unit) =  {
        AvoidStopCheckboxShimmer()
    }
}
