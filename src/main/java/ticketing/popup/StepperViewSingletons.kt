/*
 * Provides three ready-made composable lambdas for the stepper: one that renders nothing, one with
 * two completed steps marked SUCCESS, and one marked ERROR. They are internal, so other code in
 * this module can pass them as composable content while the functions behind them stay private.
 */
package ticketing.popup

import androidx.compose.runtime.Composable
import app.resources4.DrawableIds
import app.ticketing.ui.Step
import app.ticketing.ui.TicketingStatus
import app.ticketing.ui.TicketingStepper

object StepperViewSingletons {
    @Composable
    private fun emptyPreview() { }

    @Composable
    private fun successPreview() {
        StepperContent(
            TicketingStepper(
                lastSuccessfulStatus = TicketingStatus.SUCCESS,
                Step(title = "Paiement réalisé avec success", icon = DrawableIds.ic_check),
                Step(title = "Rechargement", icon = DrawableIds.ic_check),
            ),
        )
    }

    @Composable
    private fun errorPreview() {
        StepperContent(
            TicketingStepper(
                lastSuccessfulStatus = TicketingStatus.ERROR,
                Step(title = "Paiement réalisé avec success", DrawableIds.ic_check),
                Step(title = "Rechargement", DrawableIds.ic_error),
            ),
        )
    }

    /**
     * Storing each private function in an internal lambda lets callers hand it on as content
     * without needing access to the private function.
     */
    internal val emptyPreviewContent = @Composable { emptyPreview() }
    internal val successPreviewContent = @Composable { successPreview() }
    internal val errorPreviewContent = @Composable { errorPreview() }
}
