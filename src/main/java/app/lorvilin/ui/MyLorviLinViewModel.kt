/*
 * Loads the user's mode emission data into a chart state for a CO2 and distance balance screen,
 * and coordinates onboarding, permission prompts and a tracking toggle around it. Boolean flags in
 * SharedPreferences decide whether onboarding or the permission screen is sent on first load and
 * whether a permissions-disabled alert appears. One-shot navigation events go out through
 * rendezvous channels, and dialog visibility is exposed as StateFlows. Tab switches, tracking
 * changes and alert dismissals each report a named event through the feedback tracker.
 */
package app.lorvilin.ui

import android.content.Context
import android.content.SharedPreferences
import analytics.FeedbackTracker
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.ChartEntry
import app.chart.DisplayMode
import app.chart2.ChartState
import app.chart2.TabsState
import app.core.LinkOpener
import app.emission.format.buildDisplayItem
import app.emissions.FlagSource
import app.emissions.ModeEmissionData
import app.emissions.ModeEmissionRepository
import logging.Logger2
import app.tracking2.EventNames
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal class MyLorviLinViewModel(
    private val sharedPreferences: SharedPreferences,
    private val repository: ModeEmissionRepository,
    private val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    getTelvaDexStatus: FlagSource
) : ViewModel() {

    /**
     * Starts as Loading and moves to Data or Empty only in initData; setDisplayMode changes only
     * the selected tab inside Data.
     */
    private val mutableState = MutableStateFlow<ChartState>(ChartState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Collection starts eagerly when the view model is created, so the value reads false until the
     * flag source first emits.
     */
    val trackingEnabled = getTelvaDexStatus()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val mutableDisableTrackingDialog = MutableStateFlow(false)
    val disableTrackingDialog = mutableDisableTrackingDialog.asStateFlow()

    private val mutablePermissionsDisabledAlert = MutableStateFlow(false)
    val permissionsDisabledAlert = mutablePermissionsDisabledAlert.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector takes the event, so each event reaches
     * exactly one collector.
     */
    private val openPermissionsChannel = Channel<Unit>()
    val openPermissionsFlow = openPermissionsChannel.receiveAsFlow()

    private val onboardingChannel = Channel<Unit>()
    val onboardingFlow = onboardingChannel.receiveAsFlow()

    /**
     * Onboarding takes priority: the permission screen is considered only once the onboarding flag
     * is stored, and at most one of the two is sent per call. Because send suspends, the data load
     * waits until the onboarding event is collected.
     */
    internal suspend fun initData(context: Context) {
        if (shouldShowOnboarding()) {
            onboardingChannel.send(Unit)
        } else {
            if (shouldShowPermissions()) {
                openPermissions()
            }
        }
        mutableState.updateAndGet {
            ChartState.Loading
        }
        // On success the state becomes Data with the CO2 tab selected. On error it becomes Empty,
        // which retryInitData can replace by loading again.
        when (val modeEmissions = repository.getModeEmission()) {
            is Result.Success -> {
                mutableState.updateAndGet {
                    // Builds one list per DisplayMode from the same emissions. Each list is sorted
                    // by value from largest to smallest, so a mode whose items have values 5, 2
                    // and 9 becomes 9, 5, 2.
                    @Suppress("UNCHECKED_CAST")
                    val chartEntries = DisplayMode.entries.associateWith { mode ->
                        modeEmissions.data.mapNotNull { modeEmission ->
                            try {
                                modeEmission.buildDisplayItem(context, mode)
                            } catch (e: Exception) {
                                // An item that throws while being formatted is logged and dropped,
                                // so one bad record leaves the rest of the chart intact.
                                Logger2.error(
                                    ModeEmissionData::class.simpleName ?: "Unknown",
                                    modeEmission,
                                    Exception(e)
                                )
                                null
                            }
                        }.sortedWith(DescendingComparator())
                    }
                    // The CO2 tab event fires here because Data always opens on that tab, which
                    // setDisplayMode would otherwise not report.
                    sdkTagManager.track(EventNames.MY_CO2_BALANCE_CO2_TAB.value) {
                        configureMatomo { }
                    }
                    showPermissionsDisabledAlert()
                    ChartState.Data(
                        chartEntries = chartEntries,
                        tabsState = TabsState(DisplayMode.CO2)
                    )
                }
            }
            is Result.Error -> {
                mutableState.updateAndGet { ChartState.Empty }
            }
        }
    }

    private fun showPermissionsDisabledAlert() {
        if (sharedPreferences.getBoolean(PREF_MY_CO2_BALANCE_PERMISSIONS_DISABLED_ALERT, false)) {
            mutablePermissionsDisabledAlert.value = true
        }
    }

    private fun shouldShowPermissions(): Boolean {
        return !sharedPreferences.getBoolean(PREF_SHOWN_MY_CO2_BALLANCE_PERMISSIONS, false)
    }

    /**
     * When tracking is on, the user is asked to confirm turning it off. When it is off, the
     * permission flow is opened directly.
     */
    fun onTrackingToggle() {
        if (trackingEnabled.value) {
            mutableDisableTrackingDialog.value = true
        } else {
            // trySend does not suspend; if no collector is waiting at that moment, this event is
            // dropped.
            openPermissionsChannel.trySend(Unit)
        }
    }

    fun disableTracking() {
        sdkTagManager.track(EventNames.MY_CO2_BALANCE_DISABLE_TRACKING.value) {
            configureMatomo { }
        }
        setTrackingEnabled(false)
        // Passes false so that confirming does not also record the cancel event.
        dismissDisableTrackingDialog(false)
    }

    fun dismissDisableTrackingDialog(tagDismiss: Boolean) {
        if (tagDismiss) {
            sdkTagManager.track(EventNames.MY_CO2_BALANCE_CANCEL_DISABLE_TRACKING.value) {
                configureMatomo { }
            }
        }
        mutableDisableTrackingDialog.value = false
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        when (val currentState = state.value) {
            is ChartState.Data -> {
                // Re-selecting the current tab changes nothing and records no duplicate tab event.
                // The copy is built from the state read above, not from the update lambda's
                // argument.
                if (currentState.tabsState.selectedDisplayMode != displayMode) {
                    mutableState.update {
                        currentState.copy(
                            tabsState = currentState.tabsState.copy(
                                selectedDisplayMode = displayMode
                            )
                        )
                    }
                    when (displayMode) {
                        DisplayMode.DISTANCE ->
                            sdkTagManager.track(EventNames.MY_CO2_BALANCE_DISTANCE_TAB.value) {
                                configureMatomo { }
                            }
                        DisplayMode.CO2 ->
                            sdkTagManager.track(EventNames.MY_CO2_BALANCE_CO2_TAB.value) {
                                configureMatomo { }
                            }
                    }
                }
            }
            is ChartState.Empty -> {
                // Do nothing
            }
            is ChartState.Loading -> {
                // Do nothing
            }
        }
    }

    fun openUrl(context: Context, url: String) {
        openBrowser.openLink(context, url)
    }

    /**
     * The tag, when given, is recorded as an event before navigating. Opening permissions also
     * clears the disabled alert and its stored flag.
     */
    fun openPermissions(tag: String? = null) {
        tag?.let {
            sdkTagManager.track(it) {
                configureMatomo { }
            }
        }
        dismissPermissionsDisabledAlert(false)
        // Launched in viewModelScope so callers that are not suspend functions can send on the
        // suspending channel.
        viewModelScope.launch {
            openPermissionsChannel.send(Unit)
        }
    }

    /**
     * Storing false means showPermissionsDisabledAlert stays silent on later loads until something
     * sets the flag again.
     */
    fun dismissPermissionsDisabledAlert(tagDismiss: Boolean) {
        if (tagDismiss) {
            sdkTagManager.track(
                EventNames.MY_CO2_BALANCE_PERMISSIONS_DISABLED_ENABLE_TRACKING_CANCEL.value
            ) {
                configureMatomo { }
            }
        }
        sharedPreferences.edit {
            putBoolean(PREF_MY_CO2_BALANCE_PERMISSIONS_DISABLED_ALERT, false)
        }
        mutablePermissionsDisabledAlert.value = false
    }

    /**
     * Only writes the preference; trackingEnabled reflects whatever the injected flag source
     * emits.
     */
    private fun setTrackingEnabled(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean(PREF_MY_CO2_BALANCE_TRACKING_ENABLED, enabled)
        }
    }

    /**
     * Once stored, shouldShowPermissions returns false and initData stops sending the permission
     * screen.
     */
    fun markPermissionsShown() {
        sharedPreferences.edit {
            putBoolean(PREF_SHOWN_MY_CO2_BALLANCE_PERMISSIONS, true)
        }
    }

    fun retryInitData(context: Context) {
        viewModelScope.launch {
            initData(context)
        }
    }

    /**
     * True until the onboarding flag is stored as true; a missing key counts as not shown.
     */
    private fun shouldShowOnboarding(): Boolean {
        return !sharedPreferences.getBoolean(PREF_SHOWN_MY_CO2_BALLANCE_ONBOARDING, false)
    }

    /**
     * Swaps the arguments to compareValues, so larger values sort first.
     */
    private class DescendingComparator : Comparator<ChartEntry> {

        override fun compare(
            a: ChartEntry,
            b: ChartEntry
        ) = compareValues(b.value, a.value)
    }

    private companion object {

        const val PREF_SHOWN_MY_CO2_BALLANCE_PERMISSIONS = "shown_my_co2_balance_permissions"

        const val PREF_SHOWN_MY_CO2_BALLANCE_ONBOARDING = "shown_my_co2_balance_onboarding"

        const val PREF_MY_CO2_BALANCE_TRACKING_ENABLED = "pref_my_co2_balance_tracking_enabled"

        const val PREF_MY_CO2_BALANCE_PERMISSIONS_DISABLED_ALERT =
            "my_co2_balance_permissions_disabled_alert"
    }
}
