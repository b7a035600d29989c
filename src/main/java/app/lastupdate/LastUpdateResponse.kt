package app.lastupdate

import java.util.Date
import n00.c_2

/**
 * Defaults to null so the object can be built without a last-update date.
 */
data class LastUpdateResponse(
    @c_2("lastUpdate") val lastUpdate: Date? = null,
)
