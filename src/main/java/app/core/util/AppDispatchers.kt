/*
 * Bundles the main, IO and computing coroutine dispatchers; DEFAULT maps them to Dispatchers.Main,
 * IO and Default.
 */
package app.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AppDispatchers(
    val main: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val computing: CoroutineDispatcher
) {
    companion object {
        val DEFAULT = AppDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
    }
}
