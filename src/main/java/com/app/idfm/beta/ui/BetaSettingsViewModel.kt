/*
 * Drives a beta-settings screen by observing the setting items, keeping the link items and only
 * the feature items that should be shown, and publishing them as one UI state. Clicks on feature
 * items go through the toggle use case and set flows the screen reads to decide on restart prompts
 * and redirect dialogs, and each change is logged to analytics. A parent click toggles its enabled
 * sub features first and the parent itself last. featureToggleFlow stays set until the screen
 * calls resetFeatureToggle, and the redirect flow is cleared by dismissRedirectFeature or by
 * turning a redirecting sub feature off.
 */
package com.app.idfm.beta.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import betaresources.R
import app.beta.settings2.BetaSettingToggleUseCase
import app.beta.settings2.BetaSettingsItemsUseCase
import app.core.LinkOpener
import com.app.idfm.beta.ui.FeatureKey.ParentFeatureKey
import com.app.idfm.beta.ui.FeatureKey.SubFeatureKey
import com.calberio.core.util.resolveEnvironment
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.redirect.RedirectDialogData
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.EventNames

class BetaSettingsViewModel(
    context: Context,
    private val betaSettings: BetaSettingsItemsUseCase,
    private val updateBetaOption: BetaSettingToggleUseCase,
    private val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    /**
     * Starts empty and is replaced wholesale on every emission of the observed items.
     */
    private val _uiState = MutableStateFlow(BetaSettingsState())
    val uiState: StateFlow<BetaSettingsState> = _uiState

    /**
     * A parent click only ever sets this to true and never back to false, while a sub feature
     * click overwrites it with that sub's isNeedRestart.
     */
    private val _pendingToggleFlow = MutableStateFlow(value = false)
    val pendingToggleFlow = _pendingToggleFlow.asStateFlow()

    // Flag to check if feature change is from parent item toggle
    // Restart is only needed for Sub features
    private val _featureToggleFlow = MutableStateFlow(value = false)
    val featureToggleFlow = _featureToggleFlow.asStateFlow()

    /**
     * Null means no redirect dialog should be shown.
     */
    private val _redirectFeatureFlow = MutableStateFlow<RedirectDialogData?>(value = null)
    val redirectFeatureFlow = _redirectFeatureFlow.asStateFlow()

    /**
     * Computed once at construction and never changed afterwards; when it is null, openCommunity
     * does nothing.
     */
    private val communityUrl: String?

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        betaSettings.observeItems(context)
            .onEach {
                val featureItems = it.filterIsInstance<SettingItem.FeatureItem>()
                val featureItemsToDisplay = featureItems.filter { item ->
                    when (item) {
                        is SettingItem.FeatureItem.ParentFeature -> {
                            true
                        }

                        is SettingItem.FeatureItem.SubFeature -> {
                            // A sub feature is kept only if a matching parent is found and that
                            // parent is enabled, compared by identity. For example, HOME_LIGHT
                            // under a disabled parent is hidden, and a sub with no matching parent
                            // is hidden too, because the safe cast yields null.
                            val parentFeatureItem = featureItems
                                .firstOrNull { parentItem ->
                                    (item.identifier.parentKey === parentItem.identifier)
                                } as? SettingItem.FeatureItem.ParentFeature

                            parentFeatureItem?.isEnabled == true
                        }
                    }
                }

                // Link items pass through unfiltered and keep their order.
                val linkItems = it.filterIsInstance<SettingItem.LinkItem>()
                // The previous state is ignored, so any BetaSettingsState fields not passed here
                // fall back to their defaults.
                _uiState.update {
                    BetaSettingsState(
                        // Only show parent, or sub feature if parent is enabled
                        betaFeatureItems = featureItemsToDisplay,
                        urlItems = linkItems
                    )
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)

        communityUrl = buildCommunityUrl(context)
    }

    fun openCommunity(context: Context) {
        communityUrl?.also { url ->
            openBrowser.openLink(context, url)

            sdkTagManager.track(ContactUsAltetroRefillEvent.BETA_SETTINGS_JOIN_COMMUNITY.value) {
                configureMatomo { }
                configureSolraren { }
                trackBatchDefault { }
            }
        }
    }

    /**
     * Turning off an enabled parent whose HOME_LIGHT is enabled and needs a restart sets
     * featureToggleFlow to false, toggles HOME_LIGHT, sets the pending flag to true, toggles the
     * parent and logs "disabled". Turning on a disabled parent finds no sub features, because they
     * are hidden while the parent is off.
     */
    fun onSettingClicked(clickedItem: SettingItem.FeatureItem) {
        val beforeToggleEnabled = clickedItem.isEnabled
        val withToggleEnabled = beforeToggleEnabled.not()

        when (clickedItem) {
            is SettingItem.FeatureItem.ParentFeature -> {
                _featureToggleFlow.value = withToggleEnabled

                // Only the sub features currently displayed are considered, so this list is empty
                // whenever the parent is disabled.
                val subFeatures = uiState.value.betaFeatureItems
                    .filterIsInstance<SettingItem.FeatureItem.SubFeature>()
                    .filter { subFeature -> (subFeature.identifier.parentKey === clickedItem.identifier) }

                var restartNeeded = false

                // Each enabled child is flipped before the parent, and a single child that needs a
                // restart is enough to raise the pending flag.
                subFeatures
                    .filter(SettingItem.FeatureItem.SubFeature::isEnabled)
                    .forEach { subFeatureItem ->
                        updateBetaOption.toggle(toggledItem = subFeatureItem)

                        if (subFeatureItem.isNeedRestart) {
                            restartNeeded = true
                        }
                    }

                if (restartNeeded) {
                    _pendingToggleFlow.update { true }
                }
            }

            is SettingItem.FeatureItem.SubFeature -> {
                // Set whether the sub is turned on or off, so disabling a sub that needs no
                // restart clears an earlier true.
                _pendingToggleFlow.update { clickedItem.isNeedRestart }

                // If a sub feature has a redirect feature, check if its the action or not (turn on/off) and emit value
                clickedItem.redirectFeature?.let {
                    // beforeToggleEnabled being false means the click turns the feature on. A sub
                    // feature without a redirect leaves the flow untouched.
                    if (beforeToggleEnabled.not()) { // Redirect only in case of active
                        _redirectFeatureFlow.update { clickedItem.redirectFeature }
                    } else {
                        _redirectFeatureFlow.update { null }
                    }
                }
            }
        }

        // The clicked item is toggled last, after any sub features of a parent.
        updateBetaOption.toggle(toggledItem = clickedItem)

        // Logged with the new value, not the value shown before the click.
        trackSettingChange(
            clickedItem = clickedItem,
            isEnabled = withToggleEnabled
        )
    }

    /**
     * Only logs the confirm tag; the redirect flow keeps its value here, unlike the dismiss path
     * below.
     */
    fun confirmRedirectFeature(betaRedirectFeature: RedirectDialogData) {
        sdkTagManager.track(betaRedirectFeature.tag) {
            configureMatomo { }
        }
    }

    fun dismissRedirectFeature(betaRedirectFeature: RedirectDialogData) {
        sdkTagManager.track(betaRedirectFeature.tagDismiss) {
            configureMatomo { }
        }

        _redirectFeatureFlow.value = null
    }

    /**
     * The screen calls this after handling a parent change, since nothing else resets the flag.
     */
    fun resetFeatureToggle() {
        _featureToggleFlow.value = false
    }

    fun onLinkClicked(context: Context, item: SettingItem.LinkItem) {
        // The link item carries both the URL to open and the tag to log.
        openUrl(context, item.link, item.logEvent)
    }

    private fun openUrl(context: Context, url: String, tag: String) {
        openBrowser.openLink(context, url)

        sdkTagManager.track(tag) {
            configureMatomo { }
            configureSolraren { }
            trackBatchDefault { }
        }
    }

    /**
     * Every environment passed here resolves to the production string except preprodGlobal, which
     * gets the preprod one; the aliases map two more environment names to production.
     */
    private fun buildCommunityUrl(context: Context): String? {
        val resources = context.resources
        val envToUrl = hashMapOf(
            "recette" to resources.getString(R.string.beta_settings_community_url_production),
            "preprod vn" to resources.getString(R.string.beta_settings_community_url_production)
        )

        return resolveEnvironment(
            context = context,
            prod = resources.getString(R.string.beta_settings_community_url_production),
            preprodVn = resources.getString(R.string.beta_settings_community_url_production),
            climaReco = resources.getString(R.string.beta_settings_community_url_production),
            preprodGlobal = resources.getString(R.string.beta_settings_community_url_preprod),
            aliases = envToUrl
        )
    }

    /**
     * The two lookups use the same key and state, so they produce matching tags for the two event
     * types.
     */
    private fun trackSettingChange(clickedItem: SettingItem.FeatureItem, isEnabled: Boolean) {
        val event: AnalyticsEvent =
            getFeatureTrackingEvent(betaFeature = clickedItem.identifier, enabled = isEnabled)

        val eventName: EventNames =
            getFeatureAnalyticsEvent(betaFeature = clickedItem.identifier, enabled = isEnabled)

        // Matomo receives the AnalyticsEvent tag, while Solraren and Batch receive the
        // EventNames tag.
        sdkTagManager.track {
            createMatomoEvent(event.tag)
            createSolrarenEvent(eventName.string)
            trackBatchEvent(eventName.string)
        }
    }

    /**
     * Used as an expression, each when must cover every FeatureKey, so adding a key fails to
     * compile until a branch is added here.
     */
    private fun getFeatureTrackingEvent(betaFeature: FeatureKey, enabled: Boolean) =
        if (enabled) {
            when (betaFeature) {
                ParentFeatureKey.BETA_FEATURES -> {
                    AnalyticsEvent.BETA_SETTINGS_FEATURES_ENABLED
                }

                SubFeatureKey.HOME_LIGHT -> {
                    AnalyticsEvent.BETA_SETTINGS_HOME_LIGHT_ENABLED
                }

                SubFeatureKey.MY_CO2_BALANCE -> {
                    AnalyticsEvent.BETA_SETTINGS_MY_CO2_BALANCE_ENABLED
                }
            }
        } else {
            when (betaFeature) {
                ParentFeatureKey.BETA_FEATURES -> {
                    AnalyticsEvent.BETA_SETTINGS_FEATURES_DISABLED
                }

                SubFeatureKey.HOME_LIGHT -> {
                    AnalyticsEvent.BETA_SETTINGS_HOME_LIGHT_DISABLED
                }

                SubFeatureKey.MY_CO2_BALANCE -> {
                    AnalyticsEvent.BETA_SETTINGS_MY_CO2_BALANCE_DISABLED
                }
            }
        }

    /**
     * Mirrors getFeatureTrackingEvent but returns EventNames, so a new key needs a branch in both
     * functions.
     */
    private fun getFeatureAnalyticsEvent(betaFeature: FeatureKey, enabled: Boolean): EventNames =
        if (enabled) {
            when (betaFeature) {
                ParentFeatureKey.BETA_FEATURES -> {
                    EventNames.BETA_SETTINGS_FEATURES_ENABLED
                }

                SubFeatureKey.HOME_LIGHT -> {
                    EventNames.BETA_SETTINGS_HOME_LIGHT_ENABLED
                }

                SubFeatureKey.MY_CO2_BALANCE -> {
                    EventNames.BETA_SETTINGS_MY_CO2_BALANCE_ENABLED
                }
            }
        } else {
            when (betaFeature) {
                ParentFeatureKey.BETA_FEATURES -> {
                    EventNames.BETA_SETTINGS_FEATURES_DISABLED
                }

                SubFeatureKey.HOME_LIGHT -> {
                    EventNames.BETA_SETTINGS_HOME_LIGHT_DISABLED
                }

                SubFeatureKey.MY_CO2_BALANCE -> {
                    EventNames.BETA_SETTINGS_MY_CO2_BALANCE_DISABLED
                }
            }
        }

}
