package app.alerts

import app.alerts.model.AlertItem
import app.alerts2.ThresholdReached
import com.calberio.core.utilities.result.Result
import java.util.Calendar
import nfc.ugapdomain.usecases.GetDifferenceThresholdConsumptionUseCase

/**
 * The alerts of the ongoing journeys (NlEncoursViewModel): the threshold alert, raised once the month's taxed amount
 * has passed the consumption alert value that the user set (the difference is then below 0).
 */
class OutstandingBalanceAlertDelegate(
    private val getDifferenceThresholdConsumption: GetDifferenceThresholdConsumptionUseCase,
) {
    suspend fun fetchAlerts(): List<AlertItem.ThresholdAlert> {
        val difference = getDifferenceThresholdConsumption(Calendar.getInstance())
        return if (difference is Result.Success && difference.data < 0) listOf(ThresholdReached()) else emptyList()
    }
}
