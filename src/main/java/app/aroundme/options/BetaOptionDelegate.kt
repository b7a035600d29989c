/*
 * Declares how a beta-option item toggle is handled and exposes the resulting state as LiveData
 * events.
 */
package app.aroundme.options

import androidx.lifecycle.LiveData
import app.layout2.Categories
import app.core.result.Event

interface BetaOptionDelegate {
    val betaState: LiveData<Event<BetaState>>

    suspend fun onBetaItemClick(category: Categories.Category, isItemChecked: Boolean)
}
