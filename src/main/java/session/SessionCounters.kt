package session

import storage.PreferenceKey
import storage.PreferencesStore

internal class SessionCounters(private val preferencesStore: PreferencesStore) {

    /**
     * Returns 0 until a screen number has been stored.
     */
    fun getScreenNumber() =
        preferencesStore.getInt(PreferenceKey.SCREEN_NUMBER, 0)

    fun getSessionId(): Int {
        // Seeds 1 when no ID is stored, so the default below is never used and a fresh store
        // starts at session 1.
        ensureSessionId()
        return preferencesStore.getInt(PreferenceKey.SESSION_ID, 1)
    }

    fun setScreenNumber(screenNumber: Int) =
        preferencesStore.putInt(PreferenceKey.SCREEN_NUMBER, screenNumber)

    fun setSessionId(sessionId: Int) =
        preferencesStore.putInt(PreferenceKey.SESSION_ID, sessionId)

    /**
     * Make sure we always have a session ID generated
     * that will be used by all the events until there is a new session.
     */
    fun ensureSessionId() {
        if (!preferencesStore.contains(PreferenceKey.SESSION_ID)) {
            preferencesStore.putInt(PreferenceKey.SESSION_ID, 1)
        }
    }
}
