/*
 * Turns a flow of nullable stored tokens into a flow of Option by collecting upstream through
 * UserTokenFlowCollector, which maps null to none.
 */
package app.token

import app.token.CachedUser
import core.option.Option
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each stored user token into an [Option].
 */
class UserTokenFlow(
    private val upstream: Flow<CachedUser?>,
) : Flow<Option<CachedUser>> {
    override suspend fun collect(collector: FlowCollector<Option<CachedUser>>) {
        upstream.collect(UserTokenFlowCollector(collector))
    }
}
