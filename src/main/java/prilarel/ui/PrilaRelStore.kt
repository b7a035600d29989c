package prilarel.ui

import app.preferences.state.ElevatorPreferencesState
import app.preferences.state.ITPrilaRelState
import favorites.FavoriteLine
import kotlinx.coroutines.CoroutineScope
import lines.Line
import kotlinx.coroutines.flow.StateFlow
import user.User

interface PrilaRelStore {
    fun bindScope(scope: CoroutineScope)
    suspend fun saveChanges()
    /**
     * Callers must handle null for an id without a match.
     */
    fun findLine(id: String): Line?
    fun getPrilaRel(): StateFlow<User?>
    fun getLines(): StateFlow<ElevatorPreferencesState?>
    fun getPendingChanges(): StateFlow<ITPrilaRelState?>
    fun setBannerEnabled(value: Boolean)
    /**
     * Unlike the other setters this suspends, so it must be called from a coroutine.
     */
    suspend fun setLineEnabled(line: FavoriteLine<*>, isEnabled: Boolean)
    fun setNotificationsEnabled(value: Boolean)
    fun setSoundEnabled(value: Boolean)
    fun setVibrationEnabled(value: Boolean)
}
