/*
 * Holds the composable lambdas for the expired-card icon and for a preview of the screen with
 * no-op actions as single shared instances.
 */
package nfc.ticketing.errors

import androidx.compose.runtime.Composable
import app.resources3.DrawableIds
import ticketing.components.ErrorIcon

internal object CardExpiredErrorSingletons {
    val contentLambda: @Composable () -> Unit = @Composable {
        ErrorIcon(DrawableIds.ic_ticket_ticket_with_boletus)
    }

    val previewLambda: @Composable () -> Unit = @Composable {
        showCardExpiredScreen()
    }
}
