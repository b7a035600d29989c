/*
 * Bundles main, computation and io dispatchers so callers can inject them together.
 */
package app.core.result

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
)
