/*
 * Turns each home card configuration into the concrete widget item that displays it. Fields and
 * click callbacks are copied across unchanged, so behaviour on tap is decided entirely by whoever
 * built the configuration.
 */
package app.calranex

import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig
import app.home.cards.HomeCardConfig.BravoNor
import app.home.cards.HomeCardConfig.GuidanceConfiguration
import app.home.cards.HomeCardConfig.NetworkMapsConfiguration
import app.home.cards.HomeCardConfig.NewsFeedConfiguration
import app.widgets.WidgetItem
import bravonor.BravoNorWidget
import bravonor.GuidanceCard
import bravonor.NetworkMapWidget
import bravonor.NewsFeedWidget

class WidgetItemFactory : CardConfigMapper {

    /**
     * This when is an expression with no else branch, so it compiles only while it covers every
     * HomeCardConfig subtype. Adding a configuration type means adding a branch here.
     */
    override fun map(data: HomeCardConfig): WidgetItem =
        when (data) {
            is NetworkMapsConfiguration -> NetworkMapWidget(
                titleRes = data.titleRes,
                iconRes = data.iconRes,
                isLast = data.isLast,
                onNetworkMapClicked = data.onNetworkMapClicked,
            )

            is NewsFeedConfiguration -> NewsFeedWidget(news = data.news)
            is GuidanceConfiguration -> GuidanceCard(
                timeLeft = data.timeLeft,
                onGuidanceCardClicked = data.onGuidanceCardClicked,
            )
            is BravoNor -> BravoNorWidget(onItemClicked = data.onItemClicked)
        }
}
