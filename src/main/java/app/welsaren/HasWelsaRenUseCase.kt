/*
 * Turns the responses of GetWelsaRenUseCase into a boolean flag stream, skipping loading states
 * and running the mapping on the computation dispatcher.
 */
package app.welsaren

import app.core.result.CoroutinesDispatcherProvider
import app.preferences.contract.FlowFlagSource
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadResponse

class HasWelsaRenUseCase(
    private val getWelsaRenUseCase: GetWelsaRenUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : FlowFlagSource {

    override suspend fun fetchFlagFlow(): Flow<Boolean> =
        getWelsaRenUseCase(false)
            .filterNot { it is StoreReadResponse.Loading }
            .map { it.dataOrNull()?.getOrNull().orEmpty().isNotEmpty() }
            .flowOn(dispatcherProvider.computation)
}
