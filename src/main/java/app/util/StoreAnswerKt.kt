package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * The store's answers past loading: each one's data, or null for an error or no new data, so a caller taking the
 * first one falls back to its own default instead of waiting for data that may never come.
 */
fun <T> Flow<StoreReadResponse<T>>.applyFlowDefaults(): Flow<T?> =
    filterNot { it is StoreReadResponse.Loading }.map { it.dataOrNull() }
