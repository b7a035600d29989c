package preferences

import com.google.gson.annotations.SerializedName

/** A contract's consumption alert as sent: whether it is on and its threshold. */
data class ConsumptionThresholdRequest(
    @SerializedName("isAlertActive") val isAlertActive: Boolean,
    @SerializedName("alertValue") val alertValue: Int?,
)
