package app.maas

import com.`is`.android.R

/** Ids of the texts that the booking requests show when the server refuses them. */
object BookingStrings {
    val LOCK_VEHICLE_ERROR = R.string.lock_vehicle_error
    val RETURN_VEHICLE_ERROR = R.string.return_vehicle_error
    val bookingSuccessTitle = R.string.bookingSuccessTitle
    val bookingSuccessMessage = R.string.bookingSuccessMessage
}
