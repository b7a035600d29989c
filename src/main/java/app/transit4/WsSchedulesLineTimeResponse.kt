package app.transit4

import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

/** Horaires pour un direction du sens d'une ligne */
data class WsSchedulesLineTimeResponse(
    /** détail de la ligne */
    @SerializedName("line") val line: LineResponse2? = null,
    /** horaires pour la ligne, voir [TimeResponse] */
    @SerializedName("time") val time: TimeResponse? = null,
)
