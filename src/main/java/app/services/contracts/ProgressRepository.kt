package app.services.contracts

import app.token.TokenResponse
import org.mobilenativefoundation.store.store5.Store

/**
 * Repository giving access to [TokenResponse] values.
 */
interface ProgressRepository {
    /**
     * Store providing [TokenResponse] values.
     */
    fun observeRecords(): Store<Unit, TokenResponse>
}
