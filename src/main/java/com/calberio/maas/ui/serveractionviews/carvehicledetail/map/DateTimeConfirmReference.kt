/*
 * Wraps confirmBookingDates of the captured view model as a no-argument function; invoke delegates
 * to invokeDateTimeConfirm, which makes the call.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

/** Function reference to [CarSharingStationsViewModel.confirmBookingDates] (capture: receiver). */
class DateTimeConfirmReference(private val receiver: CarSharingStationsViewModel) : () -> Unit {
    override fun invoke() {
        invokeDateTimeConfirm()
    }

    fun invokeDateTimeConfirm() {
        receiver.confirmBookingDates()
    }
}
