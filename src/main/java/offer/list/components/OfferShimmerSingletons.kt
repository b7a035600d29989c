/*
 * Keeps composable lambdas as properties of one singleton object, so each lambda instance is
 * created once and reused by every caller; progressBar draws shimmerColumn inside a Surface, and
 * shimmerColumn stacks three OfferShimmer calls.
 */
package offer.list.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object OfferShimmerSingletons {

    val firstPlaceholder: @Composable () -> Unit = @Composable {
    }

    val secondPlaceholder: @Composable () -> Unit = @Composable {
    }

    val thirdPlaceholder: @Composable () -> Unit = @Composable {
    }

    val fourthPlaceholder: @Composable () -> Unit = @Composable {
    }

    val fifthPlaceholder: @Composable () -> Unit = @Composable {
    }

    val sixthPlaceholder: @Composable () -> Unit = @Composable {
    }

    val seventhPlaceholder: @Composable () -> Unit = @Composable {
    }

    val eighthPlaceholder: @Composable () -> Unit = @Composable {
    }

    val ninthPlaceholder: @Composable () -> Unit = @Composable {
    }

    /**
     * Lays out OfferShimmer vertically three times, passing 0, 1 and 2 in that order.
     */
    val shimmerColumn: @Composable () -> Unit = @Composable {
        Column {
            OfferShimmer(0)
            OfferShimmer(1)
            OfferShimmer(2)
        }
    }

    val progressBar: @Composable () -> Unit = @Composable {
        // Uses shimmerColumn as the Surface's content lambda.
        Surface(content = shimmerColumn)
    }
}
