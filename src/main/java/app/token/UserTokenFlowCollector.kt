/*
 * Passes each upstream value downstream as an Option after an unchecked cast to CachedUser?, so
 * null becomes none and a token becomes some.
 */
package app.token

import app.token.CachedUser
import core.option.Option
import core.option.none
import core.option.some
import kotlinx.coroutines.flow.FlowCollector

class UserTokenFlowCollector<T>(
    private val downstream: FlowCollector<Option<CachedUser>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val token = value as CachedUser?

        downstream.emit(token?.some() ?: none())
    }
}
