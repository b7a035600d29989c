/*
 * Gson-mapped response whose lastUpdate date is null when the field is absent.
 */
package app.lastupdate

import java.util.Date
import com.google.gson.annotations.SerializedName

data class LastUpdateResponse(
    @SerializedName("lastUpdate") val lastUpdate: Date? = null,
)
