package authentication

import app.token.TokenDataSource
import app.token.empty
import app.util.emitOnlyData
import core.option.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.StoreReadRequest

class ListenToUserConnectionUseCase(private val tokenRepository: TokenDataSource) :
    UserConnectionObserver {

    /**
     * Each emitted session maps to true when it holds a value, false when empty.
     */
    override fun invoke(): Flow<Boolean> =
        tokenRepository
            .sessionFlow
            .stream(StoreReadRequest.skipMemory(empty<String>(), false))
            .emitOnlyData()
            .map { it.getOrNull() != null }
}
