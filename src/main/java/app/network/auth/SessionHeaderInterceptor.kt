/*
 * Adds an Application-Id header from UserSession.loadOrCreateId() and a Session-Id header from
 * UserSession.sessionId to every request before passing it down the chain; addHeader appends, so
 * any existing values for those names stay.
 */
package app.network.auth

import okhttp3.Interceptor
import okhttp3.Response
import user.session.UserSession

/**
 * Adds session-related headers for API traffic.
 */
class SessionHeaderInterceptor(
    private val userSession: UserSession
) : Interceptor {

    companion object {
        const val DEFAULT_LIMIT = 8
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            addHeader("Application-Id", userSession.loadOrCreateId())
            addHeader("Session-Id", userSession.sessionId)
        }.build()
        return chain.proceed(request)
    }
}
