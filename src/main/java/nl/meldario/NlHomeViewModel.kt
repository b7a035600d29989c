/*
 * Drives a home screen by tracking the current user id and loading contracts on creation. After a
 * successful contract load it starts separate coroutines on the computation dispatcher for the
 * charges summary and for alerts. Results go out through state flows for charges, alerts and
 * overflow menu badges, and each flow starts in a loading or badge-free state. A promotion is
 * chosen from the charge total against two feature-flag thresholds. Dismissals are stored per
 * "yyyy-MM" month in shared preferences, so they stop applying once the month changes.
 */
package nl.meldario

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.model.AlertLevel
import app.alerts.model.AlertItem as AlertWithCategory
import app.alerts.model.HasAlertLevel as AlertWithLevel
import alertmapping.asAlertCategory
import notification.NotificationBadge as AlertBadge
import app.alerts.NlHomeAlertDelegate
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.repository.contract.StateSource
import app.welsaren.GetWelsaRenUseCase
import app.util.formatWithPattern
import app.util.onEachData as onEachValue
import app.util.onError
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.WelsaRen
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class NlHomeViewModel(
    savedStateHandle: SavedStateHandle,
    userFlow: StateSource,
    private val getNlCharges: GetNlChargesUseCase,
    private val getWelsaRen: GetWelsaRenUseCase,
    private val nlHomeAlertDelegate: NlHomeAlertDelegate,
    private val sharedPrefs: SharedPreferences,
    private val sdkTagManager: FeedbackTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    featureFlagSource: FeatureFlagService,
) : ViewModel() {

    /**
     * Read once at construction; only an explicit true forces a contract update, while null or
     * false both leave it unforced.
     */
    private val refresh: Boolean? = savedStateHandle["refresh"]
    private val isPromotionEnabled = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.quatevanFlag)
    /**
     * Both thresholds are compared against totals in cents inside resolvePromotion.
     */
    private val firstPromotionThreshold = featureFlagSource.flagReader.getLongValue(FeatureFlagRegistry.naPromotionFirstThreshold)
    private val secondPromotionThreshold = featureFlagSource.flagReader.getLongValue(FeatureFlagRegistry.naPromotionSecondThreshold)
    /** The remote NL card flag: with it (and the local one) a cancelled contract is re-subscribed on an external card. */
    val cardFlowConfig = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.nlpCardFlag)
    private val usersId = MutableStateFlow<String?>(null)
    val userIdFlow = usersId.asStateFlow()
    private val contractFlow = MutableStateFlow<NlChargesState>(NlChargesState.Loading)
    val contractFlowState = contractFlow.asStateFlow()
    private val alertFlow = MutableStateFlow<HomeAlertsState>(HomeAlertsState.Loading)
    val alertStateFlow = alertFlow.asStateFlow()
    /**
     * The menu starts with one item per category and no badges, and it changes only when
     * handleAlerts runs for a non-empty contract list.
     */
    private val overflowMenuFlow = MutableStateFlow(categories.map { NlHomeMenuItemState(it) })
    val overflowMenuItems = overflowMenuFlow.asStateFlow()
    /**
     * Computed once, so a ViewModel that outlives the end of a month keeps comparing dismissals
     * against the month it was created in.
     */
    private val currentDate = Date().formatWithPattern("yyyy-MM")

    init {
        // A null user sets the id to null rather than keeping the previous id.
        userFlow()
            .onEach { user -> usersId.update { user?.id?.toString() } }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)

        // Runs while the user collection is already active; the two do not wait for each other.
        loadContract()
    }

    fun isPromotionEnabled() = isPromotionEnabled

    fun getSdkTagManager() = sdkTagManager

    private fun loadContract() = viewModelScope.launch(dispatcherProvider.computation) {
        // Resets the charges to Loading every time this runs; the alerts flow is not reset here.
        contractFlow.update { NlChargesState.Loading }
        getWelsaRen(forcedToUpdate = refresh == true)
            .onEachValue { result ->
                when (result) {
                    is Result.Error -> {
                        // Alerts depend on the contract list, so a contract error also puts the
                        // alerts into the error state.
                        contractFlow.update { NlChargesState.Error }
                        alertFlow.update { HomeAlertsState.Error }
                    }

                    is Result.Success -> {
                        // Every successful emission launches a new charges load and a new alert
                        // pass, so repeated emissions can overlap, and the last update to each
                        // flow is the one that remains.
                        loadChargesSummary()
                        handleAlerts(result.data)
                    }
                }
            }
            .launchIn(this)
    }

    private fun loadChargesSummary() = viewModelScope.launch(dispatcherProvider.computation) {
        // Asks for the charges at the current instant, with the second argument false.
        getNlCharges(Calendar.getInstance(), false)
            .onEachValue { result ->
                when (result) {
                    is Result.Success -> {
                        val charges = result.data
                        // Derives the promotion at the same moment the charges are published, so
                        // both are always read from one state.
                        contractFlow.update {
                            NlChargesState.Success(
                                charges = charges,
                                welnoNiaPromotionState = resolvePromotion(charges.totalAmount)
                            )
                        }
                    }
                    is Result.Error -> contractFlow.update { NlChargesState.Error }
                }
            }.onError { contractFlow.update { NlChargesState.Error } }.launchIn(this)
    }

    /**
     * An empty list publishes empty alert data and returns at once, leaving the menu badges as
     * they were.
     */
    private fun handleAlerts(contracts: List<WelsaRen>): Any {
        if (contracts.isEmpty()) {
            alertFlow.update { HomeAlertsState.Data(persistentListOf()) }
            return Unit
        }
        // Only the first contract is treated as the current one; the full list is still passed
        // along for context.
        val currentContract = contracts.first()

        return viewModelScope.launch(dispatcherProvider.computation) {
            val alerts = nlHomeAlertDelegate.fetchAlerts(currentContract, contracts)
            // Alerts are published before the unread-document fetch, so the alert list does not
            // wait on that call.
            alertFlow.update { HomeAlertsState.Data(alerts) }

            // The unread-document alert only affects the badges; if that fetch fails, getOrNull
            // yields null and the badges use the alerts alone.
            val navItems = nlHomeAlertDelegate.fetchUnreadDocAlert().getOrNull()?.let {
                alerts + it
            } ?: alerts
            overflowMenuFlow.update {
                categories.map { category ->
                    NlHomeMenuItemState(
                        category = category,
                        notificationBadge = category.badgeFor(navItems)
                    )
                }
            }
        }
    }

    /**
     * Only the first alert whose mapped category matches decides the badge. For example, an INFO
     * alert listed before an ERROR alert of the same category gives INFO_BADGE, and levels other
     * than INFO or ERROR give no badge.
     */
    private fun <T> NlHomeCategory.badgeFor(alerts: List<T>): AlertBadge? where T : AlertWithCategory, T : AlertWithLevel =
        alerts.find { it.category.asAlertCategory() == nlHomeAlertCategory() }?.let { alert ->
            when (alert.alertLevel) {
                AlertLevel.INFO -> AlertBadge.INFO_BADGE
                AlertLevel.ERROR -> AlertBadge.ERROR_BADGE
                else -> null
            }
        }

    // A dismissed second promotion hides both for the month; a dismissed first one only hides the first.
    private fun resolvePromotion(totalAmountInCents: Int): WelnoNiaPromotionState {
        // A missing key reads as null, which never equals the current month, so it counts as not
        // dismissed.
        val firstDismissed = sharedPrefs.getString("nl_annual_first_promotion_dismissed_month", null) == currentDate
        val secondDismissed = sharedPrefs.getString("nl_annual_second_promotion_dismissed_month", null) == currentDate
        return when {
            secondDismissed -> WelnoNiaPromotionState.NotDisplayed
            // With thresholds 1000 and 5000, a total of 6000 shows the second promotion even if
            // the first was dismissed. A total of 3000 shows the first promotion unless it was
            // dismissed this month.
            totalAmountInCents >= secondPromotionThreshold -> WelnoNiaPromotionState.SecondPromotion
            totalAmountInCents >= firstPromotionThreshold && !firstDismissed -> WelnoNiaPromotionState.FirstPromotion
            else -> WelnoNiaPromotionState.NotDisplayed
        }
    }

    fun dismissPromotion(): Unit? {
        // Returns null without writing anything unless the charges have loaded successfully.
        val currentState = contractFlow.value as? NlChargesState.Success ?: return null
        sharedPrefs.edit {
            when (currentState.welnoNiaPromotionState) {
                WelnoNiaPromotionState.FirstPromotion -> putString("nl_annual_first_promotion_dismissed_month", currentDate)
                WelnoNiaPromotionState.SecondPromotion -> putString("nl_annual_second_promotion_dismissed_month", currentDate)
                WelnoNiaPromotionState.NotDisplayed -> Unit
            }
        }
        // Hides the promotion at once from the current state, without reading the preferences
        // again.
        contractFlow.update { currentState.copy(welnoNiaPromotionState = WelnoNiaPromotionState.NotDisplayed) }
        return Unit
    }

    companion object {}
}
