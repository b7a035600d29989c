package app.core

import app.token.DefaultValues
import app.token.TokenDataSource

class RemoveAuthTokensUseCase(
    private val repository: TokenDataSource
) {
    suspend operator fun invoke() {
        // Failures while clearing the auth states are ignored
        runCatching {
            repository.authStates.clear()
        }
        // The session is reset to empty even if clearing the auth states failed.
        repository.sessionFlow
            .clear(DefaultValues.empty())
    }
}
