/*
 * Pairs an EndPoint with user agent, basic auth token and network value; compared by identity.
 */
package app.di17

class RequestConfig(
    val endpoint: EndPoint,
    val userAgent: String,
    val basicAuthToken: String,
    val network: Int
)
