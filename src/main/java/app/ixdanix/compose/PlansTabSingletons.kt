/*
 * Holds two fixed composable lazy-item lambdas: one calls showNoResultView, the other
 * showLoadingView, and both ignore their scope.
 */
package app.ixdanix.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object PlansTabSingletons {

    val firstItemLambda: @Composable (LazyItemScope) -> Unit = { item: LazyItemScope ->

        showNoResultView()
    }

    val secondItemLambda: @Composable (LazyItemScope) -> Unit = { item: LazyItemScope ->

        showLoadingView()
    }

}
