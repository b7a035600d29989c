/*
 * Cache key for feed pages, where a null page or size goes unchanged to the remote request.
 */
package transport.home

data class NewsFeedRequestKey(val page: Int? = null, val pageSize: Int? = null)
