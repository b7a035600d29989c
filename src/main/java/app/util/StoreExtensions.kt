/*
 * Extension helpers for Store5: some watch a flow of StoreReadResponse values by case, some change
 * or strip the data payloads, and the last three read one value straight from a Store. The on*
 * helpers pass every response through unchanged, so they can be chained in any order before
 * collection. Only Data carries a T, so the other cases either pass through untouched or are
 * replaced by a caller-supplied default.
 */
package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * The block runs for Data, NoNewData and Error alike, because only Loading is skipped.
 */
fun <T> Flow<StoreReadResponse<T>>.onEachNotLoading(
    block: suspend (StoreReadResponse<T>) -> Unit
): Flow<StoreReadResponse<T>> = onEach { response ->
    when (response) {
        is StoreReadResponse.Loading -> Unit
        else -> block(response)
    }
}

fun <T> Flow<StoreReadResponse<T>>.onLoading(
    block: suspend (StoreReadResponse<T>) -> Unit
): Flow<StoreReadResponse<T>> = onEach { response ->
    when (response) {
        is StoreReadResponse.Loading -> block(response)
        else -> Unit
    }
}

fun <T> Flow<StoreReadResponse<T>>.onError(
    block: suspend (StoreReadResponse<T>) -> Unit
): Flow<StoreReadResponse<T>> = onEach { response ->
    when (response) {
        is StoreReadResponse.Error -> block(response)
        else -> Unit
    }
}

fun <T> Flow<StoreReadResponse<T>>.onEachData(
    block: suspend (T) -> Unit
): Flow<StoreReadResponse<T>> = onEach { response ->
    when (response) {
        is StoreReadResponse.Data -> block(response.value)
        else -> Unit
    }
}

/**
 * Each element goes through mapData, so the block runs only on Data responses.
 */
fun <T, R> Flow<StoreReadResponse<T>>.mapDataFlow(
    block: suspend (T) -> R
): Flow<StoreReadResponse<R>> = map { response -> response.mapData(block) }

/**
 * Only Data is rebuilt, keeping its origin; the other cases hold no value and are returned as they
 * are.
 */
suspend fun <T, R> StoreReadResponse<T>.mapData(
    block: suspend (T) -> R
): StoreReadResponse<R> = when (this) {
    is StoreReadResponse.Loading -> this
    is StoreReadResponse.NoNewData -> this
    is StoreReadResponse.Data -> StoreReadResponse.Data(block(value), origin)
    is StoreReadResponse.Error -> this
}

/**
 * Every non-Data case collapses to default, and distinctUntilChanged drops repeats: Loading,
 * Error, Data(x), Loading emits default, x, default.
 */
fun <T> Flow<StoreReadResponse<T>>.keepOnlyData(default: T): Flow<T> = map { response ->
    when (response) {
        is StoreReadResponse.Loading -> default
        is StoreReadResponse.NoNewData -> default
        is StoreReadResponse.Data -> response.value
        is StoreReadResponse.Error -> default
    }
}.distinctUntilChanged()

/**
 * Each inner flow emits zero or one value, so flatMapMerge acts here as a filter for Data.
 */
fun <T> Flow<StoreReadResponse<T>>.emitOnlyData(): Flow<T> = flatMapMerge { response ->
    flow {
        when (response) {
            is StoreReadResponse.Data -> emit(response.value)
            else -> {}
        }
    }
}

/**
 * Unlike keepOnlyData, only Error yields default, Loading and NoNewData emit nothing, and repeats
 * are kept.
 */
fun <T> Flow<StoreReadResponse<T>>.onlyEmitData(default: T): Flow<T> = flatMapMerge { response ->
    flow {
        when (response) {
            is StoreReadResponse.Loading -> {}
            is StoreReadResponse.NoNewData -> {}
            is StoreReadResponse.Data -> emit(response.value)
            is StoreReadResponse.Error -> emit(default)
        }
    }
}

/**
 * Reads the cached value without forcing a refresh and returns the data of the
 * first response that is not a loading state.
 */
public suspend fun <Key : Any, Output : Any> Store<Key, Output>.skipMemory(key: Key): Output {
    // Loading responses are dropped, so first() resumes on the first response that can carry data.
    return stream(StoreReadRequest.cached(key, refresh = false))
            .filterNot { it is StoreReadResponse.Loading }
            .first()
            .requireData()
}

/**
 * Unit is the only possible key, so the store holds a single entry.
 */
public suspend fun <Output : Any> Store<Unit, Output>.fetch(): Output {
    return get(Unit)
}

public suspend fun <Output : Any> Store<Unit, Output>.fetchFresh(): Output {
    return fresh(Unit)
}
