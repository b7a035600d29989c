package app.services.contracts

import token.TokenResponse

/**
 * Repository giving access to [TokenResponse] values.
 */
interface ProgressRepository {
    /**
     * Store providing [TokenResponse] values.
     */
    fun observeRecords(): sl1.j_2<Unit, TokenResponse>
}
