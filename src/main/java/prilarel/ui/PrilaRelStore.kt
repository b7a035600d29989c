/*
 * Declares a store for elevator preference settings with observable flows and toggle setters.
 * setLineEnabled and saveChanges suspend, so callers need a coroutine.
 */
package prilarel.ui

import app.preferences.state.ElevatorPreferencesState
import app.preferences.state.ITPrilaRelState
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import kotlinx.coroutines.CoroutineScope
import app.subscriptions.LineSubscription
import kotlinx.coroutines.flow.StateFlow
import app.userinfo2.User

interface PrilaRelStore {
    fun bindScope(scope: CoroutineScope)
    suspend fun saveChanges()
    /**
     * The return type is nullable, so callers must handle an id with no matching subscription.
     */
    fun findLine(id: String): LineSubscription?
    val prilaRel: StateFlow<ElevatorPreferencesState>
    val user: StateFlow<User?>
    val pendingChanges: StateFlow<ITPrilaRelState>
    fun setBannerEnabled(value: Boolean)
    /**
     * The star projection accepts a favorite line of any type argument.
     */
    suspend fun setLineEnabled(line: IFavoriteLine<*>, isEnabled: Boolean)
    fun setNotificationsEnabled(value: Boolean)
    fun setSoundEnabled(value: Boolean)
    fun setVibrationEnabled(value: Boolean)
}
