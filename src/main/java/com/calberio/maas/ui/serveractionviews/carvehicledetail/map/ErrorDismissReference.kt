/*
 * Wraps hideUnavailablePopup of the captured view model as a no-argument function; invoke
 * delegates to invokeErrorDismiss, which makes the call.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

/** Function reference to [CarSharingStationsViewModel.hideUnavailablePopup] (capture: receiver). */
class ErrorDismissReference(private val receiver: CarSharingStationsViewModel) : () -> Unit {
    override fun invoke() {
        invokeErrorDismiss()
    }

    fun invokeErrorDismiss() {
        receiver.hideUnavailablePopup()
    }
}
