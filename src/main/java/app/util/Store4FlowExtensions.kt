package app.util

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * The same response hooks as in StoreExtensions, for flows of the older store (StoreResponse):
 * each runs its block for one kind of response and passes every response on unchanged.
 */
fun <T> Flow<StoreResponse<T>>.onLoading(
    block: suspend (StoreResponse<T>) -> Unit
): Flow<StoreResponse<T>> = onEach { response ->
    if (response is StoreResponse.Loading) block(response)
}

fun <T> Flow<StoreResponse<T>>.onError(
    block: suspend (StoreResponse<T>) -> Unit
): Flow<StoreResponse<T>> = onEach { response ->
    if (response is StoreResponse.Error) block(response)
}

fun <T> Flow<StoreResponse<T>>.onEachData(
    block: suspend (T) -> Unit
): Flow<StoreResponse<T>> = onEach { response ->
    if (response is StoreResponse.Data) block(response.value)
}
