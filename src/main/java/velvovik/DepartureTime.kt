package velvovik

import android.content.Context
import android.os.Parcelable
import app.util.formatTime
import app.util.parseServerDate
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One next departure of a schedules answer (a time of a line's direction, display or direct),
 * with the line fields the next-departure factory stamps on it.
 */
@Parcelize
class DepartureTime(
    @SerializedName("vehicleJourneyName") var vehiclejourneyname: String? = null,
    @SerializedName("destinationDisplay") var destinationdisplay: String? = null,
    @SerializedName("departureDateTime") var dateTime: String? = null,
    @SerializedName("departureWait") var departureWait: Long? = null,
    @SerializedName("realTime") var realTime: Int = 0,
    var displayType: String? = null,
    var lineId: String? = null,
    var lineMode: String? = null,
    var lineShortName: String? = null,
    var lineTtsName: String? = null,
) : Parcelable {

    /**
     * The wait before the departure: "N min" within the hour when [inMinutes], else the clock
     * time; the server's wait is used when the date can't be read.
     */
    fun getDepartureTimeInfo(inMinutes: Boolean, context: Context): String {
        val date = dateTime?.let { runCatching { it.parseServerDate() }.getOrNull() }
        val minutes = date?.let { TimeUnit.MILLISECONDS.toMinutes(it.time - Date().time).coerceAtLeast(0) }
            ?: departureWait
        return if (inMinutes && minutes != null && minutes < 60) "$minutes min"
        else date?.formatTime() ?: minutes?.let { "$it min" }.orEmpty()
    }
}
