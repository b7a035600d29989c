/*
 * Wraps dismissBookingPopup of the captured view model as a no-argument function; invoke delegates
 * to invokeDateTimeDismiss, which makes the call.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

/** Function reference to [CarSharingStationsViewModel.dismissBookingPopup] (capture: receiver). */
class DateTimeDismissReference(private val receiver: CarSharingStationsViewModel) : () -> Unit {
    override fun invoke() {
        invokeDateTimeDismiss()
    }

    fun invokeDateTimeDismiss() {
        receiver.dismissBookingPopup()
    }
}
