/*
 * Reads Heap session, user and environment ids by reflection on a given class and returns them
 * together as HeapMetadata. The three methods are looked up by name once, at construction, and
 * readMetadata checks the isEnabled callback before invoking them.
 */
package app.analytics

import java.lang.reflect.Method

/**
 * Reads out Heap metadata using [Method] reflection on the given class.
 */
class HeapMetadataReader(
    heapClass: Class<*>,
    private val isEnabled: () -> Boolean
) {

    private var sessionIdMethod: Method? =
        heapClass.getDeclaredMethod(SESSION_ID_METHOD_NAME)

    private var userIdMethod: Method? =
        heapClass.getDeclaredMethod(USER_ID_METHOD_NAME)
    private var environmentIdMethod: Method? =
        heapClass.getDeclaredMethod(ENVIRONMENT_ID_METHOD_NAME)

    /**
     * Calls the method with a null receiver, so it must be static; a result that isn't a String or
     * doesn't parse as a Long, such as "12a", gives null.
     */
    private fun Method.invokeAsLong(): Long? = (invoke(null) as? String)?.toLongOrNull()

    fun readMetadata(): HeapMetadata? {
        return if (isEnabled()) {
            val sessionId = sessionIdMethod?.invokeAsLong()
            val userId = userIdMethod?.invokeAsLong()
            val appId = environmentIdMethod?.invokeAsLong()
            // All three ids must parse, and one missing value makes the whole result null.
            if (null != sessionId && null != userId && null != appId) {
                return HeapMetadata(
                    sessionId, userId, appId
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    companion object {
        // Desired methods
        private const val SESSION_ID_METHOD_NAME = "getSessionId"
        private const val USER_ID_METHOD_NAME = "getUserId"
        private const val ENVIRONMENT_ID_METHOD_NAME = "getEnvironmentId"
    }

    data class HeapMetadata(
        val sessionId: Long,
        val userId: Long,
        val appId: Long
    )

    class HeapSourceInfo
}
