/*
 * Contract for a road map's favourite handling: one observable ActionState, with calls to
 * initialise, reload, add or remove the favourite, schedule its reminder and build a calendar
 * insert intent.
 */
package app.roadmap.shape

import android.content.Context
import android.content.Intent
import app.journey5.Journey
import app.trip.state.ActionState
import kotlinx.coroutines.flow.StateFlow

interface RoadMapFavoriteDelegate {
    val favoriteState: StateFlow<ActionState>

    fun resetFavoriteState()
    suspend fun initFavoriteState(favOrRecentUUID: String?, journey: Journey)
    suspend fun reloadIsFavorite()
    suspend fun addOrUpdateFavorite(favOrRecentUUID: String?, isFavorite: Boolean, journey: Journey)
    fun removeFavorite(favOrRecentUUID: String?, journey: Journey)
    fun scheduleFavoriteNotification(favOrRecentUUID: String?, journey: Journey, delay: Long)
    fun createCalendarEventIntent(journey: Journey, context: Context): Intent
}
