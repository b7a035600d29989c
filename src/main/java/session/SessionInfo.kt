package session

/**
 * Shares session information with other components.
 */
interface SessionInfo {

    /**
     * @return USER ID
     * */
    fun getUserId(): String?

    /**
     * @return SESSION number
     * */
    fun getSessionNumber(): Int
}
