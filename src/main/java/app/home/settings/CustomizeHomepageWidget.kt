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
import app.widgets.HomeWidget
import app.widgets.HomeWidgetItems
import app.widgets.HomeWidgetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CustomizeHomepageWidget(
    private val sdkTagManager: FeedbackTracker,
    private val widgetItemProvider: CardConfigMapper,
) : HomeWidget {

    override fun type(): WidgetType = WidgetType.CONFIGURATION

    override fun items(scope: CoroutineScope): Flow<HomeWidgetState> {
        // The click handler gets the hosting fragment so it can navigate from it.
        val cardConfig = HomeCardConfig.BravoNor(onClick = this::openHomepageCustomization)
        // Emits a single state holding exactly one card.
        return flowOf(HomeWidgetItems(listOf(widgetItemProvider.map(cardConfig)), true))
    }

    private fun openHomepageCustomization(fragment: NavFragment) {
        // The click is tracked before navigating.
        sdkTagManager.track { trackCustomizeHomepageClick() }
        // A null context counts as the flag being off, so ProximityOrderFragment opens.
        fragment.findNavController().openFragmentClass(
            if (fragment.context?.isFeatureEnabled(AppResources.homeSettingsV2Enabled) == true) {
                BottomSheetSettingsV2Fragment()
            } else {
                ProximityOrderFragment()
            }
        )
    }

    private fun EventTracker.trackCustomizeHomepageClick() {
        track(AnalyticsEvent.CUSTOMIZE_HOMEPAGE_BUTTON)
    }
}
