/*
 * Clears the shared session repository's active session, obtaining the singleton on first use and
 * ignoring any exception.
 */
package session2

import repository.SessionRepository

object SessionManager {
    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun clearSession() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SessionRepository.getInstance()
            }

            // clear runs only when a session is active.
            sharedSessionRepository.takeIf { it.hasActiveSession() }?.clear()
        } catch (e: Exception) {
            // Failures while clearing the session are ignored
        }
    }
}
