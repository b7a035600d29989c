/*
 * Computes how far the charged total for a given month is from the user's consumption alert
 * threshold. The invoke method resolves the connect id and a contract id, fetches the charges for
 * the month and year of the given Calendar, then reads the alert preference and subtracts. A
 * missing value ends the method early with a Result.Error, so each later lookup runs only after
 * the earlier ones have succeeded.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import charges.ChargesRequest
import kotlinx.coroutines.flow.firstOrNull
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.impl.extensions.get
import nl.zennenex.consumption.NlPreferencesConsumption
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import java.util.Calendar

class GetDifferenceThresholdConsumptionUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository
) {
    suspend operator fun invoke(calendar: Calendar): Result<Int> {
        // The id from connectIdProvider is the key for every later request, so a null id fails
        // before any repository is queried.
        val token = connectIdProvider.fetchId() ?: return Result.Error(
            exception = Exception("Token not found")
        )
        // Without a known contract id, fall back to the first contract of the subscription plans
        val contractId = welsaRenRepository.getSubscriptionCount() ?: run {
            // Takes the first cached emission with data or an error, without refreshing. A missing
            // value, an error or an empty plan list ends with a Failure.
            welsaRenRepository.getSubscriptionPlans()
                .stream(StoreReadRequest.cached(token, refresh = false))
                .firstOrNull { it is StoreReadResponse.Data || it is StoreReadResponse.Error }
                ?.dataOrNull()
                ?.getOrNull()
                ?.firstOrNull()
                ?.contractId
                ?: return Result.Error(
                    IllegalStateException("Couldn't get the contractId")
                )
        }

        val billIds = repository.getBillDetails()
        // Calendar.MONTH is zero-based, so one is added: a Calendar set to January (0) requests
        // month 1.
        val latestTaxedAmountResult =
            billIds.get(
                ChargesRequest(
                    token, contractId, month = calendar.get(Calendar.MONTH) + 1,
                    year = calendar.get(Calendar.YEAR)
                )
            )
        // A failed charges lookup, or one that yields no value, becomes an Error with its own
        // message.
        val latestTaxedAmount = latestTaxedAmountResult.getOrNull()
            ?: return Result.Error(Exception("Current comsumption not found"))

        val currentActualThresholdResult =
            repository.getCardInfo().get(token)
        // The card-info error is returned unchanged, so the caller sees the repository's own
        // exception.
        if (currentActualThresholdResult is Result.Error) return currentActualThresholdResult
        val currentActualThreshold =
            (currentActualThresholdResult as Result.Success<NlPreferencesConsumption>).data
        // No alert threshold set: no difference to report
        val newConsumptionAlertValue = when (currentActualThreshold) {
            is NlPreferencesConsumption.NlPreferencesConsumptionInactive -> 0

            is NlPreferencesConsumption.NlPreferencesConsumptionActive ->
                currentActualThreshold.alertValue - latestTaxedAmount.totalAmount
        }
        // With alertValue 100 and totalAmount 120 the result is -20, so a negative value means the
        // total is above the threshold.
        return Result.Success(newConsumptionAlertValue)
    }
}
