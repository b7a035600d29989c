/*
 * Serves as the GroupRepository by loading notification-group preferences for the current connect
 * id as a flow of results. Unlike the consumption-alert lookup, it does not switch dispatcher.
 */
package preferences

import app.notification.GroupRepository
import app.notification.model.PrefsNotification
import app.services.contracts.ConnectRepository
import app.util.onlyEmitData
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest

class GetNotificationsUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
) : GroupRepository {
    override suspend fun loadGroups(forceRefresh: Boolean): Flow<Result<List<PrefsNotification>>> {
        return try {
            // Without an id, a single IllegalStateException result is returned and the store is
            // never read.
            val id = connectIdProvider.fetchId() ?: return flowOf(Result.Error(IllegalStateException()))

            // When forceRefresh is true, the Store5 read also fetches from the network as well as
            // serving cached data.
            repository.getNotificationGroups()
                .stream(StoreReadRequest.cached(id, forceRefresh))
                .onlyEmitData(Result.Error(NoDataException()))
        } catch (t: Throwable) {
            // Any error is turned into a flow carrying a single failure
            flow { emit(Result.Error(Exception(t.message))) }
        }
    }
}
