/*
 * Supplies extra header name-value pairs that HeadersInterceptor sets on each request.
 */
package app.network2

interface HeadersProvider {
    fun getHeaders() : Map<String, String>
}
