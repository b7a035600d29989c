package tracking

import app.tracking2.ValueSource

/**
 * The remat flow's tracked screens.
 */
enum class RematTrackingPage(override val value: String) : ValueSource {
    PA_REMAT_CONNECTION("pa_remat_connection"),
    PA_REMAT_CANCEL_POPUP("pa_remat_cancel_popup"),
}
