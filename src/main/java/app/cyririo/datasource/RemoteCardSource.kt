package app.cyririo.datasource

import app.auth.TokenResponse
import com.calberio.core.utilities.result.Result

/**
 * Fetches a new SIG app token from the SIG authentication server.
 */
interface RemoteCardSource {

    suspend fun fetch(): Result<TokenResponse>
}
