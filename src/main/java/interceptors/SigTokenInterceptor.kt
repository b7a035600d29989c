/*
 * Attaches a token from the `ProgressRepository` store to each request, refreshing it when close
 * to expiry. The cached token is read first and reused if it remains valid for more than a minute;
 * otherwise a fresh one is fetched. If the read or the refresh fails, the request is sent without
 * an added Authorization header.
 */
package interceptors

import app.services.contracts.ProgressRepository
import kotlinx.coroutines.runBlocking
import logging.Logger2
import com.calberio.repository.core.util.safeProceed
import okhttp3.Interceptor
import okhttp3.Response
import org.mobilenativefoundation.store.store5.impl.extensions.fresh as refresh
import org.mobilenativefoundation.store.store5.impl.extensions.get as read

class SigTokenInterceptor(
    private val sigRepository: ProgressRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        runBlocking {
            // `runCatching` captures any exception from the store read so the interceptor itself
            // does not throw.
            val result = sigRepository.observeRecords().runCatching {
                read(Unit)
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                Logger2.e(error)
                // This returns from `runBlocking` only; the request still proceeds, just without
                // the header.
                return@runBlocking
            }
            val currentToken = result.getOrNull()!!
            // Reuse the cached token unless it expires within the next minute
            if (System.currentTimeMillis() / 1000 <= currentToken.expiresAt - 60) {
                // The value is the token type and access token separated by a space, e.g. "Bearer
                // abc".
                request = request.newBuilder().header(
                    "Authorization",
                    "${currentToken.tokenType} ${currentToken.accessToken}"
                ).build()
            } else {
                // A failed refresh becomes null, so the `run` block is skipped and no header is
                // added.
                sigRepository.observeRecords().runCatching { refresh(Unit) }.getOrNull()?.run {
                    request = request.newBuilder().header(
                        "Authorization",
                        "${this.tokenType} ${this.accessToken}"
                    ).build()
                }
            }
        }
        // `request` holds whichever version the blocking block assigned, or the original.
        return chain.safeProceed(request)
    }
}
