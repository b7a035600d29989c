/*
 * Builds a flow of store responses carrying the charges for one month of the current user's
 * contract. On the IO dispatcher it reads the user id, then resolves a contract id, first from
 * getSubscriptionCount and otherwise from the first subscription plan in the cached plans stream.
 * It then calls get on the plans store, and finally streams the bill details for that contract,
 * month and year. When no user id or no contract id is found, it returns a one-item flow holding
 * an error instead.
 */
package nl.meldario

import charges.Charges
import charges.ChargesRequest
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import kotlinx.coroutines.flow.firstOrNull
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Returns the charges for the given user and contract, for the month referenced by [calendar].
 */
class GetNlChargesUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    /**
     * network is the refresh flag given to StoreReadRequest.cached for the bill details. Only the
     * id lookups and the plans calls run inside withContext on the IO dispatcher; the returned
     * flow is collected in the caller's context.
     */
    suspend operator fun invoke(
        calendar: Calendar,
        network: Boolean
    ): Flow<StoreReadResponse<Result<Charges>>> = withContext(dispatcherProvider.io) {
        // Without a user id, no store is queried. The plans lookup below takes the first Data or
        // Error response and skips the others; an Error, empty data or an empty plan list yields
        // null and so falls through to the exception flow.
        val welsaRenId = connectIdProvider.fetchId() ?: return@withContext flowOf(
            StoreReadResponse.Error.Message(
                "No data",
                StoreReadResponseOrigin.Fetcher()
            )
        )

        (
                welsaRenRepository.getSubscriptionCount()
                    ?: welsaRenRepository.getSubscriptionPlans()
                        .stream(StoreReadRequest.cached(welsaRenId, false))
                        .firstOrNull { it is StoreReadResponse.Data || it is StoreReadResponse.Error }
                        ?.dataOrNull()
                        ?.getOrNull()
                        ?.firstOrNull()
                        ?.contractId
                )
            ?.let { welsaRenRoundId ->
                // Failures of this call are ignored
                welsaRenRepository
                    .getSubscriptionPlans()
                    .runCatching { get(welsaRenId) }

                // contractId is the cached contract id, otherwise the contractId of the
                // first subscription plan; if neither exists the flow emits an
                // IllegalStateException instead. Calendar.MONTH is zero-based, so a March calendar
                // sends month 3.
                repository
                    .getBillDetails()
                    .stream(
                        StoreReadRequest.cached(
                            ChargesRequest(
                                userId = welsaRenId,
                                contractId = welsaRenRoundId,
                                month = calendar[Calendar.MONTH] + 1,
                                year = calendar[Calendar.YEAR]
                            ),
                            network
                        )
                    )
            }
            ?: flowOf(
                StoreReadResponse.Error.Exception(
                    IllegalStateException("Couldn't get the contractId"),
                    StoreReadResponseOrigin.Fetcher()
                )
            )
    }

}
