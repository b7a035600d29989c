package ticketing.nooffers

import androidx.annotation.StringRes

/**
 * The string resources of an empty-offers message: title and description, plus an optional info
 * message shown under them.
 */
data class MessageResources(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val infoMessage: Int? = null,
)
