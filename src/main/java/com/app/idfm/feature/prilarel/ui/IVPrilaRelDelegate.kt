/*
 * Declares what a screen model delegates to for the user and for elevator and IT alert
 * preferences. It exposes three read-only state flows, one change callback for each email or push
 * preference, a schedule lookup by id, and suspending operations that turn alerting on or off for
 * a favourite line and store changed preferences.
 */
package com.app.idfm.feature.prilarel.ui

import com.app.idfm.feature.prilarel.ui.state.ElevatorPreferencesState
import com.app.idfm.feature.prilarel.ui.state.ITPrilaRelState
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.stif.authentication.models.StifUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface IVPrilaRelDelegate {

    val user: StateFlow<StifUser?>
    val elevatorState: StateFlow<ElevatorPreferencesState>
    val itPrilaRelState: StateFlow<ITPrilaRelState>

    fun getSchedules(id: String): AlertingLineSchedules?
    fun initIVData(scope: CoroutineScope)

    fun onEmailItAlertPreferenceChanged(value: Boolean)
    fun onPushAlertPreferenceChanged(value: Boolean)
    fun onPushOutOfRangeAlertPreferenceChanged(value: Boolean)
    fun onEmailElevatorAlertPreferenceChanged(value: Boolean)
    suspend fun toggleLineAlerting(line: IFavoriteLine<*>, isEnabled: Boolean)
    /**
     * Suspending, so a caller must run it in a coroutine; the view model launches it when the
     * screen is left.
     */
    suspend fun savePrefsIfPreferenceChanged()
}
