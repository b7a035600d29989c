/*
 * Looks up the current connect id and returns a flow of consumption-preference results read from
 * the card-info store, using cached data and also fetching from the network when fetchFromRemote
 * is true. withContext covers only the id lookup and flow setup, while the returned flow runs
 * wherever the caller collects it.
 */
package preferences

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.util.onlyEmitData
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import nl.zennenex.consumption.NlPreferencesConsumption
import org.mobilenativefoundation.store.store5.StoreReadRequest

class GetConsumptionAlertUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val dispatchers: CoroutinesDispatcherProvider,
) {

    suspend fun fetchConsumptionAlert(fetchFromRemote: Boolean = false): Flow<Result<NlPreferencesConsumption>> =
        withContext(dispatchers.computation) {
            try {
                // A missing id yields a one-item flow holding an IllegalStateException with no
                // message.
                val id = connectIdProvider.fetchId()
                    ?: return@withContext flowOf(Result.Error(IllegalStateException()))

                // Only errors thrown while building the flow reach the catch below, not errors
                // raised during collection, and only their message is kept.
                repository.getCardInfo()
                    .stream(StoreReadRequest.cached(id, fetchFromRemote))
                    .onlyEmitData(Result.Error(NoDataException()))
            } catch (t: Throwable) {
                // Any error is turned into a flow carrying a single failure
                flow { emit(Result.Error(Exception(t.message))) }
            }
        }
}
