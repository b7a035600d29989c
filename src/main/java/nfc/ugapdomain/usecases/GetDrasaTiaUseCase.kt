/*
 * Streams passes from the pass repository's store and reshapes each successful result for a given
 * operation. The store key is looked up first, inside a cold flow. When that lookup gives no
 * value, a single error response is emitted and the store is never queried. Otherwise the store
 * stream's data is passed through selectPasses, while error results go through unchanged.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import app.services.contracts.PassRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.card.model.MediaContent
import app.card.model.Operation
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import app.util.mapDataFlow

class GetDrasaTiaUseCase(
    private val repository: PassRepository,
    private val getPassesStoreKey: NfcSessionFacade
) {

    /**
     * To filter the passes based on associated operation type
     * @param operation When null, the passes are left unfiltered.
     */
    fun getDrasaTia(
        operation: Operation?,
        forceReload: Boolean = true,
        includeExpired: Boolean = false
    ): Flow<StoreReadResponse<Result<List<MediaContent>>>> {
        // The key lookup runs only when the flow is collected. Exactly one key is emitted, so
        // flatMapMerge only ever has one inner stream to follow.
        return flow {
            emit(getPassesStoreKey.getPassesStoreKey().getOrNull())
        }.flatMapMerge { key ->
            if (key == null) flowOf(
                StoreReadResponse.Error.Exception(IllegalStateException(), StoreReadResponseOrigin.Fetcher())
            )
            else repository.observePasses().stream(StoreReadRequest.cached(key, forceReload)).mapDataFlow { result ->
                when (result) {
                    is Result.Error -> result
                    is Result.Success -> selectPasses(
                        passes = result.data,
                        operation = operation,
                        includeExpired = includeExpired
                    )
                }
            }
        }
    }

    private fun selectPasses(
        passes: List<MediaContent>,
        operation: Operation?,
        includeExpired: Boolean
    ): Result<List<MediaContent>> {
        // The when has no else branch, so any new Operation subtype must be handled here. A null
        // operation and MyDevices both ignore includeExpired.
        val sortedPassList = when (operation) {
            null -> passes
            Operation.MyDevices -> passes.sortActivePasses()
            is Operation.BackUpOperation -> passes.selectBackedUpPasses(includeExpired)
            is Operation.DeviceRecovery -> passes.selectSortablePasses(includeExpired)
            // Only this branch and the two before it receive includeExpired, and it decides
            // whether expired passes survive.
            Operation.LorriRen -> passes.filterActivePasses(includeExpired)
        }
        // Selection cannot fail, so a successful store result always becomes a Success here.
        return Result.Success(sortedPassList)
    }
}
