package preferences

import com.google.gson.annotations.SerializedName
import nl.zennenex.consumption.NlPreferencesConsumption

/** A contract's consumption alert as the server answers it. */
class ConsumptionThresholdResponse(
    @SerializedName("isAlertActive") val isAlertActive: Boolean? = null,
    @SerializedName("alertValue") val alertValue: Int? = null,
)

/** An active alert needs its threshold (it throws without one); the loaded values are also the old ones. */
fun ConsumptionThresholdResponse.toNlPreferencesConsumption(): NlPreferencesConsumption =
    if (isAlertActive == true) {
        NlPreferencesConsumption.NlPreferencesConsumptionActive(alertValue = alertValue!!, oldAlertValue = alertValue)
    } else {
        NlPreferencesConsumption.NlPreferencesConsumptionInactive()
    }
