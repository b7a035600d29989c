/*
 * Turns a beta item toggle into a BetaState event. It chooses the event by a stored boolean
 * preference and, when beta is off, also reports whether the user source yields a user.
 */
package app.aroundme.options

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.firstOrNull
import app.layout2.Categories
import app.repository.contract.StateSource
import app.core.result.Event
import app.util.getBooleanPref

class DefaultBetaOptionDelegate(
    private val getUser: StateSource,
    context: Context
) : BetaOptionDelegate {

    /**
     * Rereads the preference on every call; a missing preference counts as disabled.
     */
    val isBetaEnabled: () -> Boolean = {
        context.getBooleanPref("pref_beta_features", default = false)
    }

    private val mutableState = MutableLiveData<Event<BetaState>>()

    override val betaState: LiveData<Event<BetaState>>
        get() = mutableState

    // A user is considered connected when the user source emits a non-null value.
    suspend fun isUserConnected(): Boolean {
        // Only the first emission is checked, and an empty flow also counts as not connected.
        return getUser().firstOrNull() != null
    }

    override suspend fun onBetaItemClick(category: Categories.Category, isItemChecked: Boolean) {
        val state = if (isBetaEnabled()) {
            BetaState.ItemChanged(category, isItemChecked)
        } else {
            BetaState.BetaDisabled(category, isItemChecked, isUserConnected())
        }
        mutableState.value = Event(state)
    }
}
