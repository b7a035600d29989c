package app.ticketing.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketingError(val error: String, val cause: String) : Parcelable {

    // The error wins for lost cards and throttling, or when the cause carries no information
    val displayCause: String
        get() {
            return when {
                // Checked first, so these two errors show even when a real cause exists.
                error in arrayOf("CARD_LOST_ERROR", "TOO_MANY_REQUEST", "TOO_MANY_REQUESTS") -> {
                    error
                }
                // For example, error TIMEOUT with cause NO_CAUSE displays TIMEOUT.
                cause !in arrayOf("NO_CAUSE", "UNKNOWN") -> cause
                else -> error
            }
        }

}
