/*
 * Exposes a Boolean flow that is true while the token store holds a session and false when its
 * value is empty.
 */
package authentication

import app.repository.contract.FlagSource
import app.token.TokenDataSource
import app.token.DefaultValues
import app.util.emitOnlyData
import core.option.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadRequest

class ListenToUserConnectionUseCase(private val tokenDataSource: TokenDataSource) :
    FlagSource {

    override fun invoke(): Flow<Boolean> =
        tokenDataSource
            .sessionFlow
            .stream(StoreReadRequest.skipMemory(DefaultValues.empty(), false))
            .emitOnlyData()
            .map { it.getOrNull() != null }
}
