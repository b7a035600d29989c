/*
 * Supplies the home screen's customization card and opens the settings screen when that card is
 * clicked. getWidgetData wraps a config whose click callback is openHomepageCustomization, maps it
 * through the card mapper, and emits it as a one-item flow. On click, the event is tracked first,
 * then one of two settings fragments is opened depending on a feature flag.
 */
package app.home.settings

import app.bottombar.NavFragment
import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig
import app.homesettings.ProximityOrderFragment
import home.settings.BottomSheetSettingsV2Fragment
import app.layout2.WidgetType
import app.resources6.AppResources
import analytics.EventTracker
import analytics.FeedbackTracker
import app.tracking2.AnalyticsEvent
import app.util.isFeatureEnabled
import app.widgets.FeatureKey
import app.widgets.WidgetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CustomizeHomepageWidget(
    private val sdkTagManager: FeedbackTracker,
    private val widgetItemProvider: CardConfigMapper,
) : FeatureKey {

    override val type: WidgetType = WidgetType.CONFIGURATION

    override fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem> {
        // The callback is a bound method reference, so each click runs openHomepageCustomization
        // with the fragment that hosts the card.
        val cardConfig = HomeCardConfig.BravoNor(onItemClicked = this::openHomepageCustomization)
        // Emits a single card.
        return flowOf(widgetItemProvider.map(cardConfig))
    }

    private fun openHomepageCustomization(fragment: NavFragment) {
        sdkTagManager.track { trackCustomizeHomepageClick() }
        val navController = fragment.findNavController()
        // A null context makes the comparison false, so ProximityOrderFragment opens whenever the
        // context is missing or the flag is off.
        if (fragment.context?.isFeatureEnabled(AppResources.homeSettingsV2Enabled) == true) {
            navController.openFragmentClass(BottomSheetSettingsV2Fragment::class)
        } else {
            navController.openFragmentClass(ProximityOrderFragment::class)
        }
    }

    private fun EventTracker.trackCustomizeHomepageClick() {
        trackBatchNamed(AnalyticsEvent.CUSTOMIZE_HOMEPAGE_BUTTON)
    }
}
