/*
 * Holds the other-services icon and content as prebuilt composable lambdas in a singleton, so
 * callers reuse the same slot instances.
 */
package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds

internal object OtherServicesCardLambdas {
    val otherServicesIconLambda: @Composable () -> Unit =
        @Composable {
            Image(
                painter = painterResource(DrawableIds.ic_other_services),
                contentDescription = null,
            )
        }
    /**
     * Calls OtherServicesCard with no arguments, so only its defaults apply.
     */
    val otherServicesContentLambda: @Composable () -> Unit =
        @Composable { OtherServicesCard() }
}
